/*
 * Sets up billing if it is not set up yet, then runs checkRemoveAdsPurchase at once; IAPActivity
 * handles the outcome.
 */
package com.media.bestrecorder.audiorecorder;

import android.os.Bundle;

import com.util.lib.iap.IAPActivity;

/**
 * Starts the remove-ads purchase as soon as it opens; IAPActivity shows how it went.
 */
public class RemoveAdsActivity extends IAPActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBillingIfNeeded();
        checkRemoveAdsPurchase();
    }
}
