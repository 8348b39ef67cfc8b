/*
 * Drives the SDK's Ledger connect and sign paths under Robolectric against SoftwareLedger, with
 * USB and Bluetooth state set through shadows. Helpers build the hardware scene (a USB device list
 * with another vendor's device first, or a bonded list whose first device has no name), and each
 * test then calls getWallet on the wallet manager and awaits the returned task. Where the SDK
 * blocks on the system, the test thread polls until it sees the block and then does the system's
 * part: it grants USB permission through the SDK's own PendingIntent, or reports the GATT link as
 * connected and pumps the main looper. setUp must run first, since every test uses the sdk it
 * initializes.
 */
package com.samsung.android.sdk.blockchain.internal.ledger;

import static com.samsung.android.sdk.blockchain.SdkTestEnvironment.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.google.protobuf.Any;
import com.google.protobuf.ByteString;
import com.ledger.lib.SoftwareLedger;
import com.samsung.android.sdk.blockchain.ListenableFutureTask;
import com.samsung.android.sdk.blockchain.SBlockchain;
import com.samsung.android.sdk.blockchain.SdkTestEnvironment;
import com.samsung.android.sdk.blockchain.exception.WrappedBlockChainException;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.hardwarewallet.WalletType;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;

import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbManager;
import org.tron.protos.Contract;
import org.tron.protos.Protocol;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LedgerWalletTest {
    /**
     * Derivation path passed both to signTransaction and to getPublicKeys, so the recovered signer
     * can be compared with the key read back for the same path.
     */
    private static final String TRX_PATH = "m/44'/195'/0'/0/0";

    private Application app;
    private SBlockchain sdk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdk = SdkTestEnvironment.initializedSdk(app);
        // Each test starts with the Ethereum app reported as running; the Tron signing test
        // switches it to Tron before it connects.
        SoftwareLedger.setRunningApplication("Ethereum");
        // as a targetSdk 34 app on a device: a receiver must say whether it is exported
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
    }

    @After
    public void tearDown() {
        // A system property is process-wide, so it is cleared here to keep the export check from
        // reaching test classes run later in the same JVM.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    /**
     * Builds a USB device that differs only in its device path and vendor id; every other
     * descriptor field is fixed, and its serial reader answers "serial" for any package.
     */
    private static UsbDevice usbDevice(String name, int vendorId) {
        return new UsbDevice.Builder(name, vendorId, 1, 0, 0, 0, "maker", "device", "1", new UsbConfiguration[0],
                "serial", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "serial";
                    }
                });
    }

    /** A Ledger attached with permission granted, after a device of another vendor. */
    private UsbDevice attachLedger() {
        ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
        // Added first, with permission granted, so a connect that took the first listed device
        // would get the wrong vendor; the first test asserts this order.
        usb.addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/002", 0x0781), true);
        // The device with vendor id 0x2C97 is the one returned as the Ledger; the true flag grants
        // permission up front, so no permission broadcast is involved.
        UsbDevice ledger = usbDevice("/dev/bus/usb/001/003", 0x2C97);
        usb.addOrUpdateUsbDevice(ledger, true);
        return ledger;
    }

    /**
     * Passes only if the task fails with a WrappedBlockChainException carrying the
     * no-connected-devices message; fail() throws an AssertionError, which the ExecutionException
     * catch does not take, so a task that succeeds fails the test.
     */
    private void assertNoDeviceError(ListenableFutureTask<HardwareWallet> task) throws Exception {
        try {
            await(task);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof WrappedBlockChainException);
            assertEquals(ErrorCode.HARDWARE_WALLET_NO_CONNECTED_DEVICES.getMessage(), e.getCause().getMessage());
        }
    }

    @Test
    public void usbLedgerBesideAnotherVendorsDeviceConnects() throws Exception {
        attachLedger();
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // Checks the precondition that the other vendor's device comes first in the device list,
        // so the connect below has to look past it.
        assertEquals(0x0781, usbManager.getDeviceList().values().iterator().next().getVendorId());

        HardwareWallet wallet = await(sdk.getWalletManager().getWallet(WalletType.LEDGER_USB, true));

        assertEquals(WalletType.LEDGER_USB, wallet.getType());
        assertTrue(wallet.isConnected());
        // The wallet id must be the hex form of SoftwareLedger's id, showing the connection
        // reached the software device.
        assertEquals(Numeric.toHexString(SoftwareLedger.getWalletId()), wallet.getWalletId());
    }

    @Test
    public void usbPermissionAskedOnConnectIsAnsweredByTheSystemBroadcast() throws Exception {
        ShadowUsbManager usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
        UsbDevice ledger = usbDevice("/dev/bus/usb/001/003", 0x2C97);
        // Attached without permission, so connecting makes the SDK ask for it and wait for the
        // answer.
        usb.addOrUpdateUsbDevice(ledger, false);

        ListenableFutureTask<HardwareWallet> task = sdk.getWalletManager().getWallet(WalletType.LEDGER_USB, true);
        // plays the system: once the SDK waits for the user's answer, the permission is granted
        while (!task.isDone() && Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey().getState() == Thread.State.WAITING
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("connectLedger")))) {
            // Polls every 10 ms until some thread is WAITING with a connectLedger frame on its
            // stack, so the answer below comes only after the request; the loop also ends if the
            // task finishes first.
            Thread.sleep(10);
        }
        // Grants permission in the shadow as well as in the broadcast below, so both sources
        // report the same answer.
        usb.addOrUpdateUsbDevice(ledger, true);
        // FLAG_NO_CREATE makes getBroadcast return the PendingIntent the SDK created for this
        // action and package instead of creating a new one.
        PendingIntent answer = PendingIntent.getBroadcast(app, 0, new Intent("com.samsung.android.sdk.blockchain.USB_PERMISSION")
                .setPackage(app.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // targetSdk 31+ wants a mutability flag; the system fills its answer into a mutable one only
        assertTrue((shadowOf(answer).getFlags() & PendingIntent.FLAG_MUTABLE) != 0);
        // Sends the answer the way the system does: the fill-in Intent adds the device and the
        // granted flag, and idling the main looper delivers the broadcast to the SDK's receiver
        // before the task is awaited.
        answer.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, ledger).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();

        assertTrue(await(task).isConnected());
    }

    /** A Nano X bonded after a device whose name is not known yet. */
    private static BluetoothDevice bondNanoX() {
        BluetoothDevice nanoX = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // Only this device gets a name; the other one keeps a null name.
        shadowOf(nanoX).setName("Nano X 1A2B");
        // A LinkedHashSet keeps insertion order, so getBondedDevices returns the unnamed device
        // first, which the assertNull below confirms.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                new LinkedHashSet<>(Arrays.asList(ShadowBluetoothDevice.newInstance("00:11:22:33:44:66"), nanoX)));
        assertNull(BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next().getName());
        return nanoX;
    }

    @Test
    public void bondedNanoXConnectsOverBle() throws Exception {
        BluetoothDevice nanoX = bondNanoX();

        ListenableFutureTask<HardwareWallet> task = sdk.getWalletManager().getWallet(WalletType.LEDGER_BLE, true);
        // plays the device: the GATT link comes up, then the SDK opens the device on its looper
        while (!task.isDone() && shadowOf(nanoX).getBluetoothGatts().isEmpty()) {
            // Waits until the SDK has opened a GATT client on the Nano X; only then is there a
            // link to report as up.
            Thread.sleep(10);
        }
        // Status 0 is GATT success; the connection change is reported on the GATT the SDK opened.
        shadowOf(nanoX).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED);
        // Pumps the main looper in 100 ms steps, for at most 500 rounds, so callbacks posted there
        // run while the test thread waits; await below then returns the result or throws.
        for (int i = 0; i < 500 && !task.isDone(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        HardwareWallet wallet = await(task);

        assertEquals(WalletType.LEDGER_BLE, wallet.getType());
        assertTrue(wallet.isConnected());
        assertEquals(Numeric.toHexString(SoftwareLedger.getWalletId()), wallet.getWalletId());
    }

    @Test
    public void aBleLinkThatNeverComesUpIsClosed() throws Exception {
        BluetoothDevice nanoX = bondNanoX();

        try {
            // No connection change is simulated here, so the link never comes up and getWallet
            // fails with the requested-device error, not the no-devices error seen when nothing is
            // bonded.
            await(sdk.getWalletManager().getWallet(WalletType.LEDGER_BLE, true));
            fail();
        } catch (ExecutionException e) {
            assertEquals(ErrorCode.HARDWARE_WALLET_NO_CONNECTED_DEVICES_REQUESTED.getMessage(), e.getCause().getMessage());
        }
        // The GATT the SDK opened must be closed after the failed attempt.
        assertTrue(shadowOf(shadowOf(nanoX).getBluetoothGatts().get(0)).isClosed());
    }

    @Test
    public void withNothingAttachedEachLedgerFails() throws Exception {
        // With no USB device and no bonded device, both transports report the same
        // no-connected-devices error.
        assertNoDeviceError(sdk.getWalletManager().getWallet(WalletType.LEDGER_USB, true));
        assertNoDeviceError(sdk.getWalletManager().getWallet(WalletType.LEDGER_BLE, true));
    }

    @Test
    public void shortTronTransferSignedOnTheLedgerVerifiesAgainstTheAccountKey() throws Throwable {
        attachLedger();
        // Switched after attachLedger but before connecting, so the software device runs the Tron
        // app for this connection.
        SoftwareLedger.setRunningApplication("Tron");
        HardwareWallet wallet = await(sdk.getWalletManager().getWallet(WalletType.LEDGER_USB, true));
        byte[] owner = Numeric.hexStringToByteArray("41a614f803b6fd780986a42c78ec9c7f77e6ded13c");
        byte[] to = Numeric.hexStringToByteArray("41e552f6487585c2b58bc2c9bb4492bc1f17132cd0");
        Contract.TransferContract transfer = Contract.TransferContract.newBuilder()
                .setOwnerAddress(ByteString.copyFrom(owner)).setToAddress(ByteString.copyFrom(to)).setAmount(1_000_000).build();
        // One TransferContract of 1,000,000 units packed into Any, with fixed expiration and
        // timestamp so the raw bytes are the same on every run.
        Protocol.Transaction.raw raw = Protocol.Transaction.raw.newBuilder()
                .addContract(Protocol.Transaction.Contract.newBuilder()
                        .setType(Protocol.Transaction.Contract.ContractType.TransferContract)
                        .setParameter(Any.pack(transfer)))
                .setExpiration(1_700_000_060_000L).setTimestamp(1_700_000_000_000L).build();
        // Asserts the raw encoding stays under 128 bytes, the short case this test covers.
        assertTrue(raw.toByteArray().length < 128);

        // The Transaction sent for signing carries only raw data; the signed bytes are parsed back
        // below.
        byte[] signed = await(wallet.getImpl().signTransaction(
                Protocol.Transaction.newBuilder().setRawData(raw).build().toByteArray(), TRX_PATH));
        // The first 33 bytes of the returned key are decoded below as a compressed secp256k1
        // point.
        byte[] extendedKey = await(wallet.getImpl().getPublicKeys(Collections.singletonList(TRX_PATH))).get(0);

        Protocol.Transaction transaction = Protocol.Transaction.parseFrom(signed);
        // Signing must leave the raw data unchanged.
        assertEquals(raw, transaction.getRawData());
        byte[] sig = transaction.getSignature(0).toByteArray();
        // The 65-byte signature holds r in bytes 0 to 31, s in 32 to 63 and the recovery byte at
        // 64, passed to web3j as v, r, s.
        Sign.SignatureData signature = new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
        // Recovers the signer's public key from the SHA-256 of the raw bytes and pads it to 64
        // bytes, the x and y coordinates with no prefix.
        byte[] signer = Numeric.toBytesPadded(Sign.signedMessageHashToKey(Hash.sha256(raw.toByteArray()), signature), 64);
        // Decompresses the account key to its 65-byte uncompressed form; copyOfRange from 1 to 65
        // then drops the leading 0x04 prefix so it lines up with the 64-byte signer.
        byte[] accountKey = CustomNamedCurves.getByName("secp256k1").getCurve()
                .decodePoint(Arrays.copyOf(extendedKey, 33)).getEncoded(false);
        assertArrayEquals(Arrays.copyOfRange(accountKey, 1, 65), signer);
    }
}
