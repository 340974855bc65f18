/*
 * Builds the table view by hand: the COLUMNS names become the header row, and each cursor row
 * becomes one TableRow of padded TextViews holding the string value of each column. Rows appear in
 * the order getMergedData's cursor returns them.
 */
package db.apps.com.screenmerge1.home.scrMerge;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.SqlLiteDb.UIDatabaseHelper;

/**
 * "Screen Merge": the stored screen grid as a table, a header row and then one row per merged
 * entry of UIDatabaseHelper.getMergedData.
 */
public class TableActivity extends AppCompatActivity {

    /**
     * Used both as header labels and as the result column names read from each row, so every entry
     * must match a column that the merged query returns.
     */
    private static final String[] COLUMNS = {"Icon_name", "GridID", "GridSize", "MergingStart", "MergingEnd", "Merge"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);

        TableLayout tableLayout = findViewById(R.id.tableLayout);
        tableLayout.addView(createRow(COLUMNS));

        UIDatabaseHelper dbHelper = new UIDatabaseHelper(getApplicationContext());
        // try-with-resources closes the cursor when drawing ends, even if a lookup throws.
        try (Cursor cursor = dbHelper.getMergedData(dbHelper.getReadableDatabase())) {
            while (cursor.moveToNext()) {
                String[] values = new String[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    // getColumnIndexOrThrow throws IllegalArgumentException for a name the query
                    // lacks, which stops onCreate.
                    values[i] = cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[i]));
                }
                tableLayout.addView(createRow(values));
            }
        }
    }

    private TableRow createRow(String[] values) {
        TableRow row = new TableRow(this);
        for (String value : values) {
            TextView cell = new TextView(this);
            cell.setText(value);
            // Padding is given in pixels, not dp.
            cell.setPadding(16, 16, 16, 16);
            row.addView(cell);
        }
        return row;
    }
}
