/*
 * Reads and writes boolean and int values under the given keys. Tests use the keys "fajar",
 * "sherak", "count" and "weekly_count".
 */
package syratix.com.ranatechnology.ww.tawfiiqislamiccenter;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings in its default SharedPreferences: the alarm switches (false when unset) and
 * the notification counts (0 when unset).
 */
public class SharedPrafrencesMethod {

    public static void setDefaultB(String key, boolean value, Context context) {
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // getDefaultB right after it already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getDefaultB(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setDefaultsInt(String key, int value, Context context) {
        // The notification services compare their feed length with this stored count, and
        // ServerTest waits for the count to reach the feed's length.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getDefaultsInt(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
