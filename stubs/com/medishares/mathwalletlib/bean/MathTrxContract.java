// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// a TRON contract of an action request.
package com.medishares.mathwalletlib.bean;

public class MathTrxContract {
    private MathTrxParameter parameter;
    private String type;

    public void setParameter(MathTrxParameter parameter) {
        this.parameter = parameter;
    }

    public void setType(String type) {
        this.type = type;
    }
}
