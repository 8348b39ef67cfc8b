/*
 * Carries a token transfer that TPManager.transfer turns into Gson JSON by field name and passes
 * to the wallet app. Gson leaves out fields that are still null, so unset string fields are absent
 * from the request.
 */
package com.drataro.opensdk.simple.model;

/**
 * Token transfer request (EOS): amount in whole tokens, shown with the given precision.
 */
public class Transfer {

    private String blockchain;
    private String protocol;
    private String version;
    private String dappName;
    private String dappIcon;
    private String memo;
    private String action;
    private String from;
    private String to;
    private String contract;
    private String symbol;
    /**
     * Left unset, precision goes out as 0 and amount as 0.0, since gson always writes primitive
     * fields.
     */
    private int precision;
    /**
     * Gson writes this double as it stands, e.g. 0.1 goes out as 0.1; nothing in this class rounds
     * it to precision.
     */
    private double amount;

    public void setBlockchain(String blockchain) {
        this.blockchain = blockchain;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
