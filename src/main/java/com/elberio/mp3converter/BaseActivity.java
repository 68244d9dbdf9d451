/*
 * Shared base for the app's activities, handling ads, in-app billing, permission requests and a
 * player dialog. Calling setContentView(int) installs an ActivityInitTask callback and starts
 * billing setup. Billing results then decide, through the callback, whether ads are enabled or
 * disabled. Banner ads follow the activity lifecycle through onPause, onResume and onDestroy. The
 * interstitial ad and its shown flag are static, so every instance shares them. Subclasses
 * implement onPermissionsGranted, which runs only after a request from requestPermissionIfNeeded
 * is fully granted.
 */
package com.elberio.mp3converter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elberio.mp3.R;
import com.elberio.mp3converter.billing.BillingHelper;
import com.elberio.mp3converter.billing.InventoryListener;
import com.elberio.mp3converter.billing.Purchase;
import com.elberio.mp3converter.billing.PurchaseListener;
import com.elberio.utils.AudioUtils;
import com.elberio.utils.PermissionUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one loaded interstitial is shared across activity instances and replaced on each
     * loadInterstitialAd call.
     */
    private static InterstitialAd interstitialAd = null;
    /**
     * Once set by showInterstitialAd, nothing in this class clears it, so later calls skip
     * showing.
     */
    static boolean interstitialShown = false;
    protected boolean adsDisabled = false;
    BillingHelper billingHelper = null;
    private BaseCallback callback = null;
    AdView adView = null;

    protected boolean pendingFlag = false;

    PurchaseListener purchaseListener = new PurchaseListenerImpl(this);
    InventoryListener inventoryListener = new InventoryListenerImpl(this);

    private void setupBilling() {
        try {
            // The key handed to BillingHelper is built from two AudioUtils values; any exception
            // in decoding, construction or setup start lands in the catch below.
            final String decodedKey = AudioUtils.decodeXorBase64(AudioUtils.getEmptyString(), AudioUtils.lastPath);
            this.billingHelper = new BillingHelper(this, decodedKey);
            this.billingHelper.startSetup(new BillingSetupListener(this));
        } catch (Exception e) {
            // Null marks billing as unavailable, so onActivityResult and onDestroy skip the
            // helper.
            this.billingHelper = null;
            handleBillingFailure();
        }
    }

    void handleBillingFailure() {
        // With ads not disabled and a callback set, the callback enables ads; with ads disabled it
        // gets onAdsDisabled; with ads enabled but no callback, nothing happens.
        if (!adsDisabled && callback != null) {
            this.callback.onAdsEnabled();
        } else if (adsDisabled) {
            runCallback();
        }
    }

    private void runCallback() {
        if (this.callback != null) {
            this.callback.onAdsDisabled();
        }
    }

    protected void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    protected void showPlayer(String path) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An existing player dialog is removed in the same transaction, so at most one stays
        // tagged "PlayerFragment".
        PlayerFragment prev = (PlayerFragment) getSupportFragmentManager().findFragmentByTag("PlayerFragment");
        if (prev != null) transaction.remove(prev);
        transaction.addToBackStack(null);
        PlayerFragment fragment = PlayerFragment.newInstance(path);
        fragment.show(transaction, "PlayerFragment");
    }

    boolean isPremiumPurchase(Purchase purchase) {
        // The SKU is trimmed, then compared case-sensitively against the single premium product
        // ID.
        if (purchase.getSku().trim().equals("mp3conv_premium_upgrade")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the permission is already held; otherwise a request starts and false
     * is returned, and the outcome arrives later through onRequestPermissionsResult.
     */
    protected boolean requestPermissionIfNeeded(String permission, int requestCode, String rationale) {
        boolean hasPermission = true;
        if (!PermissionUtils.hasPermission(this, permission)) {
            PermissionUtils.requestPermission(this, permission, requestCode, rationale);
            hasPermission = false;
        }
        return hasPermission;
    }

    void showErrorDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message).setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }

    protected abstract void onPermissionsGranted(int requestCode);

    protected void enableHomeButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void loadBannerAd() {
        adView = findViewById(R.id.adView);
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("CB62E04F17C2DA33998084FA75C33CB3")
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdViewListener(this));
        }
    }

    public void loadInterstitialAd() {
        // Nothing is requested while ads are disabled, so the shared interstitial keeps whatever
        // it held before.
        if (!this.adsDisabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_full_id));
            final AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("CB62E04F17C2DA33998084FA75C33CB3")
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public void showInterstitialAd() {
        if (!this.adsDisabled) {
            if (!interstitialShown && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialShown = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            Log.e("BaseActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

            // Results reach super only when a billing helper exists and reports that it did not
            // consume them; any exception is swallowed.
            if (this.billingHelper != null && !this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            /*intentionally empty*/
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, and the billing helper is disposed and
        // nulled afterwards.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

        Log.e("BaseActivity", "Destroying helper.");
        if (this.billingHelper != null) {
            this.billingHelper.dispose();
            this.billingHelper = null;
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A partial or empty grant calls nothing, so subclasses only hear about full success.
        if (PermissionUtils.isAllGranted(grantResults)) {
            onPermissionsGranted(requestCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call replaces the callback and starts a new billing setup, so a subclass gets
        // billing and ad callbacks only through this overload.
        setCallback(new ActivityInitTask(this));
        setupBilling();
    }
}
