package com.drataro.opensdk.simple.model;

/**
 * Authorization request sent to the wallet app; the answer carries the "wallet" address.
 */
public class Authorize {

    private String blockchain;
    private String dappName;
    private String dappIcon;
    private String actionId;

    public void setBlockchain(String blockchain) {
        this.blockchain = blockchain;
    }

    public void setDappName(String dappName) {
        this.dappName = dappName;
    }

    public void setDappIcon(String dappIcon) {
        this.dappIcon = dappIcon;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
