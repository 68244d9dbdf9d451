/*
 * Stand-in for the in-app billing service: no store is reached. It answers unpaid: the inventory
 * holds only SKUs that a test's own call marked paid, and a purchase of any other SKU fails.
 */
package com.elberio.mp3converter.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> paidSkus = new HashSet<>();
    private static boolean serviceAvailable = true;

    public BillingHelper(Context context, String key) {
    }

    /** For tests only. */
    public static void setPaid(String sku, boolean paid) {
        if (paid) paidSkus.add(sku);
        else paidSkus.remove(sku);
    }

    /** For tests only. */
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(serviceAvailable);
    }

    public void queryInventoryAsync(InventoryListener listener) {
        List<Purchase> owned = new ArrayList<>();
        for (String sku : paidSkus) owned.add(new Purchase(sku));
        listener.onQueryInventoryFinished(true, owned);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        listener.onPurchaseFinished(paidSkus.contains(sku), new Purchase(sku));
    }

    /** No purchase screen is started, so no result is ever this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
