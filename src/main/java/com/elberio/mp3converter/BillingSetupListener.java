package com.elberio.mp3converter;

import com.elberio.mp3converter.billing.SetupListener;

/**
 * Asks for the purchases once billing is set up; a failed setup counts as unpaid.
 */
class BillingSetupListener implements SetupListener {
    private final BaseActivity activity;

    BillingSetupListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(boolean success) {
        if (success) {
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        } else {
            activity.handleBillingFailure();
        }
    }
}
