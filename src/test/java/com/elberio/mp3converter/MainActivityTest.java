/*
 * Robolectric tests driving MainActivity through start-up with and without premium, the removeAds
 * purchase, a failed billing setup, the storage permission paths and the player dialog.
 * BillingHelper keeps paid SKUs and service availability in static fields, and
 * BaseActivity.interstitialShown is static too, so reset() restores them before each test; start()
 * builds the activity and runs queued main-thread work before anything is checked.
 */
package com.elberio.mp3converter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.elberio.mp3.R;
import com.elberio.mp3converter.billing.BillingHelper;
import com.elberio.utils.AudioUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Must equal the SKU MainActivity passes to launchPurchaseFlow, or setPaid would mark a
     * different product.
     */
    private static final String PREMIUM = "mp3conv_premium_upgrade";
    private ActivityController<MainActivity> controller;

    @Before
    public void reset() {
        BaseActivity.interstitialShown = false;
        // Only PREMIUM is taken out of the paid set, the one SKU these tests mark.
        BillingHelper.setPaid(PREMIUM, false);
        BillingHelper.setServiceAvailable(true);
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() takes the activity through create, start and resume; the banner's AdView reports
        // its load through a posted message, so the looper is idled to deliver it before any
        // VISIBLE check.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startUnpaidShowsBannerAndOneInterstitial() {
        // Granted before start, so the output directory is expected right after onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        activity.enableHomeButton();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(AudioUtils.getOutputDir(activity).isDirectory());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // Two show calls, one dialog expected: the second call must not show the interstitial
        // again.
        activity.showInterstitialAd();
        activity.showInterstitialAd();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        controller.pause().resume().destroy();
        assertNull(activity.billingHelper);
    }

    @Test
    public void premiumOwnedBeforeStartTurnsAdsOff() {
        // Marked paid before start, so the inventory query made during setup already lists the
        // premium purchase; the banner field is expected null and no interstitial shown.
        BillingHelper.setPaid(PREMIUM, true);
        MainActivity activity = start();
        assertTrue(activity.adsDisabled);
        assertNull(activity.adView);
        activity.showInterstitialAd();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void removeAdsWhileUnpaidShowsTheFailure() {
        // Nothing is paid, so launchPurchaseFlow reports failure, the purchase_failed dialog
        // appears and ads stay on.
        MainActivity activity = start();
        activity.findViewById(R.id.removeAds).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.purchase_failed), message(dialog));
        assertFalse(activity.adsDisabled);
    }

    @Test
    public void removeAdsOncePaidHidesTheBanner() {
        MainActivity activity = start();
        // Paid only after start: the banner is first shown, then the successful purchase hides it
        // and blocks the interstitial.
        BillingHelper.setPaid(PREMIUM, true);
        activity.findViewById(R.id.removeAds).performClick();
        assertTrue(activity.adsDisabled);
        assertEquals(View.GONE, activity.adView.getVisibility());
        activity.showInterstitialAd();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedBillingSetupLeavesAdsOn() {
        // Setup fails, so no inventory query is made; the banner still loads and stays VISIBLE.
        BillingHelper.setServiceAvailable(false);
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void deniedOrCancelledStorageCreatesNothing() {
        MainActivity activity = start();
        File output = AudioUtils.getOutputDir(activity);
        // Removed so that only the results fed below can bring the directory back.
        output.delete();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = { WRITE_EXTERNAL_STORAGE };
        // Code 1 is MainActivity's STORAGE_REQUEST; a denial and then an empty result both leave
        // the directory absent, and only the granted result creates it.
        activity.onRequestPermissionsResult(1, permissions, new int[] { PackageManager.PERMISSION_DENIED });
        activity.onRequestPermissionsResult(1, permissions, new int[0]);
        assertFalse(output.exists());
        activity.onRequestPermissionsResult(1, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertTrue(output.isDirectory());
    }

    @Test
    public void rationaleAsksOnOk() {
        // With a rationale due, no request is made at start; it only comes once the positive
        // button, android.R.id.button1, is clicked and the looper idled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.storage_rationale), message(dialog));
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    private PlayerFragment showPlayer(MainActivity activity, String path) {
        // Registers a 60000 ms entry for the path so the player's prepare() succeeds; the fragment
        // is then found by the PlayerFragment tag.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity.showPlayer(path);
        ShadowLooper.idleMainLooper();
        return (PlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayerFragment");
    }

    @Test
    public void showPlayerPlaysTheFileInADialogTitledWithItsName() {
        PlayerFragment player = showPlayer(start(), "/music/song.mp3");
        // The appcompat alertTitle view holds the dialog title, the last segment of the path.
        TextView title = player.getDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("song.mp3", title.getText().toString());
        assertTrue(player.player.isPlaying());
    }

    @Test
    public void secondPlayerReplacesAndReleasesTheFirst() {
        MainActivity activity = start();
        // Kept so its state can be checked once the second dialog replaces it: one fragment left
        // and the first player in END, that is released.
        MediaPlayer first = showPlayer(activity, "/music/one.mp3").player;
        assertTrue(showPlayer(activity, "/music/two.mp3").player.isPlaying());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
