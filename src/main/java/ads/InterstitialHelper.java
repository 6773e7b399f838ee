/*
 * Chains a load and a show. The stored id, empty by default, goes into the load. The loaded ad
 * gets its content callback before it is shown in the activity.
 */
package ads;

import android.app.Activity;

import g3.a_2;
import g3.f_2;
import g3.i_2;
import g3.k_2;
import g3.l_2;
import g3.m_2;

/**
 * Loads and shows an interstitial with the "Interstitial" ad unit id. The callback runs once:
 * after the ad is dismissed, or at once when it fails to load or to show.
 */
public class InterstitialHelper {

    public static void showAd(Activity activity, AdCallback callback) {
        String adUnitId = ConfigPrefs.getString(activity, "Interstitial", "");
        // Every path ends in callback.onComplete(), so an action gated on the ad always runs, ad
        // or not.
        i_2.a(activity, adUnitId, new f_2.a_2().c(), new k_2() {
            @Override
            public void a(m_2 loadAdError) {
                callback.onComplete();
            }

            @Override
            public void b(i_2 ad) {
                // The callback is set before the show call so that no dismissal report can arrive
                // before it is in place.
                ad.b(new l_2() {
                    @Override
                    public void b() {
                        callback.onComplete();
                    }

                    @Override
                    public void c(a_2 adError) {
                        callback.onComplete();
                    }
                });
                ad.c(activity);
            }
        });
    }
}
