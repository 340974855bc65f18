/*
 * Creates and seeds a local SQLite database of seven tables: two caption rows, plus menu entries,
 * table numbers, restaurant entries, status options and time slots. The SQLiteOpenHelper framework
 * calls onCreate to run the seven CREATE statements when the file is first opened. It calls
 * onUpgrade to drop and recreate them when DATABASE_VERSION rises. Seeding is a separate step:
 * callers pass an open database to insertInitialData, which counts each table's rows and fills
 * only the empty ones, so a repeated call finds rows and inserts nothing. All tables share the
 * same column-name constants, but the narrower tables lack some of those columns.
 */
package db.apps.com.screenmerge1.SqlLiteDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class QRCOdeDataBaseHelpher extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "QRCodeData.db";
    /**
     * Raising this value makes the framework call onUpgrade on the next open, which drops every
     * table, so seeded and user-added rows are lost and must be seeded again.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "QRCodeLabelTable";
    private static final String TABLE_NAME1 = "QRCodeDataTable";
    private static final String TABLE_NAME_MENU = "Menu_Item";
    private static final String TABLE_NAME_TABLES = "Tables_Item";
    private static final String TABLE_NAME_HOTEL = "Hotels_Name";
    private static final String TABLE_NAME_STATUS = "status_Option";
    private static final String TABLE_NAME_TIME = "Time_Option";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "Name";
    private static final String COLUMN_ITEM1 = "Item1";
    private static final String COLUMN_ITEM2 = "Item2";
    private static final String COLUMN_ITEM3 = "Item3";
    private static final String COLUMN_ITEM4 = "Item4";
    private static final String COLUMN_ITEM5 = "Item5";
    private static final String COLUMN_ITEM6 = "Item6";
    /**
     * Caption table with a Name column plus six Item columns; CREATE_TABLE1 below has the
     * identical shape.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME + " TEXT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT, " +
                    COLUMN_ITEM3 + " TEXT, " +
                    COLUMN_ITEM4 + " TEXT, " +
                    COLUMN_ITEM5 + " TEXT, " +
                    COLUMN_ITEM6 + " TEXT);";
    private static final String CREATE_TABLE1 =
            "CREATE TABLE " + TABLE_NAME1 + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_NAME + " TEXT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT, " +
                    COLUMN_ITEM3 + " TEXT, " +
                    COLUMN_ITEM4 + " TEXT, " +
                    COLUMN_ITEM5 + " TEXT, " +
                    COLUMN_ITEM6 + " TEXT);";
    /**
     * The menu, tables and restaurant tables have no Name column, so ContentValues carrying
     * COLUMN_NAME would make an insert into them fail.
     */
    private static final String CREATE_TABLE_MENU =
            "CREATE TABLE " + TABLE_NAME_MENU + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT, " +
                    COLUMN_ITEM3 + " TEXT, " +
                    COLUMN_ITEM4 + " TEXT, " +
                    COLUMN_ITEM5 + " TEXT, " +
                    COLUMN_ITEM6 + " TEXT);";
    private static final String CREATE_TABLE_TABLES =
            "CREATE TABLE " + TABLE_NAME_TABLES + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT, " +
                    COLUMN_ITEM3 + " TEXT, " +
                    COLUMN_ITEM4 + " TEXT, " +
                    COLUMN_ITEM5 + " TEXT, " +
                    COLUMN_ITEM6 + " TEXT);";
    private static final String CREATE_TABLE_HOTELS =
            "CREATE TABLE " + TABLE_NAME_HOTEL + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT, " +
                    COLUMN_ITEM3 + " TEXT, " +
                    COLUMN_ITEM4 + " TEXT, " +
                    COLUMN_ITEM5 + " TEXT, " +
                    COLUMN_ITEM6 + " TEXT);";
    /**
     * Status and time tables have only Item1 and Item2, so their insert loops put just those two
     * columns.
     */
    private static final String CREATE_TABLE_STATUS =
            "CREATE TABLE " + TABLE_NAME_STATUS + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT);";
    private static final String CREATE_TABLE_TIME =
            "CREATE TABLE " + TABLE_NAME_TIME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ITEM1 + " TEXT, " +
                    COLUMN_ITEM2 + " TEXT);";
    public QRCOdeDataBaseHelpher(Context context) {
        // A null cursor factory selects the default cursor; the database file is only opened, and
        // onCreate run, at the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE1);
        db.execSQL(CREATE_TABLE_MENU);
        db.execSQL(CREATE_TABLE_TABLES);
        db.execSQL(CREATE_TABLE_HOTELS);
        db.execSQL(CREATE_TABLE_STATUS);
        db.execSQL(CREATE_TABLE_TIME);

    }

    /**
     * Precondition: db must be writable and the seven tables must exist. Each table is checked and
     * filled on its own, so a table emptied later is refilled on the next call while the others
     * stay untouched.
     */
    public void insertInitialData(SQLiteDatabase db) {
        if(isTableEmpty(db,TABLE_NAME) ){
            setLabelVal(db);
        }
        if(isTableEmpty(db,TABLE_NAME1) ){
            setLabelVal1(db);
        }
        if(isTableEmpty(db,TABLE_NAME_MENU) ){
            insertMenuItems(db);
        }
        if(isTableEmpty(db,TABLE_NAME_TABLES) ){
            insertTableItems(db);
        }
        if(isTableEmpty(db,TABLE_NAME_HOTEL) ){
            insertHotelNames(db);
        }
        if(isTableEmpty(db,TABLE_NAME_STATUS) ){
            insertStatusItems(db);
        }
        if(isTableEmpty(db,TABLE_NAME_TIME) ){
            insertTimeItems(db);
        }
    }
    private boolean isTableEmpty(SQLiteDatabase db, String tableName) {
        // Starts false, so an exception or a cursor with no row reports "not empty" and the caller
        // skips seeding that table rather than risk duplicates.
        boolean isEmpty = false;
        Cursor cursor = null;
        try {
            // The table name is concatenated rather than bound, because SQL placeholders cannot
            // stand for identifiers; callers here pass only the class's own name constants.
            String query = "SELECT COUNT(*) FROM " + tableName;
            cursor = db.rawQuery(query, null);
            // COUNT(*) yields exactly one row, so moveToFirst normally succeeds; e.g. a fresh
            // table gives 0 and isEmpty becomes true.
            if (cursor.moveToFirst()) {
                isEmpty = cursor.getInt(0) == 0;
                Log.i("data tables",tableName+" count is : "+ cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when rawQuery or getInt throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return isEmpty;
    }
    /**
     * Writes a single row: Name "Hotel" and four captions in Item1 to Item4, with Item5 and Item6
     * set to empty strings, not NULL. The insert goes through the helper's own getWritableDatabase
     * handle.
     */
    public void setLabelVal(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, "Hotel");
        values.put(COLUMN_ITEM1, "MENU");
        values.put(COLUMN_ITEM2, "Table");
        values.put(COLUMN_ITEM3, "Date_Time");
        values.put(COLUMN_ITEM4, "Status");
        values.put(COLUMN_ITEM5, "");
        values.put(COLUMN_ITEM6, "");
        SQLiteDatabase db1 = this.getWritableDatabase();
            // SQLiteDatabase.insert returns the new row id, 1 for the first row of an empty table,
            // or -1 when the insert fails.
            long insertedRowId = db1.insert(TABLE_NAME, null, values);
            if (insertedRowId != -1) {
                Log.d("Insert", "Row inserted with ID: " + insertedRowId);
            } else {
                Log.e("Insert", "Failed to insert row");
            }
    }
    /**
     * Same pattern as setLabelVal, but the captions are bank-account fields and only Item1 to
     * Item3 are non-empty.
     */
    public void setLabelVal1(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, "Name");
        values.put(COLUMN_ITEM1, "Bank Ac No");
        values.put(COLUMN_ITEM2, "IFSC code");
        values.put(COLUMN_ITEM3, "Bank Name ");
        values.put(COLUMN_ITEM4, "");
        values.put(COLUMN_ITEM5, "");
        values.put(COLUMN_ITEM6, "");
        SQLiteDatabase db1 = this.getWritableDatabase();
        long insertedRowId = db1.insert(TABLE_NAME1, null, values);
        if (insertedRowId != -1) {
            Log.d("Insert", "Row inserted with ID: " + insertedRowId);
        } else {
            Log.e("Insert", "Failed to insert row");
        }
    }

    public void insertMenuItems(SQLiteDatabase db)
    {


        // Sixteen entries become sixteen rows; AUTOINCREMENT gives ids 1 to 16 in array order on a
        // fresh table.
        String menuItems[] = new String[] {

                "Fried Rice",
                "White Rice",
                "Coconut Rice",
                "Fried Egg",
                "Boiled Egg",
                "Chicken",
                "Goat Meat",
                "Pizza",
                "Salad",
                "Pasta",
                "Burger",
                "Milk Shake",
                "Orange Juice",
                "Lemon Juice",
                "Tea",
                "Coffee"

        };

        for (String menuItem : menuItems) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ITEM1, menuItem);
            values.put(COLUMN_ITEM2, "");
            values.put(COLUMN_ITEM3, "");
            values.put(COLUMN_ITEM4, "");
            values.put(COLUMN_ITEM5, "");
            values.put(COLUMN_ITEM6, "");
            // Unlike the caption inserts, the return value is not checked, so no log line shows
            // whether each row was written.
            db.insert(TABLE_NAME_MENU, null, values);
        }
    }
    public void insertTableItems(SQLiteDatabase db)
    {
        // Ten labels, "Table 1" to "Table 10", stored in Item1 with the remaining columns as empty
        // strings.
        String tableData[] = new String[] {
                "Table 1",
                "Table 2",
                "Table 3",
                "Table 4",
                "Table 5",
                "Table 6",
                "Table 7",
                "Table 8",
                "Table 9",
                "Table 10"
        };

        for (String menuItem : tableData) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ITEM1, menuItem);
            values.put(COLUMN_ITEM2, "");
            values.put(COLUMN_ITEM3, "");
            values.put(COLUMN_ITEM4, "");
            values.put(COLUMN_ITEM5, "");
            values.put(COLUMN_ITEM6, "");
            db.insert(TABLE_NAME_TABLES, null, values);
        }
    }
    public void insertStatusItems(SQLiteDatabase db)
  {
      // Four status strings, each stored in Item1 with an empty Item2, matching the two-column
      // status table.
      String tableData[] = new String[] {
              "Opened",
              "On Process",
              "Closed",
              "Available"
      };

      for (String menuItem : tableData) {
          ContentValues values = new ContentValues();
          values.put(COLUMN_ITEM1, menuItem);
          values.put(COLUMN_ITEM2, "");
          db.insert(TABLE_NAME_STATUS, null, values);
      }
  }
  public void insertTimeItems(SQLiteDatabase db)

{
    // The first literal ends with a comma, so the join reads "23-24,1-1.45". Without it, split
    // would yield one merged entry, "23-241-1.45". The result is 23 hourly slots plus 30 shorter
    // ones, 53 rows in total.
    String tableData[] = (
                "1-2,2-3,3-4,4-5,5-6,6-7,7-8,8-9,9-10,10-11,11-12,12-13,13-14,14-15,15-16,16-17,17-18,18-19,19-20,20-21,21-22,22-23,23-24," +
                        "1-1.45,1.45-2.30,2.30-3.15,3.15-4.00,4.00-4.45,4.45-5.30,5.30-6.15,6.15-7.00,7.00-7.45,7.45-8.30,8.30-9.15,9.15-10.00,10.00-10.45,10.45-11.30,11.30-12.15,12.15-1.00,2.00-2.45,2.45-3.30,3.30-4.15,4.15-5.00,5.00-5.45,5.45-6.30,6.30-7.15,7.15-8.00,8.00-8.45,8.45-9.30,9.30-10.15,10.15-11.00,11.00-11.45,11.45-12.30"

    ).split(",");
    for (String menuItem : tableData) {
        // Each slot string is written to the log at error level under the tag "Tag" before its
        // insert.
        Log.e("Tag", menuItem);
        ContentValues values = new ContentValues();
        values.put(COLUMN_ITEM1, menuItem);
        values.put(COLUMN_ITEM2, "");
        db.insert(TABLE_NAME_TIME, null, values);
    }
}
   public void insertHotelNames(SQLiteDatabase db)
   {
       // Eleven entries, each holding a restaurant name and its locality as one string in Item1.
       String tableData[] = new String[] {

                  "Shri Sangeethas: VOC Road Tiruchirapalli Cantt, Trichy",
                  "Sri Gowri Krishnaa Restaurant: Sasthri Road Thillai Nagar, Trichy",
                  "Banana Leaf Restaurant: Rock Fort, Trichy",
                  "Kerala Mess: Thillai Nagar, Trichy, No 99D, 9th Cross Street, Thillai Nagar, Trichy - 620018",
                  "Hotel Kannappa: Thillai Nagar, Trichy, No.73/A, Salai Road, Thillai Nagar, Trichy - 620018",
                  "Kannappa Chettinad Restaurant: Mannarpuram, Trichy, C/o Grand Gardernia Hotel No 22/25, Bye Pass Road, 4 Way Road, Mannarpuram, Trichy - 620020 (Near Mannarpuram Junction)",

                  "Sangam Veg Restaurant: Kamarajar Salai, Madurai",
                  "Hotel New Sri Sabareesh: West Maistry Street, Old Ganesh Mess, Madurai",


                  "Barbeque Nation: T Nagar, Chennai",
                  "Krishna Restaurant: Dr Radhakrishna Salai, Mylapore, Chennai"

       };

       for (String menuItem : tableData) {
           ContentValues values = new ContentValues();
           values.put(COLUMN_ITEM1, menuItem);
           values.put(COLUMN_ITEM2, "");
           values.put(COLUMN_ITEM3, "");
           values.put(COLUMN_ITEM4, "");
           values.put(COLUMN_ITEM5, "");
           values.put(COLUMN_ITEM6, "");
           db.insert(TABLE_NAME_HOTEL, null, values);
       }
   }
    /**
     * The old and new version numbers are not consulted; any version rise runs the same full
     * drop-and-recreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps a table that is absent from stopping the rest of the drops.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MENU);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TABLES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HOTEL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_STATUS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TIME);
        // Recreating through onCreate leaves all seven tables empty, so insertInitialData must run
        // again to restore the seed rows.
        onCreate(db);
    }
}
