/*
 * Holds the twelve values a Tron payment sheet is opened with, as an immutable value object.
 * Construction rejects null in six fields: paymentType, from, to, networkType, rpcUrl and
 * requestValue. It accepts null in the other six, which carry token data, an encoded function, a
 * fee limit, TRC20 data and a request id. Each field has a getter, and equals, hashCode and
 * toString each cover all twelve fields, so instances compare and print by value.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet;

import com.samsung.android.sdk.blockchain.tron.TronContractType;
import com.samsung.android.sdk.blockchain.internal.coin.ethereum.EtherTransaction;
import com.samsung.android.sdk.blockchain.network.Network;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.math.BigInteger;

@Metadata
public final class TronPaymentSheetArguments {

    /**
     * Every field is final and set once in the constructor; nothing in the class changes it
     * afterwards.
     */
    private final TronContractType paymentType;
    private final String from;
    private final String to;
    private final Network networkType;
    private final String rpcUrl;
    private final BigInteger requestValue;
    /**
     * From tokenId through requestId the fields are never null-checked, so callers must handle
     * null from their getters.
     */
    private final String tokenId;
    private final BigInteger tokenValue;
    private final String encodedFunction;
    private final BigInteger feeLimit;
    private final EtherTransaction trc20Data;
    private final String requestId;

    public TronPaymentSheetArguments(
            TronContractType paymentType,
            String from,
            String to,
            Network networkType,
            String rpcUrl,
            BigInteger requestValue,
            String tokenId,
            BigInteger tokenValue,
            String encodedFunction,
            BigInteger feeLimit,
            EtherTransaction trc20Data, String requestId
    ) {
        // Each check throws before any field is assigned, so no half-built instance escapes the
        // constructor.
        Intrinsics.checkParameterIsNotNull(paymentType, "paymentType");
        Intrinsics.checkParameterIsNotNull(from, "from");
        Intrinsics.checkParameterIsNotNull(to, "to");
        Intrinsics.checkParameterIsNotNull(networkType, "networkType");
        Intrinsics.checkParameterIsNotNull(rpcUrl, "rpcUrl");
        Intrinsics.checkParameterIsNotNull(requestValue, "requestValue");
        this.paymentType = paymentType;
        this.from = from;
        this.to = to;
        this.networkType = networkType;
        this.rpcUrl = rpcUrl;
        this.requestValue = requestValue;
        this.tokenId = tokenId;
        this.tokenValue = tokenValue;
        this.encodedFunction = encodedFunction;
        this.feeLimit = feeLimit;
        this.trc20Data = trc20Data;
        this.requestId = requestId;
    }

    public final TronContractType getPaymentType() {
        return this.paymentType;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getTo() {
        return this.to;
    }

    public final Network getNetworkType() {
        return this.networkType;
    }

    public final String getRpcUrl() {
        return this.rpcUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so this instanceof test matches only this exact type.
        if (!(o instanceof TronPaymentSheetArguments)) {
            return false;
        }
        TronPaymentSheetArguments other = (TronPaymentSheetArguments) o;
        // areEqual treats two nulls as equal and a null against a non-null as different, which
        // matters for the six optional fields.
        return Intrinsics.areEqual(paymentType, other.paymentType)
                && Intrinsics.areEqual(from, other.from)
                && Intrinsics.areEqual(to, other.to)
                && Intrinsics.areEqual(networkType, other.networkType)
                && Intrinsics.areEqual(rpcUrl, other.rpcUrl)
                && Intrinsics.areEqual(requestValue, other.requestValue)
                && Intrinsics.areEqual(tokenId, other.tokenId)
                && Intrinsics.areEqual(tokenValue, other.tokenValue)
                && Intrinsics.areEqual(encodedFunction, other.encodedFunction)
                && Intrinsics.areEqual(feeLimit, other.feeLimit)
                && Intrinsics.areEqual(trc20Data, other.trc20Data)
                && Intrinsics.areEqual(requestId, other.requestId);
    }

    public final BigInteger getRequestValue() {
        return this.requestValue;
    }

    public final String getTokenId() {
        return this.tokenId;
    }

    public final BigInteger getTokenValue() {
        return this.tokenValue;
    }

    @Override
    public int hashCode() {
        // Starts from paymentType's hash and folds each later field in as result*31 plus its hash,
        // using 0 for null. If only paymentType (hash h) were set, the result would be h*31^11,
        // with int overflow wrapping silently. The fields match those in equals, so equal
        // instances hash alike.
        int result = paymentType != null ? paymentType.hashCode() : 0;
        result = result * 31 + (from != null ? from.hashCode() : 0);
        result = result * 31 + (to != null ? to.hashCode() : 0);
        result = result * 31 + (networkType != null ? networkType.hashCode() : 0);
        result = result * 31 + (rpcUrl != null ? rpcUrl.hashCode() : 0);
        result = result * 31 + (requestValue != null ? requestValue.hashCode() : 0);
        result = result * 31 + (tokenId != null ? tokenId.hashCode() : 0);
        result = result * 31 + (tokenValue != null ? tokenValue.hashCode() : 0);
        result = result * 31 + (encodedFunction != null ? encodedFunction.hashCode() : 0);
        result = result * 31 + (feeLimit != null ? feeLimit.hashCode() : 0);
        result = result * 31 + (trc20Data != null ? trc20Data.hashCode() : 0);
        result = result * 31 + (requestId != null ? requestId.hashCode() : 0);
        return result;
    }

    public final String getEncodedFunction() {
        return this.encodedFunction;
    }

    public final BigInteger getFeeLimit() {
        return this.feeLimit;
    }

    public final EtherTransaction getTrc20Data() { return this.trc20Data; }

    public final String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, with unset optional ones shown as null.
        return "TronPaymentSheetArguments(paymentType=" + paymentType + ", from=" + from + ", to=" + to
                + ", networkType=" + networkType + ", rpcUrl=" + rpcUrl + ", requestValue=" + requestValue
                + ", tokenId=" + tokenId + ", tokenValue=" + tokenValue + ", encodedFunction=" + encodedFunction
                + ", feeLimit=" + feeLimit + ", trc20Data=" + trc20Data + ", requestId=" + requestId + ")";
    }
}
