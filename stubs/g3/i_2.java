// Stand-in for the mobile-ads SDK's interstitial ad (not the real SDK). Nothing is displayed:
// showing reports shown, impression, then dismissed.
package g3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i_2 {
    private l_2 contentCallback = new l_2() {
    };

    public static void a(Context context, String adUnitId, f_2 request, k_2 callback) {
        m_2 error = request.loadError(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.a(error);
            } else {
                callback.b(new i_2());
            }
        });
    }

    public void b(l_2 callback) {
        contentCallback = callback;
    }

    /**
     * The activity is ignored and the dismissal comes at once, while the mobile-ads SDK waits
     * until the user closes the ad.
     */
    public void c(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            contentCallback.e();
            contentCallback.d();
            contentCallback.b();
        });
    }
}
