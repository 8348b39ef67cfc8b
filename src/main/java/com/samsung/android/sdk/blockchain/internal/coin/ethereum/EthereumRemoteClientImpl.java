/*
 * Serves Ethereum network requests by forwarding each one to the EthereumRpcClient given at
 * construction and logging the call and its result. Fee lookup scales the node's gas price into
 * three tiers, while token info, nonce, balances, gas estimates and uint256 reads pass straight
 * through. sendTransaction is the one multi-step path. It validates amounts, resolves the nonce
 * and checks that the hardware wallet derives the sender's address. It then builds one of three
 * kinds of raw transaction, has the wallet sign it and broadcasts the signed bytes. That path
 * needs hardwareWalletManagerImpl to be set first, which EthereumRemoteClientInjector does.
 */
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

@kotlin.Metadata
public final class EthereumRemoteClientImpl implements EthereumCoinService {

    private static final String TAG = "EthereumRemoteClientImp";

    public static final Companion Companion = new Companion(null);

    /**
     * Only sendTransaction reads this, to derive the sender's public key. It is public and
     * non-final so it can be assigned after construction, and sendTransaction throws an
     * uninitialized-property exception while it is null.
     */
    public HardwareWalletManagerImpl hardwareWalletManagerImpl;

    private final EthereumRpcClient web3JInterface;

    public EthereumRemoteClientImpl(Context context, EthereumRpcClient web3JInterface) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(web3JInterface, "web3JInterface");
        this.web3JInterface = web3JInterface;
        // Hands this instance to the component obtained from the context for injection; this runs
        // last, after web3JInterface is already set.
        ExtensionApplicationHolder.Companion.getComponent(context).injectEthereum(this);
    }

    @Override
    public EthereumFeeInfo getFeeInfo(Network networkType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(networkType, "networkType");
        Logger.INSTANCE.debug(TAG, "called retrieveFeeInformation() networkType=" + networkType);
        BigInteger gasPrice = web3JInterface.getGasPrice(networkType);
        // The tiers are the node's price times 0.87 for slow and times 1.79 for fast, with the
        // node's price itself as the middle tier. For a price of 20,000,000,000 wei this gives
        // 17,400,000,000 and 35,800,000,000. The cast truncates toward zero, and a product beyond
        // Long.MAX_VALUE becomes Long.MAX_VALUE.
        BigInteger slow = BigInteger.valueOf((long) (gasPrice.doubleValue() * 0.87));
        BigInteger fast = BigInteger.valueOf((long) (gasPrice.doubleValue() * 1.79));
        EthereumFeeInfo feeInfo = new EthereumFeeInfo(slow, gasPrice, fast);
        Logger.INSTANCE.debug(TAG, "retrieveFeeInformation() result = " + feeInfo);
        return feeInfo;
    }

    @Override
    public EthereumTokenInfo getTokenInfo(Network networkType, String tokenAddress) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(networkType, "networkType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(tokenAddress, "tokenAddress");
        Logger.INSTANCE.debug(TAG, "called retrieveTokenInformation() networkType=" + networkType + ", tokenAddress=" + tokenAddress);
        // Makes three separate client calls, evaluated in argument order: symbol, then name, then
        // decimals. If any of them throws, nothing is returned and no result is logged.
        EthereumTokenInfo tokenInfo =
                new EthereumTokenInfo(web3JInterface.getTokenSymbol(networkType, tokenAddress),
                        web3JInterface.getTokenName(networkType, tokenAddress), tokenAddress,
                        web3JInterface.getTokenDecimals(networkType, tokenAddress));
        Logger.INSTANCE.debug(TAG, "retrieveTokenInformation() result = " + tokenInfo);
        return tokenInfo;
    }

    /**
     * Signs one transaction with the hardware wallet and broadcasts it. gasPrice and gasLimit must
     * be non-null and non-negative, while value and nonce may be null but not negative. Which kind
     * of transaction is built depends on data and toContractAddress, and the hash or error comes
     * back in the client's TransactionResult.
     */
    @Override
    public TransactionResult sendTransaction(Context context, HardwareWallet wallet, Account from, String to, BigInteger gasPrice, BigInteger gasLimit, BigInteger value, String toContractAddress, String data, BigInteger nonce) throws Throwable {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(wallet, "wallet");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(from, "from");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gasPrice, "gasPrice");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(gasLimit, "gasLimit");
        Logger.INSTANCE.debug(TAG, "called sendTransaction() " + "from=" + from + ", " + "to=" + Account.Companion.mask(to != null ? to : "") + ", " + "gasPrice=" + gasPrice + ", " + "gasLimit=" + gasLimit + ", " + "value=" + value + ", " + "toContractAddress=" + Account.Companion.mask(toContractAddress != null ? toContractAddress : "") + ", " + "nonce=" + nonce);

        // Zero passes every one of these checks; only values below zero are rejected, and each
        // message names the offending parameter.
        if (gasPrice.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage() + " gasPrice ");
        }
        if (gasLimit.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage() + " gasLimit");
        }
        if (value != null && value.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage() + " value ");
        }
        if (nonce != null && nonce.compareTo(BigInteger.ZERO) < 0) {
            throw new IllegalArgumentException(ErrorCode.NEGATIVE_VALUE_IS_NOT_ALLOWED_FOR.getMessage() + " nonce ");
        }

        BigInteger actualNonce;
        // A null nonce is fetched from the network for the sender, and a supplied nonce is used as
        // given. The cast requires from to be an EthereumAccount, otherwise a ClassCastException
        // is thrown.
        if (nonce == null) {
            actualNonce = web3JInterface.getNonce((EthereumAccount) from);
        } else {
            actualNonce = nonce;
        }

        AccountManagerImpl.PublicKeyDeriver publicKeyDeriver = AccountManagerImpl.PublicKeyDeriver.INSTANCE;
        HardwareWalletManagerImpl hardwareWalletManagerImpl = this.hardwareWalletManagerImpl;
        if (hardwareWalletManagerImpl == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("hardwareWalletManagerImpl");
        }

        // Derives the key at the account's HD path from the wallet and rebuilds its address. The
        // comparison ignores case, so checksummed and lower-case forms of the same address match.
        // On a mismatch the call fails before anything is signed or sent, since the wallet would
        // sign with a key other than the account's.
        byte[] publicKey = publicKeyDeriver.derivePublicKey(wallet, hardwareWalletManagerImpl, from.getHdPath(), true);
        String address = EthereumAccount.Companion.addressFromPublicKey(publicKey);
        if (!kotlin.text.StringsKt.equals(address, from.getAddress(), true)) {
            Logger.INSTANCE.error(TAG, "wrong address nonce=" + actualNonce + ", hdPath=" + from.getHdPath() + ", newAddress=" + Account.Companion.mask(address));
            throw new IllegalArgumentException(ErrorCode.ACCOUNT_HARDWARE_WALLET_NOT_MATCH.getMessage());
        }

        RawTransaction rawTransaction;
        // Raw data takes priority: when data is present, the transaction calls toContractAddress
        // with that payload, using the overload without value when value is null. Only without
        // data does a non-null toContractAddress mean a token transfer, and only with neither set
        // is a plain ether transfer to to built.
        if (data != null) {
            if (value == null) {
                rawTransaction = RawTransaction.createTransaction(actualNonce, gasPrice, gasLimit, toContractAddress, data);
            } else {
                rawTransaction = RawTransaction.createTransaction(actualNonce, gasPrice, gasLimit, toContractAddress, value, data);
            }
        } else if (toContractAddress != null) {
            // token transfer: encode an ERC-20 transfer call to the contract
            Erc20Functions erc20 = new Erc20Functions();
            // A token transfer needs both a recipient and an amount. The recipient goes into the
            // encoded call rather than the transaction's to field, and the amount is the token
            // amount inside the call, not ether attached to the transaction.
            if (to == null) {
                throw new IllegalArgumentException("to address is null");
            }
            if (value == null) {
                throw new IllegalArgumentException("value is null");
            }
            rawTransaction = RawTransaction.createTransaction(actualNonce, gasPrice, gasLimit, toContractAddress, FunctionEncoder.encode(erc20.buildTransferFunction(to, value)));
        } else {
            // A plain transfer sends value in wei directly to to, so value is required here.
            if (value == null) {
                throw new IllegalArgumentException("value is null");
            }
            Logger.INSTANCE.debug(TAG, "from " + from + " send " + value + " ether, " + value + " wei");
            rawTransaction = RawTransaction.createEtherTransaction(actualNonce, gasPrice, gasLimit, to, value);
        }
        // The unsigned encoding goes to the wallet's ChainService, which signs at the account's HD
        // path. get() takes its result, and those bytes are hex-encoded and broadcast unchanged on
        // the account's network.
        byte[] encodedTransaction = TransactionEncoder.encode(rawTransaction);
        ChainService chainService = wallet.getImpl();
        String signedTx = Numeric.toHexString(chainService.signMessage(encodedTransaction, from.getHdPath()).get());
        if (signedTx == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        Logger.INSTANCE.debug(TAG, "sendEtherTransaction() signedTx=" + MaskingKt.masking(signedTx, 6, Integer.MAX_VALUE, '*', 10));
        TransactionResult result = web3JInterface.sendEtherTransaction(from.getNetworkType(), signedTx);
        Logger.INSTANCE.debug(TAG, "sendTransaction() result = " + result);
        return result;
    }

    @Override
    public BigInteger getNonce(EthereumAccount account) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(account, "account");
        Logger.INSTANCE.debug(TAG, "called retrieveNonce() etherAccount=" + account);
        BigInteger nonce = web3JInterface.getNonce(account);
        Logger.INSTANCE.debug(TAG, "retrieveNonce() result = " + nonce);
        return nonce;
    }

    @Override
    public BigInteger retrieveBalance(EthereumAccount account, BlockTag blockParameter) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(account, "account");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(blockParameter, "blockParameter");
        Logger.INSTANCE.debug(TAG, "called retrieveBalance() account=" + account);
        BigInteger balance = web3JInterface.getEtherBalance(account, blockParameter);
        Logger.INSTANCE.debug(TAG, "retrieveBalance() result = " + balance);
        return balance;
    }

    @Override
    public BigInteger estimateGas(EthereumAccount fromAddress, String toAddress, BigInteger value, String data) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fromAddress, "fromAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(toAddress, "toAddress");
        Logger.INSTANCE.debug(TAG, "called retrieveEstimatedGas() fromAddress=" + fromAddress + ", toAddress=" + Account.Companion.mask(toAddress) + ", value=" + value + ", data=" + data);
        BigInteger gas = web3JInterface.estimateGas(fromAddress, toAddress, value, data);
        Logger.INSTANCE.debug(TAG, "retrieveEstimatedGas result = " + gas);
        return gas;
    }

    @Override
    public BigInteger fetchBalance(String funcName, CoinNetworkInfo coinNetworkInfo) throws Throwable {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(funcName, "funcName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(coinNetworkInfo, "coinNetworkInfo");
        return web3JInterface.callUint256Function(funcName, coinNetworkInfo);
    }

    @Override
    public BigInteger retrieveTokenBalance(EthereumAccount account, BlockTag blockParameter) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(account, "account");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(blockParameter, "blockParameter");
        Logger.INSTANCE.debug(TAG, "called retrieveTokenBalance() account=" + account);
        BigInteger balance = web3JInterface.getTokenBalance(account, blockParameter);
        Logger.INSTANCE.debug(TAG, "retrieveTokenBalance() result = " + balance);
        return balance;
    }

    @kotlin.Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
