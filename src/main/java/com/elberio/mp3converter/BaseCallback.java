package com.elberio.mp3converter;

/**
 * Told by BaseActivity, once billing has answered, whether ads are shown.
 */
public interface BaseCallback {
    void onAdsEnabled();

    void onAdsDisabled();
}
