// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the fields every request bean carries.
package com.medishares.mathwalletlib.bean;

public abstract class MathWalletRequest {
    private String blockchain;
    private String action;
    private String dappName;
    private String dappIcon;
    private String callback;

    public void setBlockchain(String blockchain) {
        this.blockchain = blockchain;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDappName(String dappName) {
        this.dappName = dappName;
    }

    public void setDappIcon(String dappIcon) {
        this.dappIcon = dappIcon;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
