/*
 * Keeps a booking menu as a tree in one SQLite table and reads it back as sorted maps.
 * insertInitialData checks the row count through isTableEmpty and calls insertAllRecords only when
 * the table is empty. insertAllRecords writes one row per menu label, and the row id is a dotted
 * path such as "L0.3.1" that places the label under its parent. fetchDataIn3DArray reads every row
 * into a TreeMap keyed by that path. fetchDataIn3DArray1 rebuilds three levels from fixed path
 * lists. parseAndPrintData prints each key of the full map split into its parts.
 */
package db.apps.com.screenmerge1.SqlLiteDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TimeSlotBookmenuDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Version 1 with one CREATE in onCreate, so any later version change goes through onUpgrade
     * and discards the stored rows.
     */
    private static final String DATABASE_NAME = "BookingDatabase.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_TIMESLOT_BOOKMENU = "TimeSlotBookmenu";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DATA = "data";
    /**
     * A column declared as rowid takes precedence over SQLite's built-in rowid alias, so every
     * query here on rowid reads this text path and not the integer row number.
     */
    public static final String COLUMN_COLUMN_ID = "columnid";
    public static final String COLUMN_ROW_ID = "rowid";

    private static final String CREATE_TABLE_TIMESLOT_BOOKMENU = "CREATE TABLE " + TABLE_TIMESLOT_BOOKMENU + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_NAME + " TEXT, "
            + COLUMN_DATA + " TEXT, "
            + COLUMN_COLUMN_ID + " TEXT, "
            + COLUMN_ROW_ID + " TEXT);";

    public TimeSlotBookmenuDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TIMESLOT_BOOKMENU);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The seed rows are not written back here; they return only when insertInitialData later
        // finds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIMESLOT_BOOKMENU);
        onCreate(db);
    }
    /**
     * Writes the menu in three passes: the top level, then the sub-items, then the actions. Each
     * pass pairs index i of a label array with index i of its column and row arrays, so each trio
     * must have the same length or an ArrayIndexOutOfBoundsException stops the pass. Rows inserted
     * before that point stay stored.
     */
    public void insertAllRecords() {


        // For example, index 2 of arrData, arrColumnData and arrRowData becomes the row with data
        // "Reschedule", columnid "1" and rowid "L0.2.1".
        String[] arrName = {"Hotel","Hospital"};
        String[] arrSubName = {"New","Edit","Remove"};
        String[] arrData = {"Booking","Cancel Booking","Reschedule","scan","add"};
        String[] arrData1 = {"scan"};
        String[] arrColumnName = {"L0","L0"};
        String[] arrColumnSubName = {"1","2","3"};
        String[] arrColumnData = {"1","1","1","1","1"};
        String[] arrColumnData1 = {"1"};
        String[] arrRowName = {"L0","L1"};
        String[] arrRowSubName = {"L0.1","L0.2","L0.3"};
        String[] arrRowData = {"L0.1.1","L0.3.1","L0.2.1","L0.3.1.1","L0.3.1.1.1"};
        String[] arrRowData1 = {"L0.3.1.1"};

        // Opens its own writable handle and closes it in the finally block, whatever handle the
        // caller holds.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Insert multiple records
            for (int i = 0; i < arrName.length; i++) {

                    String name = arrName[i];
                    String columnId =  arrColumnName[i];
                    String rowId = arrRowName[i];

                    ContentValues values = new ContentValues();
                    // The name column is "Hotel" on every row and the label goes into data, so i=1
                    // stores name "Hotel", data "Hospital", columnid "L0" and rowid "L1".
                    values.put(COLUMN_NAME, "Hotel");
                    values.put(COLUMN_DATA, name);
                    values.put(COLUMN_COLUMN_ID, columnId);
                    values.put(COLUMN_ROW_ID, rowId);

                    db.insert(TABLE_TIMESLOT_BOOKMENU, null, values);

            }
            for (int i = 0; i < arrSubName.length; i++) {

                String name = arrSubName[i];
                String columnId =  arrColumnSubName[i];
                String rowId = arrRowSubName[i];

                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME, "Hotel");
                values.put(COLUMN_DATA, name);
                values.put(COLUMN_COLUMN_ID, columnId);
                values.put(COLUMN_ROW_ID, rowId);

                db.insert(TABLE_TIMESLOT_BOOKMENU, null, values);

            }
            for (int i = 0; i < arrData.length; i++) {

                String name = arrData[i];
                String columnId =  arrColumnData[i];
                String rowId = arrRowData[i];

                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME, "Hotel");
                values.put(COLUMN_DATA, name);
                values.put(COLUMN_COLUMN_ID, columnId);
                values.put(COLUMN_ROW_ID, rowId);

                db.insert(TABLE_TIMESLOT_BOOKMENU, null, values);

            }


        }  finally {
            db.close();
        }
    }
    public void insertInitialData(SQLiteDatabase db) {
        // The db argument is used only for the count; the inserts go through the helper's own
        // handle.
        if (isTableEmpty(db, TABLE_TIMESLOT_BOOKMENU)) {
            insertAllRecords();
        }
    }

    /**
     * Returns true only when COUNT(*) reads back 0. A failed query, or a cursor with no first row,
     * falls through to false, so insertInitialData then skips seeding.
     */
    private boolean isTableEmpty(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            String countQuery = "SELECT COUNT(*) FROM " + tableName;
            cursor = db.rawQuery(countQuery, null);
            if (cursor.moveToFirst()) {
                Log.i("data tables",tableName+" count is : "+cursor.getInt(0));
                return cursor.getInt(0) == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    /**
     * Builds a map of up to three levels by querying each fixed path. With the seeded rows the
     * result is L0=Hotel, L0.1=New, L0.1.1=Booking, L0.2=Edit, L0.2.1=Reschedule, L0.3=Remove,
     * L0.3.1=Cancel Booking, L1=Hospital. Paths with four or more parts are never queried.
     */
    public TreeMap<String, String> fetchDataIn3DArray1() {
        String[] arrRowName = {"L0","L1"};
        String[] arrRowSubName = {"L0.1","L0.2","L0.3"};
        String[] arrRowData = {"L0.1.1","L0.3.1","L0.2.1"};

        TreeMap<String, String> dataSubMap = new TreeMap<>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {

            for (int i = 0; i < arrRowName.length; i++) {
                String arrRowNam = arrRowName[i];
                String selectQuery = "SELECT "+COLUMN_DATA +
                        " FROM " + TABLE_TIMESLOT_BOOKMENU +
                        " WHERE "+COLUMN_ROW_ID+" = ?";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{ arrRowNam});

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATA));
                        System.out.println("\tData Row Name1: " + data);
                        // When several rows share one path, each put replaces the last, so the
                        // final row the cursor returns wins.
                        dataSubMap.put(arrRowNam,data);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                for (int j = 0; j < arrRowSubName.length; j++) {
                    String arrRowSubNam = arrRowSubName[j];
                    String[] rownams = arrRowSubNam.split("\\.");
                    System.out.println("\tData Row rownams: " + rownams.length);
                    // A sub path belongs to a top-level name when its first dotted part matches,
                    // for example "L0.2" splits to ["L0","2"] and matches "L0".
                    if (rownams[0].trim().equals(arrRowNam.trim())) {

                        String selectQuery2 = "SELECT " + COLUMN_DATA +
                                " FROM " + TABLE_TIMESLOT_BOOKMENU +
                                " WHERE " + COLUMN_ROW_ID + " = ?";

                        Cursor cursor2 = db.rawQuery(selectQuery2, new String[]{arrRowSubNam});

                        if (cursor2 != null && cursor2.moveToFirst()) {
                            do {
                                String data = cursor2.getString(cursor2.getColumnIndexOrThrow(COLUMN_DATA));
                                System.out.println("\tData Row Name2: " + data);

                                dataSubMap.put(arrRowSubNam, data);
                            } while (cursor2.moveToNext());
                        }
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                    // This loop sits outside the prefix check, so it runs for every sub path under
                    // every top-level name. For "L1" it queries the L0 action rows again and puts
                    // the same values.
                    for (int k = 0; k < arrRowData.length; k++) {
                        String arrRowDat = arrRowData[k];
                        String[] rownams1 = arrRowDat.split("\\.");
                        String[] rownams2 = arrRowSubNam.split("\\.");
                        // Every entry in arrRowData and arrRowSubName needs at least one dot, or
                        // reading index 1 throws ArrayIndexOutOfBoundsException.
                        System.out.println("\tData Row rownams1: " + rownams1[0] + ","+rownams1[1]);
                        System.out.println("\tData Row rownams: " + rownams[0] + ","+rownams[1]);

                        // Matches an action to a sub path on the first two parts only, so "L0.3.1"
                        // is fetched under "L0.3" and "L0.2.1" under "L0.2".
                        if (rownams1[0].trim().equals(rownams2[0].trim()) && rownams1[1].trim().equals(rownams2[1].trim())) {
                            String selectQuery1 = "SELECT " + COLUMN_DATA +
                                    " FROM " + TABLE_TIMESLOT_BOOKMENU +
                                    " WHERE " + COLUMN_ROW_ID + " = ?";



                            Cursor cursor1 = db.rawQuery(selectQuery1, new String[]{arrRowDat});

                            if (cursor1 != null && cursor1.moveToFirst()) {
                                do {
                                    String data = cursor1.getString(cursor1.getColumnIndexOrThrow(COLUMN_DATA));
                                    System.out.println("\tData Row Name3: " + data);

                                    dataSubMap.put(arrRowDat, data);
                                } while (cursor1.moveToNext());
                            }
                            if (cursor1 != null) {
                                cursor1.close();
                            }
                        }
                    }
                }
            }

        } finally {
            // Closing here covers the exception paths too, but a cursor still open when an
            // exception is thrown is not closed.
            db.close();
        }

        // TreeMap orders the keys as strings, so each parent comes directly before its children:
        // "L0" < "L0.1" < "L0.1.1" < "L0.2" < "L1".
        return dataSubMap;
    }
    public void parseAndPrintData() {
        TreeMap<String, String> dataMap = fetchDataIn3DArray();

        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Split the key to access parts
            String[] keyParts = key.split("\\."); // Split by dot

            // Print out key and data
            System.out.println("Key: " + key + ", Value: " + value);

            // Print out parts of the key
            System.out.println("\tParsed Key Parts:");
            // Divide the key by dot and print each part
            for (int i = 0; i < keyParts.length; i++) {
                System.out.println("\t\tPart " + (i + 1) + ": " + keyParts[i]);
            }

        }
    }
    public void setDataToTreeMap(){
    }
    /**
     * Reads every row into a map from row id path to data. A repeated path keeps the last row
     * read, and a row whose path is null would make TreeMap.put throw NullPointerException.
     */
    public TreeMap<String, String> fetchDataIn3DArray() {
        TreeMap<String, String> timeslotMap = new TreeMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_TIMESLOT_BOOKMENU;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null) {
            try {
                // The cursor starts before the first row, so moveToNext alone visits each row once
                // and an empty table gives an empty map.
                while (cursor.moveToNext()) {
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DATA));
                    String rowId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROW_ID));

                    timeslotMap.put(rowId,data);

                }
            } finally {
                // The finally block closes the cursor even when getColumnIndexOrThrow throws for a
                // missing column.
                cursor.close();
            }
        }

        return timeslotMap;
    }



}
