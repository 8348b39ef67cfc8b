/*
 * Maps each Tron transfer kind to a contract type name string, held in a private field.
 */
package com.samsung.android.sdk.blockchain.tron;

import kotlin.Metadata;

@Metadata
public enum TronContractType {
    TRX("TransferContract"),
    TRC10("TransferAssetContract"),
    SMART_CONTRACT("TriggerSmartContract");
    
    private final String value;

    private TronContractType(String value) {
        this.value = value;
    }
}
