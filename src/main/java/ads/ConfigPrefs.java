/*
 * Opens the file in private mode on each call and gives back the caller's default for an absent
 * key.
 */
package ads;

import android.content.Context;

/**
 * Config flags and ad unit ids, read from their own SharedPreferences file. The app only reads
 * it; whoever runs the app writes it to set flags.
 */
public class ConfigPrefs {
    /**
     * Tests write this file by this name to set flags before launch.
     */
    public static final String PREFS_NAME = "ConfigPrefs";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
