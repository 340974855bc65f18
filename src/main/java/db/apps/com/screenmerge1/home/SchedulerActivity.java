/*
 * Fills the scheduler screen's spinner with two fixed choices and attaches no selection listener,
 * so picking one changes only what the spinner shows.
 */
package db.apps.com.screenmerge1.home;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import db.apps.com.screenmerge1.R;

public class SchedulerActivity extends AppCompatActivity {

    private Spinner schedulerSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduler);

        schedulerSpinner = findViewById(R.id.schedulerSpinner);
        // Order here is display order, so "School" is selected when the screen opens.
        String[] schedulerItems = {"School", "Construction"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, schedulerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schedulerSpinner.setAdapter(adapter);
    }
}
