/*
 * Declares a Retrofit interface for a Tron node's HTTP wallet API, in which every endpoint is a
 * POST and the request and reply bodies are Gson-mapped classes nested inside the interface.
 * Request classes are filled through setters or a constructor, and reply classes are read through
 * getters; each field's SerializedName gives its JSON key. Reply classes start numbers at zero,
 * strings as empty, and lists and nested objects as new instances. Because Gson builds objects
 * through the no-argument constructor, a reply that leaves out a key keeps that default instead of
 * null. Each method returns a Call, which the caller must execute or enqueue to send the request.
 */
package com.samsung.android.sdk.blockchain.internal.coin.tron;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.ArrayList;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@Metadata
public interface TronApiService {

    /**
     * Reply of getAccount, holding the balance, the delegated bandwidth amount, the frozen list,
     * the account_resource block and the assetV2 entries.
     */
    @Metadata
    public final class Account {
        @SerializedName("address")
        private String address = "";
        @SerializedName("balance")
        private BigInteger balance;
        @SerializedName("delegated_frozen_balance_for_bandwidth")
        private BigInteger delegatedFrozenBalanceForBandwidth;
        /**
         * Starts as an empty list, so looping over it works even when the reply has no frozen key.
         */
        @SerializedName("frozen")
        private ArrayList<Frozen> frozen;
        /**
         * Starts as a fresh AccountResource whose amounts are zero, so a chain like
         * getAccountResource().getFrozenBalanceForEnergy().getFrozenBalance() gives 0 instead of
         * failing when the key is missing.
         */
        @SerializedName("account_resource")
        private AccountResource accountResource;
        @SerializedName("assetV2")
        private ArrayList<AssetV2> assetV2;

        /**
         * The energy part of the account reply: a frozen_balance_for_energy object and a
         * delegated_frozen_balance_for_energy amount, both zero by default.
         */
        @Metadata
        public static final class AccountResource {
            @SerializedName("frozen_balance_for_energy")
            private EnergyFrozen frozenBalanceForEnergy;
            @SerializedName("delegated_frozen_balance_for_energy")
            private BigInteger delegatedFrozenBalanceForEnergy;

            public AccountResource() {
                frozenBalanceForEnergy = new EnergyFrozen();
                delegatedFrozenBalanceForEnergy = BigInteger.ZERO;
            }

            public final EnergyFrozen getFrozenBalanceForEnergy() {
                return frozenBalanceForEnergy;
            }

            public final BigInteger getDelegatedFrozenBalanceForEnergy() {
                return delegatedFrozenBalanceForEnergy;
            }
        }

        /**
         * One element of the frozen list. It maps only frozen_balance, which defaults to zero.
         */
        @Metadata
        public static final class Frozen {
            @SerializedName("frozen_balance")
            private BigInteger frozenBalance;

            public Frozen() {
                frozenBalance = BigInteger.ZERO;
            }

            public final BigInteger getFrozenBalance() {
                return frozenBalance;
            }
        }

        /**
         * Has the same single frozen_balance shape as Frozen, but is used for the energy object
         * inside AccountResource rather than for list elements.
         */
        @Metadata
        public static final class EnergyFrozen {
            @SerializedName("frozen_balance")
            private BigInteger frozenBalance;

            public EnergyFrozen() {
                frozenBalance = BigInteger.ZERO;
            }

            public final BigInteger getFrozenBalance() {
                return frozenBalance;
            }
        }

        /**
         * One assetV2 entry, pairing a string key with an integer value; these start as empty and
         * zero.
         */
        @Metadata
        public static final class AssetV2 {
            @SerializedName("key")
            private String key;
            @SerializedName("value")
            private BigInteger value;

            public AssetV2() {
                this.key = "";
                                this.value = BigInteger.ZERO;
            }

            public final String getKey() {
                return this.key;
            }

            public final BigInteger getValue() {
                return this.value;
            }

            /**
             * component1 and component2 return key and value in that order, which lets Kotlin code
             * destructure an entry as (key, value).
             */
            public final String component1() {
                return this.key;
            }

            public final BigInteger component2() {
                return this.value;
            }
        }

        /**
         * Gson creates the object through this no-argument constructor, so these defaults remain
         * for any key the reply leaves out.
         */
        public Account() {
                        this.balance = BigInteger.ZERO;
                        this.delegatedFrozenBalanceForBandwidth = BigInteger.ZERO;
            this.frozen = new ArrayList<>();
            this.accountResource = new AccountResource();
            this.assetV2 = new ArrayList<>();
        }

        public final String getAddress() {
            return this.address;
        }

        public final BigInteger getBalance() {
            return this.balance;
        }

        public final BigInteger getDelegatedFrozenBalanceForBandwidth() {
            return this.delegatedFrozenBalanceForBandwidth;
        }

        public final ArrayList<Frozen> getFrozen() {
            return this.frozen;
        }

        public final AccountResource getAccountResource() {
            return this.accountResource;
        }

        public final ArrayList<AssetV2> getAssetV2() {
            return this.assetV2;
        }
    }

    /**
     * Request body shared by getAccount and getAccountResource. It sends the one address string
     * under the address key exactly as given.
     */
    @Metadata
    public final class AccountRequest {
        @SerializedName("address")
        private final String address;

        public AccountRequest(String address) {
            Intrinsics.checkParameterIsNotNull(address, "address");
            this.address = address;
        }
    }

    /**
     * Reply of getAccountResource, with used and limit pairs for freeNet, Net and Energy, all zero
     * when absent. The keys must match the node's JSON exactly: the Net and Energy keys start with
     * a capital letter, while the freeNet keys do not.
     */
    @Metadata
    public final class AccountResourceUsage {
        @SerializedName("freeNetUsed")
        private BigInteger freeNetUsed;
        @SerializedName("freeNetLimit")
        private BigInteger freeNetLimit;
        @SerializedName("NetUsed")
        private BigInteger netUsed;
        @SerializedName("NetLimit")
        private BigInteger netLimit;
        @SerializedName("EnergyUsed")
        private BigInteger energyUsed;
        @SerializedName("EnergyLimit")
        private BigInteger energyLimit;

        public AccountResourceUsage() {
                        this.freeNetUsed = BigInteger.ZERO;
                        this.freeNetLimit = BigInteger.ZERO;
                        this.netUsed = BigInteger.ZERO;
                        this.netLimit = BigInteger.ZERO;
                        this.energyUsed = BigInteger.ZERO;
                        this.energyLimit = BigInteger.ZERO;
        }

        public final BigInteger getFreeNetUsed() {
            return this.freeNetUsed;
        }

        public final BigInteger getFreeNetLimit() {
            return this.freeNetLimit;
        }

        public final BigInteger getNetUsed() {
            return this.netUsed;
        }

        public final BigInteger getNetLimit() {
            return this.netLimit;
        }

        public final BigInteger getEnergyUsed() {
            return this.energyUsed;
        }

        public final BigInteger getEnergyLimit() {
            return this.energyLimit;
        }
    }

    /**
     * Request body for getAssetIssueById. The lookup value is set through setValue, and the field
     * starts empty.
     */
    @Metadata
    public final class AssetIssueRequest {
        @SerializedName("value")
        private String value = "";

        public final void setValue(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.value = str;
        }
    }

    /**
     * Reply of getAssetIssueById with name, abbr, precision and id. If the reply leaves these out,
     * precision falls back to the int default 0 and the strings to empty.
     */
    @Metadata
    public final class AssetIssue {
        @SerializedName("name")
        private String name = "";
        @SerializedName("abbr")
        private String abbr = "";
        @SerializedName("precision")
        private int precision;
        @SerializedName("id")
        private String id = "";

        public final String getName() {
            return this.name;
        }

        public final String getAbbr() {
            return this.abbr;
        }

        public final int getPrecision() {
            return this.precision;
        }

        public final String getId() {
            return this.id;
        }
    }

    /**
     * Request body for broadcastTransaction. getSignature returns the field itself, so signatures
     * are added by changing that list, while txID, raw_data and raw_data_hex are set through their
     * setters.
     */
    @Metadata
    public final class BroadcastTransaction {
        @SerializedName("signature")
        private ArrayList<String> signature = new ArrayList<>();
        @SerializedName("txID")
        private String txID = "";
        @SerializedName("raw_data")
        private String rawData = "";
        @SerializedName("raw_data_hex")
        private String rawDataHex = "";

        public final ArrayList<String> getSignature() {
            return this.signature;
        }

        public final void setTxID(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.txID = str;
        }

        public final String getTxID() {
            return this.txID;
        }

        public final void setRawData(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.rawData = str;
        }

        public final void setRawDataHex(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.rawDataHex = str;
        }
    }

    /**
     * Reply of broadcastTransaction, and also the status object inside TriggerContractResult.
     * result stays false unless the node sends true, and the node's message arrives under the
     * capitalised Error key.
     */
    @Metadata
    public final class BroadcastResult {
        @SerializedName("result")
        private boolean result;
        @SerializedName("Error")
        private String error = "";

        public final boolean getResult() {
            return this.result;
        }

        public final String getError() {
            return this.error;
        }
    }

    /**
     * Wraps raw_data, so getRawData().getNumber() gives the block number, or zero when absent.
     */
    @Metadata
    public final class BlockHeader {
        @SerializedName("raw_data")
        private RawData rawData = new RawData();

        @Metadata
        public static final class RawData {
            @SerializedName("number")
            private BigInteger number;

            public RawData() {
                                this.number = BigInteger.ZERO;
            }

            public final BigInteger getNumber() {
                return this.number;
            }
        }

        public final RawData getRawData() {
            return this.rawData;
        }
    }

    /**
     * Reply of getNowBlock. Its defaults (empty id, header numbered zero) mean
     * getBlockHeader().getRawData().getNumber() does not meet a null when the reply leaves out
     * these keys.
     */
    @Metadata
    public final class NowBlock {
        @SerializedName("blockID")
        private String blockId = "";
        @SerializedName("block_header")
        private BlockHeader blockHeader = new BlockHeader();

        public final String getBlockId() {
            return this.blockId;
        }

        public final BlockHeader getBlockHeader() {
            return this.blockHeader;
        }
    }

    /**
     * Request body for triggerConstantContract, naming the owner, the contract, the function
     * selector and its parameter string. All four start empty and are set through setters.
     */
    @Metadata
    public final class TriggerContractRequest {
        @SerializedName("owner_address")
        private String ownerAddress = "";
        @SerializedName("contract_address")
        private String contractAddress = "";
        @SerializedName("function_selector")
        private String functionSelector = "";
        @SerializedName("parameter")
        private String parameter = "";

        public final void setOwnerAddress(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.ownerAddress = str;
        }

        public final void setContractAddress(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.contractAddress = str;
        }

        public final void setFunctionSelector(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.functionSelector = str;
        }

        public final void setParameter(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.parameter = str;
        }
    }

    /**
     * Reply of triggerConstantContract: a BroadcastResult-shaped status and the constant_result
     * strings, which start as an empty list.
     */
    @Metadata
    public final class TriggerContractResult {
        @SerializedName("result")
        private BroadcastResult result;
        @SerializedName("constant_result")
        private ArrayList<String> constantResult;

        public TriggerContractResult() {
            this.result = new BroadcastResult();
            this.constantResult = new ArrayList<>();
        }

        public final BroadcastResult getResult() {
            return this.result;
        }

        public final ArrayList<String> getConstantResult() {
            return this.constantResult;
        }
    }

    @POST("/wallet/getnowblock")
    Call<NowBlock> getNowBlock();

    /**
     * The outcome is read from BroadcastResult.getResult() and getError() in the body, which is
     * separate from the HTTP status of the Call.
     */
    @POST("/wallet/broadcasttransaction")
    Call<BroadcastResult> broadcastTransaction(@Body BroadcastTransaction broadcastTransaction);

    /**
     * Uses the same AccountRequest body as getAccountResource, but the node answers with a
     * different reply class.
     */
    @POST("/wallet/getaccount")
    Call<Account> getAccount(@Body AccountRequest accountRequest);

    /**
     * The returned values arrive in getConstantResult(), and the call's status is in getResult().
     */
    @POST("/wallet/triggerconstantcontract")
    Call<TriggerContractResult> triggerConstantContract(@Body TriggerContractRequest triggerContractRequest);

    @POST("/wallet/getassetissuebyid")
    Call<AssetIssue> getAssetIssueById(@Body AssetIssueRequest assetIssueRequest);

    @POST("/wallet/getaccountresource")
    Call<AccountResourceUsage> getAccountResource(@Body AccountRequest accountRequest);
}
