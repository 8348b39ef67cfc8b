// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the login request.
package com.medishares.mathwalletlib.bean;

public class MathWalletLogin extends MathWalletRequest {
    private String uuID;

    public void setUuID(String uuID) {
        this.uuID = uuID;
    }
}
