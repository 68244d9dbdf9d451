package com.elberio.mp3converter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner once its ad has loaded, and hides it when the load failed.
 */
class AdViewListener extends AdListener {
    private final BaseActivity activity;

    AdViewListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adView.setVisibility(View.GONE);
    }
}
