/*
 * Scans the owned purchases after an inventory query and marks the activity ad-free when any of
 * them is premium; handleBillingFailure is then called whether or not the query succeeded or
 * anything matched.
 */
package com.elberio.mp3converter;

import com.elberio.mp3converter.billing.InventoryListener;
import com.elberio.mp3converter.billing.Purchase;

import java.util.List;

/**
 * Disables ads when premium is among the purchases, then tells the callback.
 */
class InventoryListenerImpl implements InventoryListener {
    private final BaseActivity activity;

    InventoryListenerImpl(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(boolean success, List<Purchase> purchases) {
        if (success) {
            // adsDisabled is only set here, never cleared, so one premium match among many
            // purchases is enough.
            for (Purchase purchase : purchases) {
                if (activity.isPremiumPurchase(purchase)) {
                    activity.adsDisabled = true;
                }
            }
        }
        activity.handleBillingFailure();
    }
}
