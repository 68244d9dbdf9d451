/*
 * Handles the purchase flow's result: a failure shows the purchase_failed error dialog, a
 * successful premium purchase disables ads, and a successful purchase of anything else changes
 * nothing.
 */
package com.elberio.mp3converter;

import com.elberio.mp3.R;
import com.elberio.mp3converter.billing.Purchase;
import com.elberio.mp3converter.billing.PurchaseListener;

/**
 * Shows a failed purchase; a premium purchase turns the ads off.
 */
class PurchaseListenerImpl implements PurchaseListener {
    private final BaseActivity activity;

    PurchaseListenerImpl(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(boolean success, Purchase purchase) {
        if (!success) {
            activity.showErrorDialog(activity.getString(R.string.purchase_failed));
        } else if (activity.isPremiumPurchase(purchase)) {
            // adsDisabled is set before handleBillingFailure runs, so that call already sees the
            // new value.
            activity.adsDisabled = true;
            activity.handleBillingFailure();
        }
    }
}
