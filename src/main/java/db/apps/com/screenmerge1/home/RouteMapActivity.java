/*
 * Builds a directions URL from two text fields each time Go is pressed and hands it to whichever
 * installed app handles ACTION_VIEW for that link.
 */
package db.apps.com.screenmerge1.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import db.apps.com.screenmerge1.R;

/**
 * Collects a source and destination; the Go button opens the route between them in a maps app.
 */
public class RouteMapActivity extends AppCompatActivity {

    private EditText sourceEditText, destinationEditText;
    private Button goButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_map);

        sourceEditText = findViewById(R.id.sourceEditText);
        destinationEditText = findViewById(R.id.destinationEditText);
        goButton = findViewById(R.id.goButton);

        // Text is read at click time, so edits made after onCreate count. Uri.encode escapes
        // spaces and symbols, so "New York" becomes "New%20York" and cannot break the query. Empty
        // fields give empty origin or destination values.
        goButton.setOnClickListener(v -> {
            String source = sourceEditText.getText().toString();
            String destination = destinationEditText.getText().toString();
            Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + Uri.encode(source)
                    + "&destination=" + Uri.encode(destination));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }
}
