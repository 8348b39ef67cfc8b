package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.c.b.l;
import com.c.b.o;
import com.c.c.j;
import com.samsung.android.sdk.blockchain.exception.BlockChainException;
import com.samsung.android.sdk.blockchain.internal.masking.ByteStringKt;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.g.a.a_2.a_3;
import org.g.a.a_2.c_2;
import org.g.a.a_2.e_2;
import org.g.a.c_2.c_3;
import org.g.a.c_2.c_3.b_2;

@Metadata
public final class TronTransactionConverter {

    public static final Companion companion = new Companion(null);

    @Metadata
    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the raw_data JSON for one transaction: reference block bytes and hash as hex,
         * expiration, timestamp and a single contract entry. Unsupported contract types are logged
         * and thrown as BlockChainException.
         */
        public final String convert(c_3 transaction) {
            Intrinsics.checkParameterIsNotNull(transaction, "transaction");
            c_3.f_2 rawData = transaction.k();
            o jsonRawData = new o();
            o jsonContract = new o();
            com.c.b.i jsonContracts = new com.c.b.i();
            o jsonParameter = new o();
            o jsonValue = new o();
            j refBlockBytes = rawData.j();
            Intrinsics.checkExpressionValueIsNotNull((Object) refBlockBytes, "refBlockBytes");
            jsonRawData.a("ref_block_bytes", ByteStringKt.toHexString(refBlockBytes));
            j refBlockHash = rawData.l();
            Intrinsics.checkExpressionValueIsNotNull((Object) refBlockHash, "refBlockHash");
            jsonRawData.a("ref_block_hash", ByteStringKt.toHexString(refBlockHash));
            jsonRawData.a("expiration", Long.valueOf(rawData.m()));
            jsonRawData.a("timestamp", Long.valueOf(rawData.z()));
            // Only this contract is converted, so the output contract array always holds exactly
            // one entry.
            b_2 contract = transaction.k().a(0);
            b_2.b_3 contractType = contract.k();
            // A null type goes to the else branch, because switching on a null enum would throw
            // NullPointerException instead of the intended BlockChainException.
            if (contractType != null) {
                switch (contractType) {
                    case TransferContract:
                        Intrinsics.checkExpressionValueIsNotNull((Object) contract, "contract");
                        c_2 transferContract = (c_2) contract.m().b(c_2.class);
                        j transferOwnerAddress = transferContract.j();
                        Intrinsics.checkExpressionValueIsNotNull((Object) transferOwnerAddress, "ownerAddress");
                        jsonValue.a("owner_address", ByteStringKt.toHexString(transferOwnerAddress));
                        j transferToAddress = transferContract.k();
                        Intrinsics.checkExpressionValueIsNotNull((Object) transferToAddress, "toAddress");
                        jsonValue.a("to_address", ByteStringKt.toHexString(transferToAddress));
                        jsonValue.a("amount", Long.valueOf(transferContract.l()));
                        jsonContract.a("type", contract.k().toString());
                        com.c.c.g transferParameterOrBuilder = contract.n();
                        Intrinsics.checkExpressionValueIsNotNull((Object) transferParameterOrBuilder, "parameterOrBuilder");
                        jsonParameter.a("type_url", transferParameterOrBuilder.c_());
                        break;
                    case TriggerSmartContract:
                        Intrinsics.checkExpressionValueIsNotNull((Object) contract, "contract");
                        e_2 triggerSmartContract = (e_2) contract.m().b(e_2.class);
                        j triggerOwnerAddress = triggerSmartContract.j();
                        Intrinsics.checkExpressionValueIsNotNull((Object) triggerOwnerAddress, "ownerAddress");
                        jsonValue.a("owner_address", ByteStringKt.toHexString(triggerOwnerAddress));
                        j contractAddress = triggerSmartContract.k();
                        Intrinsics.checkExpressionValueIsNotNull((Object) contractAddress, "contractAddress");
                        jsonValue.a("contract_address", ByteStringKt.toHexString(contractAddress));
                        // A call value of zero is left out of the JSON rather than written as 0.
                        if (triggerSmartContract.l() != 0) {
                            jsonValue.a("call_value", Long.valueOf(triggerSmartContract.l()));
                        }
                        j data = triggerSmartContract.m();
                        Intrinsics.checkExpressionValueIsNotNull((Object) data, "data");
                        jsonValue.a("data", ByteStringKt.toHexString(data));
                        // call_token_value and token_id are written together, and only when the
                        // token value is nonzero. token_id is dropped whenever the value is zero.
                        if (triggerSmartContract.n() != 0) {
                            jsonValue.a("call_token_value", Long.valueOf(triggerSmartContract.n()));
                            jsonValue.a("token_id", Long.valueOf(triggerSmartContract.o()));
                        }
                        jsonContract.a("type", contract.k().toString());
                        com.c.c.g parameterOrBuilder = contract.n();
                        Intrinsics.checkExpressionValueIsNotNull((Object) parameterOrBuilder, "parameterOrBuilder");
                        jsonParameter.a("type_url", parameterOrBuilder.c_());
                        // fee_limit is written only for TriggerSmartContract. The other two types
                        // never include it.
                        Intrinsics.checkExpressionValueIsNotNull((Object) rawData, "rawData");
                        jsonRawData.a("fee_limit", Long.valueOf(rawData.A()));
                        break;
                    case TransferAssetContract:
                        Intrinsics.checkExpressionValueIsNotNull((Object) contract, "contract");
                        a_3 transferAssetContract = (a_3) contract.m().b(a_3.class);
                        j assetName = transferAssetContract.j();
                        Intrinsics.checkExpressionValueIsNotNull((Object) assetName, "assetName");
                        jsonValue.a("asset_name", ByteStringKt.toHexString(assetName));
                        j assetOwnerAddress = transferAssetContract.k();
                        Intrinsics.checkExpressionValueIsNotNull((Object) assetOwnerAddress, "ownerAddress");
                        jsonValue.a("owner_address", ByteStringKt.toHexString(assetOwnerAddress));
                        j assetToAddress = transferAssetContract.l();
                        Intrinsics.checkExpressionValueIsNotNull((Object) assetToAddress, "toAddress");
                        jsonValue.a("to_address", ByteStringKt.toHexString(assetToAddress));
                        jsonValue.a("amount", Long.valueOf(transferAssetContract.m()));
                        jsonContract.a("type", contract.k().toString());
                        com.c.c.g assetParameterOrBuilder = contract.n();
                        Intrinsics.checkExpressionValueIsNotNull((Object) assetParameterOrBuilder, "parameterOrBuilder");
                        jsonParameter.a("type_url", assetParameterOrBuilder.c_());
                        break;
                    // Any other contract type ends here. A new type needs its own case that fills
                    // jsonValue, the contract type and type_url.
                    default:
                        Logger.INSTANCE.error("TronTransactionConverter", "Dose not support " + contract.k() + " type transaction");
                        // sneakyThrow throws by itself. The outer throw only tells the compiler
                        // this branch does not fall through.
                        throw sneakyThrow(new BlockChainException("Dose not support " + contract.k() + " type transaction"));
                }
            } else {
                Logger.INSTANCE.error("TronTransactionConverter", "Dose not support " + contract.k() + " type transaction");
                throw sneakyThrow(new BlockChainException("Dose not support " + contract.k() + " type transaction"));
            }
            // Nesting order: value inside parameter, parameter inside contract, contract inside
            // the array, array under "contract" in raw_data.
            jsonParameter.a("value", (l) jsonValue);
            jsonContract.a("parameter", (l) jsonParameter);
            jsonContracts.a(jsonContract);
            jsonRawData.a("contract", (l) jsonContracts);
            String json = jsonRawData.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) json, "jsonRawData.toString()");
            return json;
        }

        /** Throws the given exception without declaring it, so checked exceptions pass through unchanged. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased at runtime, so it never fails and the original throwable
            // propagates unchanged.
            throw (T) thrown;
        }
    }
}
