// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the parameter of a TRON contract: its type URL and value fields.
package com.medishares.mathwalletlib.bean;

import java.util.HashMap;

public class MathTrxParameter {
    private HashMap<String, Object> value;
    private String type_url;

    public void setValue(HashMap<String, Object> value) {
        this.value = value;
    }

    public void setType_url(String type_url) {
        this.type_url = type_url;
    }
}
