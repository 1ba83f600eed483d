package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the store's billing client, which can't run here: no billing library is served and
 * no store is reachable. It answers unpaid: every subscribe attempt ends in a billing error. Only a
 * test's own call to answerPaid makes it confirm purchases.
 */
public class BillingClient {

    public static final int BILLING_UNAVAILABLE = 3;

    private static boolean answerPaid = false;

    public interface Listener {
        void onPurchased(String productId);

        void onBillingError(int errorCode);
    }

    private final Listener listener;

    public BillingClient(Context context, String licenseKey, Listener listener) {
        this.listener = listener;
    }

    public void subscribe(Activity activity, String productId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answerPaid) {
                listener.onPurchased(productId);
            } else {
                listener.onBillingError(BILLING_UNAVAILABLE);
            }
        });
    }

    /** For tests only. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }
}
