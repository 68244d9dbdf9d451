/*
 * Acts on BaseActivity's ad decision: with ads on it starts the banner load and then the
 * interstitial load, and with ads off it hides the adView when the current layout has one.
 */
package com.elberio.mp3converter;

import android.view.View;

import com.elberio.mp3.R;

/**
 * Loads the ads, or hides the banner when premium was bought.
 */
class ActivityInitTask implements BaseCallback {
    private final BaseActivity activity;

    ActivityInitTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdsEnabled() {
        activity.loadBannerAd();
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdsDisabled() {
        View adView = activity.findViewById(R.id.adView);
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
