package db.apps.com.screenmerge1.SqlLiteDb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Seeds screen_grid.db with one home-screen card per screen: its ScreenGrid cell, its AppIcons
 * entry and the Structure row joining the two. Each table is seeded only while it is empty, so
 * calling this on every start adds nothing twice.
 */
public class InsertRecVal {

    // Icon_name values; MainActivity.createCard opens a screen by matching them exactly.
    private static final String[] ICON_NAMES = {"Screen Merge", "Route Map", "CRM User", "CRM Service", "QR COde", "UPI Pay", "Scheduler"};
    // Drawable names: the card's background (Icon_IMG) and its foreground image (Icon_IMG_id_folder).
    private static final String[] ICON_IMGS = {"cerclebackgroundpurple", "cerclebackgroundgreen", "cerclebackgroundpink",
            "cerclebackgroundbrown", "cerclebackgroundolive", "cerclebackgroundposeidon", "cerclebackgroundyello"};
    /**
     * The four arrays are read by the same index i, so they must keep one length and one order.
     * Entry i of each describes card i.
     */
    private static final String[] ICON_FOLDERS = {"baseline_smart_screen_24", "baseline_map_24", "baseline_supervised_user_circle_24",
            "baseline_warehouse_24", "baseline_qr_code_24", "baseline_payments_24", "baseline_schedule_24"};
    private static final String[] HREF_LINKS = {"TableActivity", "RouteMapActivity", "CRMUser", "CRMActivity",
            "QRCodeActivity", "PaymentActivity", "SchedulerActivity"};

    private final UIDatabaseHelper dbHelper;

    public InsertRecVal(Context context) {
        dbHelper = new UIDatabaseHelper(context);
    }

    /**
     * Each table is checked on its own, so a table that is empty alone is seeded again without
     * touching the others. The check reads through db, while the inserts go through dbHelper.
     */
    public void insertInitialData(SQLiteDatabase db) {
        if (isTableEmpty(db, "ScreenGrid")) {
            for (int i = 0; i < ICON_NAMES.length; i++) {
                // Grid ids run G1 to G7 and the last value M1 to M7; for i = 2 the row is ("G3",
                // 1, 2, 2, "M3").
                dbHelper.insertData("G" + (i + 1), 1, i, i, "M" + (i + 1));
            }
        }
        if (isTableEmpty(db, UIDatabaseHelper.TABLE_NAME1)) {
            for (int i = 0; i < ICON_NAMES.length; i++) {
                // Icon ids I1 to I7 follow the same numbering as the grid ids, so I3 gets
                // ICON_IMGS[2].
                dbHelper.insertRecord("I" + (i + 1), ICON_IMGS[i], ICON_FOLDERS[i], ICON_NAMES[i], HREF_LINKS[i]);
            }
        }
        if (isTableEmpty(db, UIDatabaseHelper.TABLE_NAME2)) {
            for (int i = 0; i < ICON_NAMES.length; i++) {
                // Joins Gn to In with n as text, for example ("G3", "0", "3", "I3"). It relies on
                // the ids seeded above matching.
                dbHelper.insertRecord1("G" + (i + 1), "0", String.valueOf(i + 1), "I" + (i + 1));
            }
        }
    }

    /**
     * An answer with no first row counts as not empty, so nothing is seeded then. tableName goes
     * into the SQL as text, so it must be one of the fixed table names.
     */
    private boolean isTableEmpty(SQLiteDatabase db, String tableName) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null)) {
            return cursor.moveToFirst() && cursor.getInt(0) == 0;
        }
    }
}
