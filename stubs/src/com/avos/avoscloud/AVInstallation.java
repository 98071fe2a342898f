// Stand-in for the LeanCloud (AVOS) SDK's AVInstallation (not served by Maven Central): only the
// members this app calls.
package com.avos.avoscloud;

/**
 * This device's push installation record. There is no LeanCloud service in this build, so no
 * record exists on a server and there is nothing to delete.
 */
public class AVInstallation {

    private static final AVInstallation CURRENT = new AVInstallation();

    private AVInstallation() {
    }

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public void deleteInBackground() {
    }
}
