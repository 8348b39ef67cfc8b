// Stand-in for the MathWallet app SDK (com.medishares.mathwalletlib, served by no registry):
// the app's answer, the query of the callback URI, as a map, with that URI.
package com.medishares.mathwalletlib;

import java.util.Map;

public interface MathWalletCallBack {
    void callBack(Map<String, String> map, String s);
}
