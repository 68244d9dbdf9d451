/* Stand-in for the in-app billing service. */
package com.elberio.mp3converter.billing;

public interface SetupListener {
    void onSetupFinished(boolean success);
}
