/*
 * Does two separate jobs. getCountries() builds a new list on every call. The get/put pairs read
 * and write the private "Apps" file: reads default to "" or 0, and writes use apply(), which
 * updates memory at once and disk later.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvidor.vpnmaster.quickvpn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list and the app's own stored values, in the "Apps" SharedPreferences.
 */
public class Utility {
    /**
     * Keys for callers to pass to the getters and setters below; nothing in this class uses them
     * itself.
     */
    public static final String STATE_KEY = "state";
    public static final String REMAINING_TIME_KEY = "remaining_time";
    private static final String PREFS_NAME = "Apps";

    /** Germany ("de") comes first: it is the default connection. */
    public static List<Country> getCountries() {
        // A fresh list on each call, so a caller can change its copy without affecting anyone
        // else's.
        List<Country> countries = new ArrayList<>();
        countries.add(new Country("Germany", "de", R.drawable.flag_de));
        countries.add(new Country("United States", "us", R.drawable.flag_us));
        countries.add(new Country("United Kingdom", "gb", R.drawable.flag_gb));
        countries.add(new Country("Canada", "ca", R.drawable.flag_ca));
        countries.add(new Country("Japan", "jp", R.drawable.flag_jp));
        return countries;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once, so a read right after this sees the new
        // value before the disk write ends.
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // A key never stored reads as 0, which cannot be told apart from a stored 0.
        return prefs(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
