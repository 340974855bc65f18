package db.apps.com.screenmerge1.home.Session;

import android.content.Context;

/**
 * Reads the signed-in user's session values (id, appId, userId, mobileNo, username).
 */
public class SharedPreferenceHelper {

    /**
     * Every session key lives in this one private file. Any other name reads an empty session.
     */
    private static final String PREFS_NAME = "user_session";

    /** The stored value, or "" when there is none. */
    public static String getData(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
