/*
 * Tests the ad and remove-ads flows under Robolectric, starting from the main screen and following
 * the intents each click starts into the info, microphone-adjust, list and purchase screens.
 * openInfo and removeAdsFromInfo take the intent a click queued and build the next activity from
 * it, so each screen gets the same extras a real start would give. They then run the main looper
 * so posted UI work lands before any assertion. Ad state is read through AdsPrefs and by counting
 * the children of the ll_ads container.
 */
package com.media.bestrecorder.audiorecorderpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.media.bestrecorder.audiorecorder.InfoActivity;
import com.media.bestrecorder.audiorecorder.MicroAudjustActivity;
import com.media.bestrecorder.audiorecorder.RemoveAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AdsPrefs;
import unnamed.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so main's views exist and accept clicks.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // BillingManager's test state is static, so a grant made in one test would otherwise carry
        // into the next.
        BillingManager.resetForTest();
    }

    private InfoActivity openInfo() {
        main.findViewById(R.id.btn_info).performClick();
        // Idling after setup runs work the info screen posted, such as adding its ad view, before
        // callers count ads.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return info;
    }

    private static int adViews(android.app.Activity activity) {
        ViewGroup ads = activity.findViewById(R.id.ll_ads);
        // A hidden container counts as zero even if it still holds children, so 0 covers both a
        // hidden ad area and an empty one.
        return ads.getVisibility() == View.VISIBLE ? ads.getChildCount() : 0;
    }

    /** Remove ads from the info screen, up to the billing's answer. */
    private RemoveAdsActivity removeAdsFromInfo() {
        InfoActivity info = openInfo();
        info.findViewById(R.id.layout_remove_ads).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        // Checks that the tap targets the purchase screen before that screen is built from the
        // intent.
        assertEquals(RemoveAdsActivity.class.getName(), intent.getComponent().getClassName());
        RemoveAdsActivity purchase = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        // Two seconds of looper time let the billing answer arrive and update the dialog or the
        // stored ad state that callers inspect.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return purchase;
    }

    @Test
    public void withoutAPurchaseTheScreensShowTheAd() {
        assertEquals(1, adViews(openInfo()));
        MicroAudjustActivity micro = Robolectric.buildActivity(MicroAudjustActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, adViews(micro));
    }

    @Test
    public void theUnpaidPurchaseFailsAndAdsStay() {
        removeAdsFromInfo();
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no grant, the purchase fails with the iap_system_fail message and the stored ad
        // state stays 0.
        assertEquals(app.getString(R.string.iap_system_fail), shadowOf(result).getMessage().toString());
        assertEquals(0, AdsPrefs.getAdsState(app));
        assertEquals(1, adViews(openInfo()));
    }

    @Test
    public void theListOpensTheSamePurchase() {
        ListFileActivity list = ListFileTest.openList(app);
        list.findViewById(R.id.tv_remove_ads).performClick();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The grant must come before the purchase so that the billing answers with success.
     */
    @Test
    public void aGrantedPurchaseRemovesTheAds() {
        BillingManager.grantForTest("item_remove_ads");
        removeAdsFromInfo();
        assertEquals(1, AdsPrefs.getAdsState(app));
        InfoActivity info = openInfo();
        assertEquals(0, adViews(info));
        assertEquals(View.GONE, info.findViewById(R.id.layout_remove_ads).getVisibility());
        info.findViewById(R.id.layout_remove_ads).performClick();
        // With ads removed, the remove-ads row is GONE and a click on it starts no activity.
        assertTrue(shadowOf(info).getNextStartedActivity() == null);
    }
}
