// Stand-in for the billing library: no store is reached. It answers unpaid: the purchase query
// finds nothing and a launched purchase fails, unless a test's own call to grantForTest has
// granted the product.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {
    public interface BillingListener {
        void onPurchaseResult(List<bl> purchases, int resultCode);

        void onPurchasesQueried(List<bl> purchases);
    }

    /** Result code of a purchase that failed. */
    public static final int RESULT_ERROR = 6;
    private static final List<bl> granted = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingListener listener;

    public BillingManager(Activity activity, BillingListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != null) {
                this.listener.onPurchasesQueried(new ArrayList<>(granted));
            }
        });
    }

    /** For tests only: the store then reports this product as bought. */
    public static void grantForTest(String product) {
        granted.add(new bl(product));
    }

    /** For tests only: the store forgets what grantForTest granted. */
    public static void resetForTest() {
        granted.clear();
    }

    public boolean isReady() {
        return true;
    }

    public boolean launchPurchase(String product) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            List<bl> bought = new ArrayList<>();
            for (bl purchase : granted) {
                if (purchase.b().contains(product)) {
                    bought.add(purchase);
                }
            }
            listener.onPurchaseResult(bought, bought.isEmpty() ? RESULT_ERROR : 0);
        });
        return true;
    }

    public void release() {
        listener = null;
    }
}
