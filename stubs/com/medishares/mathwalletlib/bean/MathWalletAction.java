// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the contract-call request (TRON).
package com.medishares.mathwalletlib.bean;

public class MathWalletAction extends MathWalletRequest {
    private MathTrxContract contract;

    public void setContract(MathTrxContract contract) {
        this.contract = contract;
    }
}
