/*
 * Stores a screen layout in three SQLite tables in one database file. ScreenGrid holds a grid's
 * size and merge range, AppIcons holds icon entries, and Structure links a grid id to an icon id.
 * Each insert method opens a writable handle, inserts a single row and closes the handle.
 * getMergedData joins the three tables on those links so that each grid can be read together with
 * its icons.
 */
package db.apps.com.screenmerge1.SqlLiteDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UIDatabaseHelper extends SQLiteOpenHelper
{

    private static final String DATABASE_NAME = "screen_grid.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "ScreenGrid";

    // Columns
    private static final String COLUMN_SCREEN_ID = "ScreenID";
    /**
     * GridID is also a column of Structure, and getMergedData joins ScreenGrid to Structure on it.
     */
    private static final String COLUMN_GRID_ID = "GridID";
    private static final String COLUMN_GRID_SIZE = "GridSize";
    private static final String COLUMN_MERGING_START = "MergingStart";
    private static final String COLUMN_MERGING_END = "MergingEnd";
    private static final String COLUMN_MERGE_ID = "MergeID";


    // Constructor
    public UIDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // All three tables are created when the database file is first made; a failure in any of
        // these statements makes the open fail.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE1);
        db.execSQL(CREATE_TABLE2);
    }
    public static final String TABLE_NAME1 = "AppIcons";
    public static final String TABLE_NAME2 = "Structure";
    public static final String COLUMN_APP_ID = "App_id";
    /**
     * This differs from COLUMN_APP_ID only in case. SQLite matches column names without regard to
     * case, so both refer to the same column, and COLUMN_ICON_ID1 likewise refers to Icon_ID.
     */
    public static final String COLUMN_APP_ID1 = "app_id";

    public static final String COLUMN_ICON_ID = "Icon_ID";
    public static final String COLUMN_ICON_IMG = "Icon_IMG";
    public static final String COLUMN_ICON_IMG_ID_FOLDER = "Icon_IMG_id_folder";
    public static final String COLUMN_ICON_NAME = "Icon_name";
    public static final String COLUMN_HREF_LINK = "Href_Link";

    public static final String COLUMN_ICON_ID1 = "icon_id";
    public static final String COLUMN_STRUC_ID = "Struc_id";
    public static final String COLUMN_MERGE = "Merge";

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_SCREEN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_GRID_ID + " TEXT, "
            + COLUMN_GRID_SIZE + " INTEGER, "
            + COLUMN_MERGING_START + " INTEGER, "
            + COLUMN_MERGING_END + " INTEGER, "
            + COLUMN_MERGE_ID + " TEXT);";

    private static final String CREATE_TABLE1 = "CREATE TABLE " + TABLE_NAME1 + " ("
            + COLUMN_APP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_ICON_ID + " TEXT, "
            + COLUMN_ICON_IMG + " TEXT, "
            + COLUMN_ICON_IMG_ID_FOLDER + " TEXT, "
            + COLUMN_ICON_NAME + " TEXT, "
            + COLUMN_HREF_LINK + " TEXT);";

    /**
     * Icon_ID here holds the same text as AppIcons.Icon_ID and is the join key. App_id here is
     * TEXT, while in AppIcons it is the integer key.
     */
    private static final String CREATE_TABLE2 = "CREATE TABLE " + TABLE_NAME2 + " ("
            + COLUMN_STRUC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_GRID_ID + " TEXT, "
            + COLUMN_MERGE + " TEXT, "
            + COLUMN_APP_ID + " TEXT, "
            + COLUMN_ICON_ID + " TEXT);";

    /**
     * Returns the new ScreenID, or -1 when SQLiteDatabase.insert fails, because insert reports
     * errors that way and does not throw.
     */
    public long insertData(String gridID, int gridSize, int mergingStart, int mergingEnd, String mergeID)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_GRID_ID, gridID);
        values.put(COLUMN_GRID_SIZE, gridSize);
        values.put(COLUMN_MERGING_START, mergingStart);
        values.put(COLUMN_MERGING_END, mergingEnd);
        values.put(COLUMN_MERGE_ID, mergeID);

        long newRowId = db.insert(TABLE_NAME, null, values);
        db.close();
        return newRowId;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drops all three tables before onCreate runs, so an upgrade loses every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);
        onCreate(db);
    }




    /**
     * App_id is left out, so SQLite assigns the next autoincrement value; the insert result is not
     * returned.
     */
    public void insertRecord(String iconId, String iconImg, String iconImgIdFolder, String iconName, String hrefLink) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_ICON_ID, iconId);
        values.put(COLUMN_ICON_IMG, iconImg);
        values.put(COLUMN_ICON_IMG_ID_FOLDER, iconImgIdFolder);
        values.put(COLUMN_ICON_NAME, iconName);
        values.put(COLUMN_HREF_LINK, hrefLink);

        db.insert(TABLE_NAME1, null, values);
        db.close();
    }

    /**
     * Adds a link row from a grid to an icon; getMergedData reads a link only if both its grid id
     * and its icon id exist in the other two tables.
     */
    public void insertRecord1(String gridID,String merge, String appId, String iconId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_GRID_ID, gridID);
        values.put(COLUMN_MERGE, merge);
        values.put(COLUMN_APP_ID1, appId);
        values.put(COLUMN_ICON_ID1, iconId);

        db.insert(TABLE_NAME2, null, values);
        db.close();
    }


    /**
     * The comma FROM list with the two WHERE equalities acts as an inner join. A Structure row
     * whose grid or icon has no match gives no result row, and DISTINCT folds identical
     * combinations into one row. For example, grid "G1" with one link to icon "I1" that exists in
     * AppIcons yields one row. The cursor reads from the handle that is passed in, so the caller
     * must keep that handle open while reading and then close the cursor.
     */
    public Cursor getMergedData(SQLiteDatabase db) {
        String query = "SELECT DISTINCT " +
                TABLE_NAME + "." + COLUMN_GRID_ID + ", " +
                TABLE_NAME + "." + COLUMN_GRID_SIZE + ", " +
                TABLE_NAME + "." + COLUMN_MERGING_START + ", " +
                TABLE_NAME + "." + COLUMN_MERGING_END + ", " +
                TABLE_NAME1 + "." + COLUMN_ICON_IMG + ", " +
                TABLE_NAME1 + "." + COLUMN_ICON_NAME + ", " +
                TABLE_NAME1 + "." + COLUMN_ICON_IMG_ID_FOLDER + ", " +
                TABLE_NAME1 + "." + COLUMN_HREF_LINK + ", " +
                TABLE_NAME2 + "." + COLUMN_MERGE + ", " +
                TABLE_NAME2 + "." + COLUMN_APP_ID + ", " +
                TABLE_NAME2 + "." + COLUMN_ICON_ID +
                " FROM " + TABLE_NAME + "," + TABLE_NAME2 + "," + TABLE_NAME1 +
                " WHERE " +
                TABLE_NAME + "." + COLUMN_GRID_ID + " = " + TABLE_NAME2 + "." + COLUMN_GRID_ID +
                " AND " +TABLE_NAME1 +"."+COLUMN_ICON_ID+" = "+ TABLE_NAME2+"."+COLUMN_ICON_ID;

        return db.rawQuery(query, null);
    }


}
