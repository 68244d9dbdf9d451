/*
 * Builds the main screen: the removeAds button starts the premium purchase flow, with its result
 * going to purchaseListener, and the storage permission is asked for so the output directory can
 * be created.
 */
package com.elberio.mp3converter;

import android.Manifest;
import android.os.Bundle;

import com.elberio.mp3.R;
import com.elberio.utils.AudioUtils;

/**
 * The start: sets up ads, billing and the storage permission, and offers the premium purchase.
 */
public class MainActivity extends BaseActivity {
    private static final int STORAGE_REQUEST = 1;
    private static final int PURCHASE_REQUEST = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.removeAds).setOnClickListener(view -> {
            // billingHelper can be null, as after destroy, and the click then does nothing.
            if (billingHelper != null) {
                billingHelper.launchPurchaseFlow(this, "mp3conv_premium_upgrade", PURCHASE_REQUEST, purchaseListener);
            }
        });
        // A true result creates the directory at once; otherwise it waits for a granted permission
        // result.
        if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_REQUEST,
                getString(R.string.storage_rationale))) {
            onPermissionsGranted(STORAGE_REQUEST);
        }
    }

    @Override
    protected void onPermissionsGranted(int requestCode) {
        // The request code is not checked, so any granted request creates the directory.
        AudioUtils.ensureDirectory(AudioUtils.getOutputDir(this));
    }
}
