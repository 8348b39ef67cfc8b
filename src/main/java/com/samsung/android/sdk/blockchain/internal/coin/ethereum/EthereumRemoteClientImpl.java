package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import android.content.Context;

import com.samsung.android.sdk.blockchain.account.Account;
import com.samsung.android.sdk.blockchain.account.ethereum.EthereumAccount;
import com.samsung.android.sdk.blockchain.coin.CoinNetworkInfo;
import com.samsung.android.sdk.blockchain.coin.TransactionResult;
import com.samsung.android.sdk.blockchain.ethereum.BlockTag;
import com.samsung.android.sdk.blockchain.ethereum.EthereumFeeInfo;
import com.samsung.android.sdk.blockchain.ethereum.EthereumTokenInfo;
import com.samsung.android.sdk.blockchain.network.Network;
import com.samsung.android.sdk.blockchain.hardwarewallet.HardwareWallet;
import com.samsung.android.sdk.blockchain.internal.ErrorCode;
import com.samsung.android.sdk.blockchain.internal.account.AccountManagerImpl;
import com.samsung.android.sdk.blockchain.internal.di.ExtensionApplicationHolder;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.ChainService;
import com.samsung.android.sdk.blockchain.internal.hardwarewallet.HardwareWalletManagerImpl;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import com.samsung.android.sdk.blockchain.internal.masking.MaskingKt;

import java.math.BigInteger;

import org.web3j.abi.FunctionEncoder;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

@e.f_2
public final class EthereumRemoteClientImpl implements EthereumCoinService {

    private static final String TAG = "EthereumRemoteClientImp";

    public static final Companion Companion = new Companion(null);

    public HardwareWalletManagerImpl hardwareWalletManagerImpl;

    private final EthereumRpcClient web3JInterface;

    public EthereumRemoteClientImpl(Context context, EthereumRpcClient web3JInterface) {
        e.d.b.i.b(context, "context");
        e.d.b.i.b(web3JInterface, "web3JInterface");
        this.web3JInterface = web3JInterface;
        ExtensionApplicationHolder.INSTANCE.setApplicationContext(context).inject(this);
    }

    @Override
    public EthereumFeeInfo getFeeInfo(Network networkType) {
        e.d.b.i.b(networkType, "networkType");
        Logger.INSTANCE.debug(TAG, "called retrieveFeeInformation() networkType=" + networkType);
        BigInteger gasPrice = web3JInterface.getGasPrice2(networkType);
        BigInteger slow = BigInteger.valueOf((long) (gasPrice.doubleValue() * 0.87));
        e.d.b.i.a(slow, "BigInteger.valueOf((gasP\u2026ouble() * 0.87).toLong())");
        BigInteger fast = BigInteger.valueOf((long) (gasPrice.doubleValue() * 1.79));
        e.d.b.i.a(fast, "BigInteger.valueOf((gasP\u2026ouble() * 1.79).toLong())");
        EthereumFeeInfo feeInfo = new EthereumFeeInfo(slow, gasPrice, fast);
        Logger.INSTANCE.debug(TAG, "retrieveFeeInformation() result = " + feeInfo);
        return feeInfo;
    }

    @Override
    public EthereumTokenInfo getTokenInfo(Network networkType, String tokenAddress) {
        e.d.b.i.b(networkType, "networkType");
        e.d.b.i.b(tokenAddress, "tokenAddress");
        Logger.INSTANCE.debug(TAG, "called retrieveTokenInformation() networkType=" + networkType + ", tokenAddress=" + tokenAddress);
        EthereumTokenInfo tokenInfo =
                new EthereumTokenInfo(web3JInterface.getTokenSymbol(networkType, tokenAddress),
                        web3JInterface.getTokenName(networkType, tokenAddress), tokenAddress,
                        web3JInterface.getTokenDecimals(networkType, tokenAddress));
        Logger.INSTANCE.debug(TAG, "retrieveTokenInformation() result = " + tokenInfo);
        return tokenInfo;
    }

    @Override
    public TransactionResult sendTransaction2(Context context, HardwareWallet wallet, Account from, String to, BigInteger gasPrice, BigInteger gasLimit, BigInteger value, String toContractAddress, String data, BigInteger nonce) throws Throwable {
        e.d.b.i.b(context, "context");
        e.d.b.i.b(wallet, "wallet");
        e.d.b.i.b(from, "from");
        e.d.b.i.b(gasPrice, "gasPrice");
        e.d.b.i.b(gasLimit, "gasLimit");
        Logger.INSTANCE.debug(TAG, "called sendTransaction() " + "from=" + from + ", " + "to=" + Account.masker.mask(to != null ? to : "") + ", " + "gasPrice=" + gasPrice + ", " + "gasLimit=" + gasLimit + ", " + "value=" + value + ", " + "toContractAddress=" + Account.masker.mask(toContractAddress != null ? toContractAddress : "") + ", " + "nonce=" + nonce);

        if (gasPrice.compareTo(BigInteger.ZERO) < 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage());
            stringBuilder.append(" gasPrice ");
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        if (gasLimit.compareTo(BigInteger.ZERO) < 0) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage());
            stringBuilder2.append(" gasLimit");
            throw new IllegalArgumentException(stringBuilder2.toString());
        }
        if (value != null && value.compareTo(BigInteger.ZERO) < 0) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage());
            stringBuilder3.append(" value ");
            throw new IllegalArgumentException(stringBuilder3.toString());
        }
        if (nonce != null && nonce.compareTo(BigInteger.ZERO) < 0) {
            StringBuilder stringBuilder4 = new StringBuilder();
            stringBuilder4.append(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage());
            stringBuilder4.append(" nonce ");
            throw new IllegalArgumentException(stringBuilder4.toString());
        }

        BigInteger actualNonce;
        if (nonce == null) {
            actualNonce = web3JInterface.getNonce2((EthereumAccount) from);
        } else {
            actualNonce = nonce;
        }

        AccountManagerImpl.PublicKeyDeriver publicKeyDeriver = AccountManagerImpl.PublicKeyDeriver.INSTANCE;
        HardwareWalletManagerImpl hardwareWalletManagerImpl = this.hardwareWalletManagerImpl;
        if (hardwareWalletManagerImpl == null) {
            e.d.b.i.b("hardwareWalletManagerImpl");
        }

        byte[] publicKey = AccountManagerImpl.PublicKeyDeriver.derivePublicKey2(publicKeyDeriver, wallet, hardwareWalletManagerImpl, from.getHdPath(), false, 8, null);
        String address = EthereumAccount.factory.deriveAddress(publicKey);
        if (!e.h.f_2.a(address, from.getAddress(), true)) {
            Logger.INSTANCE.error(TAG, "wrong address nonce=" + actualNonce + ", hdPath=" + from.getHdPath() + ", newAddress=" + Account.masker.mask(address));
        }

        RawTransaction rawTransaction;
        String expression;
        if (data != null) {
            if (value == null) {
                rawTransaction = RawTransaction.createTransaction(actualNonce, gasPrice, gasLimit, toContractAddress, data);
            } else {
                rawTransaction = RawTransaction.createTransaction(actualNonce, gasPrice, gasLimit, toContractAddress, value, data);
            }
            expression = "RawTransaction.createTra\u2026ion\n                    )";
        } else if (toContractAddress != null) {
            // token transfer: encode an ERC-20 transfer call to the contract
            Erc20Functions erc20 = new Erc20Functions();
            if (to == null) {
                throw (Throwable) new IllegalArgumentException("to address is null".toString());
            }
            if (value == null) {
                throw (Throwable) new IllegalArgumentException("value is null".toString());
            }
            rawTransaction = RawTransaction.createTransaction(actualNonce, gasPrice, gasLimit, toContractAddress, FunctionEncoder.encode(erc20.buildTransferFunction(to, value)));
            expression = "RawTransaction\n         \u2026                        )";
        } else {
            if (value == null) {
                throw (Throwable) new IllegalArgumentException("value is null".toString());
            }
            Logger.INSTANCE.debug(TAG, "from " + from + " send " + value + " ether, " + value + " wei");
            rawTransaction = RawTransaction.createEtherTransaction(actualNonce, gasPrice, gasLimit, to, value);
            expression = "RawTransaction.createEth\u2026  value\n                )";
        }
        e.d.b.i.a(rawTransaction, expression);
        byte[] encodedTransaction = TransactionEncoder.encode(rawTransaction);
        ChainService chainService = wallet.getImpl();
        e.d.b.i.a(encodedTransaction, "encodedTransaction");
        String signedTx = Numeric.toHexString((byte[]) chainService.signMessage(encodedTransaction, from.getHdPath()).get());
        if (signedTx == null) {
            e.d.b.i.a();
        }
        Logger.INSTANCE.debug(TAG, "sendEtherTransaction() signedTx=" + MaskingKt.masking(signedTx, 6, 0, '\u0000', 10, 6, null));
        TransactionResult result = web3JInterface.sendEtherTransaction2(from.getNetworkType(), signedTx);
        Logger.INSTANCE.debug(TAG, "sendTransaction() result = " + result);
        return result;
    }

    @Override
    public BigInteger getNonce(EthereumAccount account) {
        e.d.b.i.b(account, "account");
        Logger.INSTANCE.debug(TAG, "called retrieveNonce() etherAccount=" + account);
        BigInteger nonce = web3JInterface.getNonce2(account);
        Logger.INSTANCE.debug(TAG, "retrieveNonce() result = " + nonce);
        return nonce;
    }

    @Override
    public BigInteger retrieveBalance2(EthereumAccount account, BlockTag blockParameter) {
        e.d.b.i.b(account, "account");
        e.d.b.i.b(blockParameter, "blockParameter");
        Logger.INSTANCE.debug(TAG, "called retrieveBalance() account=" + account);
        BigInteger balance = web3JInterface.getEtherBalance2(account, blockParameter);
        Logger.INSTANCE.debug(TAG, "retrieveBalance() result = " + balance);
        return balance;
    }

    @Override
    public BigInteger estimateGas(EthereumAccount fromAddress, String toAddress, BigInteger value, String data) {
        e.d.b.i.b(fromAddress, "fromAddress");
        e.d.b.i.b(toAddress, "toAddress");
        Logger.INSTANCE.debug(TAG, "called retrieveEstimatedGas() fromAddress=" + fromAddress + ", toAddress=" + Account.masker.mask(toAddress) + ", value=" + value + ", data=" + data);
        BigInteger gas = web3JInterface.estimateGas(fromAddress, toAddress, value, data);
        Logger.INSTANCE.debug(TAG, "retrieveEstimatedGas result = " + gas);
        return gas;
    }

    @Override
    public BigInteger callUint256Function(String funcName, CoinNetworkInfo coinNetworkInfo) throws Throwable {
        e.d.b.i.b(funcName, "funcName");
        e.d.b.i.b(coinNetworkInfo, "coinNetworkInfo");
        return web3JInterface.callUint256Function(funcName, coinNetworkInfo);
    }

    @Override
    public BigInteger retrieveTokenBalance2(EthereumAccount account, BlockTag blockParameter) {
        e.d.b.i.b(account, "account");
        e.d.b.i.b(blockParameter, "blockParameter");
        Logger.INSTANCE.debug(TAG, "called retrieveTokenBalance() account=" + account);
        BigInteger balance = web3JInterface.getTokenBalance2(account, blockParameter);
        Logger.INSTANCE.debug(TAG, "retrieveTokenBalance() result = " + balance);
        return balance;
    }

    @e.f_2
    public static final class Companion {
        private Companion() {
        }

        public Companion(e.d.b.g marker) {
            this();
        }
    }
}
