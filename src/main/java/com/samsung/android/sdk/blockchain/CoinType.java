/*
 * Lists the supported coin types, each pairing a short string code with a numeric type id. The
 * Companion maps an id back to its constant.
 */
package com.samsung.android.sdk.blockchain;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata
public enum CoinType {
    ETH("eth", 60),
    TRX("trx", 195);

    private final String code;
    private final int coinTypeId;

    CoinType(String code, int coinTypeId) {
        this.code = code;
        this.coinTypeId = coinTypeId;
    }

    public final String getCode() {
        return code;
    }

    public final int getCoinTypeId() {
        return coinTypeId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() in declaration order and returns the first constant whose id matches. An
         * id that matches none, such as 0, returns null, so callers must check the result before
         * using it.
         */
        public final CoinType fromCoinTypeId(int coinTypeId) {
            for (CoinType type : CoinType.values()) {
                if (type.getCoinTypeId() == coinTypeId) {
                    return type;
                }
            }
            return null;
        }
    }

    public static final Companion Companion = new Companion(null);
}
