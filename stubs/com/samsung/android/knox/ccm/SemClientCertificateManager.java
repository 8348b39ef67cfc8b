/*
 * Stand-in for the Knox client certificate manager, a device service that only Samsung phones
 * have. This one holds no certificate: no default alias, and setting the default profile fails.
 * Runs pass the SDK's device check through its developer mode instead (README, Stand-ins).
 */
package com.samsung.android.knox.ccm;

public class SemClientCertificateManager {
    public String getDefaultCertificateAlias() {
        return null;
    }

    public boolean setDefaultClientCertificateManagerProfile() {
        return false;
    }
}
