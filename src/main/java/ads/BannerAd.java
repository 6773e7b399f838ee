/*
 * All the work happens in the constructor and the instance keeps nothing, so callers may drop it.
 * With no stored "Banner" id, the empty default id is passed on.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import g3.f_2;
import g3.h_2;

/**
 * Puts a banner with the "Banner" ad unit id, at the named size, into the container in place of
 * what was there, and loads it.
 */
public class BannerAd {

    public BannerAd(Activity activity, FrameLayout container, String size) {
        h_2 adView = new h_2(activity, ConfigPrefs.getString(activity, "Banner", ""), size);
        // Clearing first means repeated calls leave one banner, not a stack of them.
        container.removeAllViews();
        container.addView(adView);
        adView.a(new f_2.a_2().c());
    }
}
