/*
 * Turns a Tron protobuf Transaction into a compact JSON string of its raw data. All logic sits in
 * the static Companion, whose convert method copies block-reference and timing fields onto an
 * outer object. It then decodes the first contract's packed parameter into a nested type,
 * parameter and value tree. Byte fields become hex text through ByteStringKt. Transfer,
 * smart-contract trigger and asset transfer contracts are handled; any other type is logged and
 * raised as a BlockChainException through sneakyThrow.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.samsung.android.sdk.blockchain.exception.BlockChainException;
import com.samsung.android.sdk.blockchain.internal.masking.ByteStringKt;
import com.samsung.android.sdk.blockchain.internal.masking.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.tron.protos.Contract.TransferAssetContract;
import org.tron.protos.Contract.TransferContract;
import org.tron.protos.Contract.TriggerSmartContract;
import org.tron.protos.Protocol.Transaction;
import org.tron.protos.Protocol.Transaction.Contract;

@Metadata
public final class TronTransactionConverter {

    /**
     * Single shared Companion instance; callers reach convert through it.
     */
    public static final Companion companion = new Companion(null);

    @Metadata
    public static final class Companion {

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored, so the null
         * passed on creation is fine.
         */
        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Fills jsonValue inside the switch, then nests it as parameter.value, the parameter
         * inside the contract, and the contract as the sole element of the contract array.
         * Unpacking throws InvalidProtocolBufferException when the Any holds a different message
         * than the contract type names.
         */
        public final String convert(Transaction transaction) throws com.google.protobuf.InvalidProtocolBufferException {
            Intrinsics.checkParameterIsNotNull(transaction, "transaction");
            Transaction.raw rawData = transaction.getRawData();
            // All five containers exist before the switch because each branch fills only some of
            // them, while the assembly after the switch links every one.
            JsonObject jsonRawData = new JsonObject();
            JsonObject jsonContract = new JsonObject();
            com.google.gson.JsonArray jsonContracts = new com.google.gson.JsonArray();
            JsonObject jsonParameter = new JsonObject();
            JsonObject jsonValue = new JsonObject();
            ByteString refBlockBytes = rawData.getRefBlockBytes();
            jsonRawData.addProperty("ref_block_bytes", ByteStringKt.toHexString(refBlockBytes));
            ByteString refBlockHash = rawData.getRefBlockHash();
            jsonRawData.addProperty("ref_block_hash", ByteStringKt.toHexString(refBlockHash));
            // Expiration and timestamp are boxed to Long so they land in the JSON as numbers, not
            // strings.
            jsonRawData.addProperty("expiration", Long.valueOf(rawData.getExpiration()));
            jsonRawData.addProperty("timestamp", Long.valueOf(rawData.getTimestamp()));
            // Only the first contract is read, and any further contracts are left out of the JSON.
            // A transaction with an empty contract list fails here with an index exception.
            Contract contract = transaction.getRawData().getContract(0);
            Contract.ContractType contractType = contract.getType();
            // A null type takes the else branch, which logs and throws exactly like an unsupported
            // type.
            if (contractType != null) {
                switch (contractType) {
                    case TransferContract:
                        // unpack checks the Any's type URL against TransferContract before
                        // decoding the bytes.
                        TransferContract transferContract = contract.getParameter().unpack(TransferContract.class);
                        ByteString transferOwnerAddress = transferContract.getOwnerAddress();
                        jsonValue.addProperty("owner_address", ByteStringKt.toHexString(transferOwnerAddress));
                        ByteString transferToAddress = transferContract.getToAddress();
                        jsonValue.addProperty("to_address", ByteStringKt.toHexString(transferToAddress));
                        jsonValue.addProperty("amount", Long.valueOf(transferContract.getAmount()));
                        // The enum constant's name becomes the JSON type, for example
                        // "TransferContract".
                        jsonContract.addProperty("type", contract.getType().toString());
                        com.google.protobuf.AnyOrBuilder transferParameterOrBuilder = contract.getParameterOrBuilder();
                        jsonParameter.addProperty("type_url", transferParameterOrBuilder.getTypeUrl());
                        break;
                    case TriggerSmartContract:
                        TriggerSmartContract triggerSmartContract = contract.getParameter().unpack(TriggerSmartContract.class);
                        ByteString triggerOwnerAddress = triggerSmartContract.getOwnerAddress();
                        jsonValue.addProperty("owner_address", ByteStringKt.toHexString(triggerOwnerAddress));
                        ByteString contractAddress = triggerSmartContract.getContractAddress();
                        jsonValue.addProperty("contract_address", ByteStringKt.toHexString(contractAddress));
                        // Zero call values are omitted: a call_value of 0 yields no key, while 5
                        // yields "call_value":5.
                        if (triggerSmartContract.getCallValue() != 0) {
                            jsonValue.addProperty("call_value", Long.valueOf(triggerSmartContract.getCallValue()));
                        }
                        ByteString data = triggerSmartContract.getData();
                        jsonValue.addProperty("data", ByteStringKt.toHexString(data));
                        // token_id is written only together with a nonzero call_token_value; when
                        // call_token_value is 0, neither key appears, whatever the token id is.
                        if (triggerSmartContract.getCallTokenValue() != 0) {
                            jsonValue.addProperty("call_token_value", Long.valueOf(triggerSmartContract.getCallTokenValue()));
                            jsonValue.addProperty("token_id", Long.valueOf(triggerSmartContract.getTokenId()));
                        }
                        jsonContract.addProperty("type", contract.getType().toString());
                        com.google.protobuf.AnyOrBuilder parameterOrBuilder = contract.getParameterOrBuilder();
                        jsonParameter.addProperty("type_url", parameterOrBuilder.getTypeUrl());
                        // Only smart-contract triggers carry fee_limit. Gson keeps insertion
                        // order, so it appears after timestamp and before contract.
                        jsonRawData.addProperty("fee_limit", Long.valueOf(rawData.getFeeLimit()));
                        break;
                    case TransferAssetContract:
                        TransferAssetContract transferAssetContract = contract.getParameter().unpack(TransferAssetContract.class);
                        ByteString assetName = transferAssetContract.getAssetName();
                        jsonValue.addProperty("asset_name", ByteStringKt.toHexString(assetName));
                        ByteString assetOwnerAddress = transferAssetContract.getOwnerAddress();
                        jsonValue.addProperty("owner_address", ByteStringKt.toHexString(assetOwnerAddress));
                        ByteString assetToAddress = transferAssetContract.getToAddress();
                        jsonValue.addProperty("to_address", ByteStringKt.toHexString(assetToAddress));
                        jsonValue.addProperty("amount", Long.valueOf(transferAssetContract.getAmount()));
                        jsonContract.addProperty("type", contract.getType().toString());
                        com.google.protobuf.AnyOrBuilder assetParameterOrBuilder = contract.getParameterOrBuilder();
                        jsonParameter.addProperty("type_url", assetParameterOrBuilder.getTypeUrl());
                        break;
                    default:
                        // The same message is logged and then thrown, so the log records the type
                        // even if the caller swallows the exception.
                        Logger.INSTANCE.error("TronTransactionConverter", "Dose not support " + contract.getType() + " type transaction");
                        throw sneakyThrow(new BlockChainException("Dose not support " + contract.getType() + " type transaction"));
                }
            } else {
                Logger.INSTANCE.error("TronTransactionConverter", "Dose not support " + contract.getType() + " type transaction");
                throw sneakyThrow(new BlockChainException("Dose not support " + contract.getType() + " type transaction"));
            }
            // Assembly runs from the inside out; it is reached only after one of the three
            // branches has filled type, type_url and the value fields.
            jsonParameter.add("value", (JsonElement) jsonValue);
            jsonContract.add("parameter", (JsonElement) jsonParameter);
            jsonContracts.add(jsonContract);
            jsonRawData.add("contract", (JsonElement) jsonContracts);
            // The result has the shape
            // {"ref_block_bytes":..,"ref_block_hash":..,"expiration":..,"timestamp":..,"contract":[{"type":..,"parameter":{"type_url":..,"value":{..}}}]},
            // with fee_limit added for triggers.
            String json = jsonRawData.toString();
            return json;
        }

        /** Throws the given exception without declaring it, so checked exceptions pass through unchanged. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so it never fails at run time. The declared
            // RuntimeException return lets callers write throw sneakyThrow(...) and end the branch
            // for the compiler.
            throw (T) thrown;
        }
    }
}
