/*
 * Shows the device's contacts and received SMS, but only once both read permissions are granted:
 * it asks on first open and loads again from the permission result. loadLists reads the e-mails
 * first, so each phone row can carry its contact's address, then the phones, then the inbox. Each
 * sender is named from the phone rows before the SMS rows are added to the same list. That
 * combined list goes to ContactAdapter, which the search box filters on every keystroke, and the
 * SMS alone go to the grouped list.
 */
package db.apps.com.screenmerge1.home.scrMerge;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import db.apps.com.screenmerge1.Contact;
import db.apps.com.screenmerge1.ContactAdapter;
import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.SMS;
import db.apps.com.screenmerge1.SMSExpandableListAdapter;

/**
 * CRM User: the device's contacts and received SMS in one searchable list (tapping a contact calls
 * it), and the SMS by sender, each with a reply box.
 */
public class CRMUser extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise this request.
     */
    private static final int REQUEST_READ = 1;
    /**
     * Both permissions are needed: contacts give the names and the inbox gives the messages;
     * canRead checks each one.
     */
    private static final String[] READ_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS};

    private ContactAdapter contactAdapter;
    private ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ContactAdapter(new ArrayList<>());
        recyclerView.setAdapter(contactAdapter);
        expandableListView = findViewById(R.id.expandable_list_view);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // onQueryTextChange has already filtered by this text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                contactAdapter.filter(newText);
                return true;
            }
        });

        // If both are already granted the lists load at once; otherwise they stay empty until the
        // user answers the request.
        if (canRead()) {
            loadLists();
        } else {
            ActivityCompat.requestPermissions(this, READ_PERMISSIONS, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores grantResults and checks with the system again, so loading happens only when both
        // permissions are now held; a refusal leaves the lists empty and asks no second time.
        if (requestCode == REQUEST_READ && canRead()) {
            loadLists();
        }
    }

    /**
     * Returns false as soon as any permission in READ_PERMISSIONS is missing.
     */
    private boolean canRead() {
        for (String permission : READ_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the contacts (name, number, e-mail) and the SMS inbox; a sender is named after the
     * contact whose number matches, else shown by number.
     */
    private void loadLists() {
        // Maps contact id to e-mail; a contact with several addresses keeps the last one the
        // cursor returns, because put overwrites.
        Map<String, String> mails = new HashMap<>();
        try (Cursor cursor = getContentResolver().query(Email.CONTENT_URI,
                new String[]{Email.CONTACT_ID, Email.ADDRESS}, null, null, null)) {
            // query may return null; try-with-resources accepts a null resource, and the null
            // check skips the loop.
            while (cursor != null && cursor.moveToNext()) {
                mails.put(cursor.getString(0), cursor.getString(1));
            }
        }

        ArrayList<Contact> contacts = new ArrayList<>();
        // One row per phone number, sorted by display name, so a contact with two numbers appears
        // twice, each time with the same e-mail.
        try (Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                String mail = mails.get(cursor.getString(0));
                // A contact with no e-mail gets an empty string instead of null.
                contacts.add(new Contact("Contacts", cursor.getString(1), cursor.getString(2), mail == null ? "" : mail, ""));
            }
        }

        List<SMS> smsList = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
                new String[]{Telephony.Sms.ADDRESS, Telephony.Sms.BODY}, null, null, Telephony.Sms.Inbox.DEFAULT_SORT_ORDER)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                // At this point contacts holds only phone rows, so senders are matched against
                // real contacts: +15551230001 becomes Alice when her number matches, while an
                // unknown number is kept as it is.
                smsList.add(new SMS(senderName(contacts, number), number, cursor.getString(1)));
            }
        }
        // Added after the inbox loop, so phone rows come first and SMS rows follow in inbox order.
        for (SMS sms : smsList) {
            contacts.add(new Contact("Sms", sms.getSenderName(), sms.getPhoneNumber(), "", sms.getMessage()));
        }

        contactAdapter.updateContacts(contacts);
        // Replaces any earlier adapter, so loading a second time does not add duplicate groups.
        expandableListView.setAdapter(new SMSExpandableListAdapter(this, smsList));
    }

    /**
     * Walks the list and returns the first contact that PhoneNumberUtils.compare treats as the
     * same number, allowing for formatting differences; with no match it falls back to the raw
     * number.
     */
    private static String senderName(List<Contact> contacts, String number) {
        for (Contact contact : contacts) {
            if (PhoneNumberUtils.compare(contact.getPhone(), number)) {
                return contact.getName();
            }
        }
        return number;
    }
}
