// Stand-in for the mobile-ads SDK's rewarded ad (not the real SDK). Nothing is displayed: showing
// reports shown, impression, the reward, then dismissed.
package y3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import g3.f_2;
import g3.l_2;
import g3.m_2;
import g3.r_2;

public class b_2 {
    /** Set only by tests: the user closes the ad before earning the reward. */
    public static boolean closedEarly = false;

    private l_2 contentCallback = new l_2() {
    };

    public static void a(Context context, String adUnitId, f_2 request, c_2 callback) {
        m_2 error = request.loadError(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.a(error);
            } else {
                callback.b(new b_2());
            }
        });
    }

    public void b(l_2 callback) {
        contentCallback = callback;
    }

    public void c(Activity activity, r_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            contentCallback.e();
            contentCallback.d();
            if (!closedEarly) {
                // Always grants 1 of type Reward, whereas the real SDK grants the amount and type
                // configured for the ad unit.
                listener.a(new a_2(1, "Reward"));
            }
            contentCallback.b();
        });
    }
}
