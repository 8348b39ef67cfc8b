// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the transfer request.
package com.medishares.mathwalletlib.bean;

public class MathWalletPay extends MathWalletRequest {
    private String from;
    private String to;
    private String amount;
    private String symbol;
    private String contract;
    private int precision;
    private String dappData;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setDappData(String dappData) {
        this.dappData = dappData;
    }
}
