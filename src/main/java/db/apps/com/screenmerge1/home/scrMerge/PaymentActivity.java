package db.apps.com.screenmerge1.home.scrMerge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import db.apps.com.screenmerge1.R;

/**
 * UPI payment: opens one of the phone's UPI apps, or hands a payment to a bank account (upi://pay)
 * to them through a chooser. The UPI apps pay; this screen pays nothing by itself.
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * Same order as UPI_PACKAGES; adding an app means adding to both arrays at the same index.
     */
    private static final int[] UPI_BUTTONS = {R.id.pay_with_gpay, R.id.pay_with_phonepe, R.id.pay_with_paytm,
            R.id.pay_with_bhim, R.id.pay_with_npay};
    private static final String[] UPI_PACKAGES = {"com.google.android.apps.nbu.paisa.user", "com.phonepe.app",
            "net.one97.paytm", "in.org.npci.upiapp", "com.naviapp"};

    private EditText holderName, accountNumber, ifscCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        holderName = findViewById(R.id.holder_name);
        accountNumber = findViewById(R.id.account_number);
        ifscCode = findViewById(R.id.ifsc_code);
        View bankingFields = findViewById(R.id.banking_fields_layout);

        for (int i = 0; i < UPI_BUTTONS.length; i++) {
            Button button = findViewById(UPI_BUTTONS[i]);
            String packageName = UPI_PACKAGES[i];
            // packageName is a new local on each pass, so each lambda captures its own button's
            // package rather than the loop index.
            button.setOnClickListener(v -> openUpiApp(packageName, button.getText()));
        }

        Spinner paymentModeSpinner = findViewById(R.id.payment_mode_spinner);
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the selected entry's text, so the spinner's items must contain exactly
                // "Bank Account" for the bank fields to appear.
                boolean bankAccount = "Bank Account".equals(parent.getItemAtPosition(position));
                bankingFields.setVisibility(bankAccount ? View.VISIBLE : View.GONE);
                for (int buttonId : UPI_BUTTONS) {
                    findViewById(buttonId).setVisibility(bankAccount ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.account_pay).setOnClickListener(v -> payToAccount());
    }

    private void openUpiApp(String packageName, CharSequence appName) {
        // Null when the package is not installed or has no launcher screen; both cases show the
        // not-installed message.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(intent);
        }
    }

    private void payToAccount() {
        boolean filled = true;
        // Checks every field without stopping at the first empty one, so all missing fields show
        // their error together; a field holding only spaces counts as empty.
        for (EditText field : new EditText[]{holderName, accountNumber, ifscCode}) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Required");
                filled = false;
            }
        }
        if (!filled) {
            return;
        }
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", accountNumber.getText().toString().trim() + "@"
                        + ifscCode.getText().toString().trim() + ".ifsc.npci")
                .appendQueryParameter("pn", holderName.getText().toString().trim())
                .appendQueryParameter("cu", "INR")
                .build();
        // The chooser lets the user pick which installed app handles the link.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "Pay with"));
    }
}
