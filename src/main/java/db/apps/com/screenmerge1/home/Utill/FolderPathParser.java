package db.apps.com.screenmerge1.home.Utill;

import android.content.Context;

/**
 * Built by MainActivity on start; nothing calls it further.
 */
public class FolderPathParser {

    /**
     * Keeps nothing from the context, so building one has no effect.
     */
    public FolderPathParser(Context context) {
    }
}
