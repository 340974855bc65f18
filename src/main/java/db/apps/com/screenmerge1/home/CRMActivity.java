/*
 * Shows a screen whose spinner is filled with a fixed list of ten appliance names, using the
 * platform's simple row layouts for the closed spinner and its dropdown.
 */
package db.apps.com.screenmerge1.home;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import db.apps.com.screenmerge1.R;

public class CRMActivity extends AppCompatActivity {

    private Spinner crmSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crmactivity);

        crmSpinner = findViewById(R.id.crmSpinner);
        // Array order is display order, so "Cycle" at index 0 is selected when the screen opens.
        String[] crmItems = {"Cycle", "Mixi", "Grinder", "Fridge", "AC", "Washing Machine", "Vacuum Cleaner", "Iron Box", "Gas Stove", "Cooker"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, crmItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        crmSpinner.setAdapter(adapter);
    }
}
