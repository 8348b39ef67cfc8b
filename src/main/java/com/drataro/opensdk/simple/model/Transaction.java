package com.drataro.opensdk.simple.model;

/**
 * Transaction request: txData is the chain's transaction JSON for the wallet app to sign and
 * send; actions is the JSON array of EOS actions the inner wallet signs.
 */
public class Transaction {

    private String blockchain;
    private String version;
    private String dappName;
    private String dappIcon;
    private String txData;
    private String actions;
    private String action;
    private String actionId;

    public void setBlockchain(String blockchain) {
        this.blockchain = blockchain;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDappName(String dappName) {
        this.dappName = dappName;
    }

    public void setDappIcon(String dappIcon) {
        this.dappIcon = dappIcon;
    }

    public void setTxData(String txData) {
        this.txData = txData;
    }

    public String getActions() {
        return actions;
    }

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }
}
