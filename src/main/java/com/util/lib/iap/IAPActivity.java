/*
 * Runs a one-item in-app purchase flow from an Activity and reports each outcome in a dialog.
 * checkRemoveAdsPurchase either launches the purchase on an existing billingClient, or creates one
 * and polls it every second behind a processing dialog until it is ready. BillingManager then
 * calls back onPurchaseResult or onPurchasesQueried, which store the ads state through AdsPrefs
 * and show a result dialog. The billingClient and processingDialog fields are shared by these
 * paths, and onDestroy releases the client. Static helpers let other screens show a plain message,
 * or open an activity only when PurchaseUtil does not report ads as removed.
 */
package com.util.lib.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import unnamed.AdsPrefs;
import unnamed.BillingManager;
import com.media.bestrecorder.audiorecorderpro.R;
import unnamed.PurchaseUtil;
import unnamed.bl;

/**
 * 儲值（內購）相關方法
 */
public class IAPActivity extends Activity implements BillingManager.BillingListener {
    /**
     * Null until checkRemoveAdsPurchase or initBillingIfNeeded creates it, and set back to null in
     * onDestroy; the polling loop checks it for null on every tick.
     */
    public BillingManager billingClient;
    /**
     * Non-null only while the processing dialog is showing, because its dismiss listener clears
     * it; the polling loop relies on this to stop quietly.
     */
    public Dialog processingDialog;

    /**
     * With a client already present the purchase is launched at once, and a false return shows the
     * failure dialog; otherwise a new client is created and the launch waits until isReady returns
     * true.
     */
    public void checkRemoveAdsPurchase() {
        if (billingClient != null) {
            if (!billingClient.launchPurchase("item_remove_ads")) {
                showResultDialog(this, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
            }
        } else {
            showProcessingDialog();
            billingClient = new BillingManager(this, this);
            final Handler handler = new Handler();
            // 每秒檢查一次是否初始化完成，最多等待 20 秒
            handler.postDelayed(new Runnable() {
                // Counts the time since the first tick; it grows by 1000 before each check, so
                // checks happen at 1 s, 2 s and so on, up to 20 s.
                public int elapsedMillis = 0;

                @Override
                public void run() {
                    this.elapsedMillis += 1000;
                    // If either field is null, the activity was destroyed or the dialog was
                    // dismissed, so the runnable returns without posting again and shows nothing.
                    if (billingClient != null && processingDialog != null) {
                        if (billingClient.isReady()) {
                            processingDialog.dismiss();
                            if (!billingClient.launchPurchase("item_remove_ads")) {
                                showResultDialog(IAPActivity.this, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
                            }
                        } else {
                            // On the 20th tick elapsedMillis is 20000, which is not below the
                            // limit, so that tick dismisses the dialog and reports failure instead
                            // of posting again; that makes twenty checks in total.
                            if (this.elapsedMillis < 20000) {
                                handler.postDelayed(this, 1000);
                            } else {
                                processingDialog.dismiss();
                                showResultDialog(IAPActivity.this, R.string.iap_alert_title_failure, R.string.iap_system_fail, false);
                            }
                        }
                    }
                }
            }, 1000);
        }
    }

    public void showNoPromoAdsDialog() {
        showResultDialog(this, R.string.iap_alert_title_failure, R.string.iap_no_prom_ads_des, false);
    }

    public final void showProcessingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_iap_processing, null);
        builder.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.iap_init_dialog_loading);

        // Kept in the field so the readiness loop can dismiss it once the client is ready or time
        // runs out.
        processingDialog = builder.create();
        processingDialog.setCanceledOnTouchOutside(false);
        processingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field here is what lets the polling runnable notice that the dialog
                // is gone.
                processingDialog = null;
            }
        });
        processingDialog.show();
    }

    @Override
    public void onDestroy() {
        // Setting the field to null after release also makes any pending readiness tick return
        // without acting.
        if (null != billingClient) {
            billingClient.release();
            billingClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPurchaseResult(List<bl> purchases, int resultCode) {
        // Success needs both code 0 and a non-empty list, so code 0 with a null or empty list
        // falls through to the failure dialog. On success the ads state 1 is stored and true is
        // passed, so the activity finishes when the dialog closes.
        if (resultCode == 0 &&
                purchases != null && purchases.size() > 0) {
            AdsPrefs.setAdsState(IAPActivity.this, 1);
            showResultDialog(
                    IAPActivity.this,
                    R.string.iap_alert_title_success,
                    R.string.iap_view_or_pay_success,
                    true);
        } else if (resultCode == 1) {
            showResultDialog(
                    IAPActivity.this,
                    R.string.iap_alert_title_user_cancel,
                    R.string.iap_result_user_cancel_des,
                    false);
        } else {
            showResultDialog(
                    IAPActivity.this,
                    R.string.iap_alert_title_failure,
                    R.string.iap_system_fail,
                    false);
        }
    }

    @Override
    public void onPurchasesQueried(List<bl> purchases) {
        // A null list leaves the stored state unchanged, while an empty list or one with no match
        // stores 0. The first entry whose b() contains the item id stores 1 and ends the scan.
        if (purchases != null) {
            for (bl purchase : purchases) {
                if (purchase.b().contains("item_remove_ads")) {
                    AdsPrefs.setAdsState(this, 1);
                    return;
                }
            }
            AdsPrefs.setAdsState(this, 0);
        }
    }

    /**
     * 重試購買流程
     */
    public void retryCheck() {
        checkRemoveAdsPurchase();
    }

    /**
     * 購買狀態未知時，建立帳單客戶端
     */
    public void initBillingIfNeeded() {
        // Only -1 triggers client creation; the new client is then reused by
        // checkRemoveAdsPurchase, which skips the polling path.
        if (AdsPrefs.getAdsState(this) == -1) {
            billingClient = new BillingManager(this, this);
        }
    }


    /**
     * 以字串資源作為說明文字顯示結果 dialog
     */
    public void showResultDialog(Context context, int title, int messageRes, final boolean finish) {
        // The message is resolved with this activity's getString, whatever context is passed in.
        showResultDialogMessage(context, title, getString(messageRes), finish);
    }

    /**
     * 顯示購買結果 dialog
     *
     * @param title   標題字串資源
     * @param message 狀況說明文字
     */
    public void showResultDialogMessage(Context context, int title, String message, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.iap_dlg_button_close, null);
        Dialog resultDialog = builder.create();
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // finish() always ends this activity, even when another context built the dialog.
                if (finish) {
                    finish();
                }
            }
        });
        resultDialog.show();
    }

    public static void showMessageDialog(Context context, int messageRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageRes)
                .setPositiveButton(R.string.iap_dlg_button_close, null);
        Dialog resultDialog = builder.create();
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
    }

    public static void launchUnlessAdsRemoved(Context context, Class activityClass) {
        // When PurchaseUtil reports ads as removed, a message dialog is shown instead of opening
        // activityClass.
        if (PurchaseUtil.isAdsRemoved(context, true)) {
            showMessageDialog(context, R.string.iap_click_remove_ads_again_pay);
            return;
        }
        context.startActivity(new Intent(context, activityClass));
    }

}
