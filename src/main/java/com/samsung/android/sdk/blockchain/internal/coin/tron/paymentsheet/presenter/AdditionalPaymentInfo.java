/*
 * Immutable value object that bundles what the payment sheet shows beyond the transaction itself:
 * sender and receiver account info, a TRX price, and the balance, price and token info for a TRC10
 * and a TRC20 token. The presenter view receives one through showPaymentInfo. Sender, receiver and
 * both balances must be non-null. When omitted through the mask constructor, the prices default to
 * 0.0, the balances to BigInteger.ZERO and the token infos to null. equals, hashCode and toString
 * all cover the nine fields.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron.paymentsheet.presenter;

import com.samsung.android.sdk.blockchain.tron.TronAccountInfo;
import com.samsung.android.sdk.blockchain.tron.TronTokenInfo;

import java.math.BigInteger;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class AdditionalPaymentInfo {
    private final TronAccountInfo senderAccountInfo;
    private final TronAccountInfo receiverAccountInfo;
    /**
     * A plain double; this class fixes no unit or currency for it.
     */
    private final double trxPrice;
    private final BigInteger trc10Balance;
    private final double trc10Price;
    /**
     * May be null, either passed that way or defaulted through bit 32 of the mask.
     */
    private final TronTokenInfo trc10TokenInfo;
    private final BigInteger trc20Balance;
    private final double trc20Price;
    private final TronTokenInfo trc20TokenInfo;

    /**
     * Prices and token infos are not checked: the token infos may be null, and the prices are
     * primitives with no null case.
     */
    public AdditionalPaymentInfo(TronAccountInfo senderAccountInfo, TronAccountInfo receiverAccountInfo, double trxPrice, BigInteger trc10Balance, double trc10Price, TronTokenInfo trc10TokenInfo, BigInteger trc20Balance, double trc20Price, TronTokenInfo trc20TokenInfo) {
        Intrinsics.checkParameterIsNotNull(senderAccountInfo, "senderAccountInfo");
        Intrinsics.checkParameterIsNotNull(receiverAccountInfo, "receiverAccountInfo");
        Intrinsics.checkParameterIsNotNull(trc10Balance, "trc10Balance");
        Intrinsics.checkParameterIsNotNull(trc20Balance, "trc20Balance");
        this.senderAccountInfo = senderAccountInfo;
        this.receiverAccountInfo = receiverAccountInfo;
        this.trxPrice = trxPrice;
        this.trc10Balance = trc10Balance;
        this.trc10Price = trc10Price;
        this.trc10TokenInfo = trc10TokenInfo;
        this.trc20Balance = trc20Balance;
        this.trc20Price = trc20Price;
        this.trc20TokenInfo = trc20TokenInfo;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default value
    public AdditionalPaymentInfo(TronAccountInfo senderAccountInfo, TronAccountInfo receiverAccountInfo, double trxPrice, BigInteger trc10Balance, double trc10Price, TronTokenInfo trc10TokenInfo, BigInteger trc20Balance, double trc20Price, TronTokenInfo trc20TokenInfo, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are never tested, so sender and receiver are always taken as passed.
        // Example: mask 12 (4 + 8) yields trxPrice 0.0 and trc10Balance ZERO, and the other seven
        // arguments are kept as given.
        this(senderAccountInfo, receiverAccountInfo, (mask & 4) != 0 ? 0.0d : trxPrice, (mask & 8) != 0 ? BigInteger.ZERO : trc10Balance, (mask & 16) != 0 ? 0.0d : trc10Price, (mask & 32) != 0 ? (TronTokenInfo) null : trc10TokenInfo, (mask & 64) != 0 ? BigInteger.ZERO : trc20Balance, (mask & 128) != 0 ? 0.0d : trc20Price, (mask & 256) != 0 ? (TronTokenInfo) null : trc20TokenInfo);
    }

    public final TronAccountInfo getSenderAccountInfo() {
        return this.senderAccountInfo;
    }

    public final TronAccountInfo getReceiverAccountInfo() {
        return this.receiverAccountInfo;
    }

    public final double getTrxPrice() {
        return this.trxPrice;
    }

    public final BigInteger getTrc10Balance() {
        return this.trc10Balance;
    }

    public final double getTrc10Price() {
        return this.trc10Price;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AdditionalPaymentInfo) {
                AdditionalPaymentInfo additionalPaymentInfo = (AdditionalPaymentInfo) obj;
                // Prices are compared with Double.compare, so two NaN prices count as equal and
                // 0.0 differs from -0.0, which matches Double.hashCode in hashCode(). Object
                // fields go through Intrinsics.areEqual, which treats two nulls as equal.
                if (Intrinsics.areEqual(this.senderAccountInfo, additionalPaymentInfo.senderAccountInfo) && Intrinsics.areEqual(this.receiverAccountInfo, additionalPaymentInfo.receiverAccountInfo) && Double.compare(this.trxPrice, additionalPaymentInfo.trxPrice) == 0 && Intrinsics.areEqual(this.trc10Balance, additionalPaymentInfo.trc10Balance) && Double.compare(this.trc10Price, additionalPaymentInfo.trc10Price) == 0 && Intrinsics.areEqual(this.trc10TokenInfo, additionalPaymentInfo.trc10TokenInfo) && Intrinsics.areEqual(this.trc20Balance, additionalPaymentInfo.trc20Balance) && Double.compare(this.trc20Price, additionalPaymentInfo.trc20Price) == 0 && Intrinsics.areEqual(this.trc20TokenInfo, additionalPaymentInfo.trc20TokenInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final TronTokenInfo getTrc10TokenInfo() {
        return this.trc10TokenInfo;
    }

    public final BigInteger getTrc20Balance() {
        return this.trc20Balance;
    }

    public final double getTrc20Price() {
        return this.trc20Price;
    }

    public int hashCode() {
        TronAccountInfo tronAccountInfo = this.senderAccountInfo;
        int trc20TokenInfoHash = 0;
        // The sender hash is multiplied by 31 here already, as the first step of the 31-based fold
        // that the return expression completes.
        int senderHash = (tronAccountInfo != null ? tronAccountInfo.hashCode() : 0) * 31;
        TronAccountInfo receiver = this.receiverAccountInfo;
        int receiverHash = receiver != null ? receiver.hashCode() : 0;
        int trxPriceHash = Double.hashCode(this.trxPrice);
        BigInteger trc10 = this.trc10Balance;
        int trc10BalanceHash = trc10 != null ? trc10.hashCode() : 0;
        int trc10PriceHash = Double.hashCode(this.trc10Price);
        TronTokenInfo tronTokenInfo = this.trc10TokenInfo;
        int trc10TokenInfoHash = tronTokenInfo != null ? tronTokenInfo.hashCode() : 0;
        BigInteger trc20 = this.trc20Balance;
        int trc20BalanceHash = trc20 != null ? trc20.hashCode() : 0;
        int trc20PriceHash = Double.hashCode(this.trc20Price);
        TronTokenInfo trc20Token = this.trc20TokenInfo;
        // A null token info contributes 0, the initial value set above.
        if (trc20Token != null) {
            trc20TokenInfoHash = trc20Token.hashCode();
        }
        // Folds left to right: each step multiplies the running value by 31 and adds the next
        // field's hash, in declaration order. Objects equal under equals() therefore hash alike,
        // as long as each field type's hashCode agrees with its equals. Example with the first two
        // fields only: sender hash 1 and receiver hash 2 give 1*31 + 2 = 33 before the trxPrice
        // step.
        return ((((((((((((((senderHash + receiverHash) * 31) + trxPriceHash) * 31) + trc10BalanceHash) * 31) + trc10PriceHash) * 31) + trc10TokenInfoHash) * 31) + trc20BalanceHash) * 31) + trc20PriceHash) * 31) + trc20TokenInfoHash;
    }

    public final TronTokenInfo getTrc20TokenInfo() {
        return this.trc20TokenInfo;
    }

    public String toString() {
        // Labels the output TronAdditionalPaymentInfo and prints every field, with a null token
        // info printed as the text null.
        return "TronAdditionalPaymentInfo(senderAccountInfo=" + this.senderAccountInfo + ", receiverAccountInfo=" + this.receiverAccountInfo + ", trxPrice=" + this.trxPrice + ", trc10Balance=" + this.trc10Balance + ", trc10Price=" + this.trc10Price + ", trc10TokenInfo=" + this.trc10TokenInfo + ", trc20Balance=" + this.trc20Balance + ", trc20Price=" + this.trc20Price + ", trc20TokenInfo=" + this.trc20TokenInfo + ")";
    }
}
