package com.samsung.android.sdk.blockchain;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import java.util.Iterator;

@Metadata
public enum CoinType {
    ETH("eth", 60),
    TRX("trx", 195);

    private final String code;
    private final int coinTypeId;

    CoinType(String _code, int _coinTypeId) {
        code = _code;
        coinTypeId = _coinTypeId;
    }

    public final String getCode() {
        return code;
    }

    public final int getCoinTypeId() {
        return coinTypeId;
    }

    /**
     * The public constructor ignores its argument and only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Linear scan in declaration order that returns null for an id not listed. For example, 60
         * gives ETH, 195 gives TRX and 0 gives null.
         */
        public final CoinType fromCoinTypeId(int coinTypeId) {
            Iterator iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(CoinType.values());
            while (iterator.hasNext()) {
                CoinType type = (CoinType) iterator.next();
                if (type.getCoinTypeId() == coinTypeId) {
                    return type;
                }
            }
            return null;
        }
    }

    public static final Companion Companion = new Companion(null);
}
