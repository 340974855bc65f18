/*
 * Runs CRMUser under Robolectric against a fake device. DeviceProvider answers the contacts and
 * SMS queries with two contacts, one e-mail and two inbox messages: one from Alice's number and
 * one from an unknown number. Each test opens the screen through the home screen's card, then
 * checks the combined list, search, calling, the wait for read permissions, and SMS replies,
 * including multipart messages and recycled rows. setUp grants calling and sending but not
 * reading, so each test decides whether the read permissions are held.
 */
package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import db.apps.com.screenmerge1.Contact;
import db.apps.com.screenmerge1.ContactAdapter;
import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.home.scrMerge.CRMUser;

@RunWith(RobolectricTestRunner.class)
public class CRMUserTest {

    /**
     * Same order as CRMUser requests them, because the permission-request check compares the
     * arrays element by element.
     */
    private static final String[] READ = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS};

    /** The device's contacts and SMS inbox, answered by URI path with the asked columns. */
    public static class DeviceProvider extends ContentProvider {
        /**
         * Keyed by URI path: Phone.CONTENT_URI ends in /data/phones, Email.CONTENT_URI in
         * /data/emails and the SMS inbox in /inbox. data1 is the column behind both Phone.NUMBER
         * and Email.ADDRESS.
         */
        private static final Map<String, List<Map<String, String>>> ROWS = Map.of(
                "/data/phones", List.of(
                        Map.of("contact_id", "1", "display_name", "Alice", "data1", "+15551230001"),
                        Map.of("contact_id", "2", "display_name", "Bob", "data1", "+15551230002")),
                "/data/emails", List.of(Map.of("contact_id", "1", "data1", "alice@example.com")),
                "/inbox", List.of(
                        Map.of("address", "+15551230001", "body", "Is my order ready?"),
                        Map.of("address", "+15559990000", "body", "Offer")));

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection, so the same rows serve any subset of
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // For a path that is not listed, ROWS.get returns null and the loop throws, so every
            // URI CRMUser queries must appear here. Selection and sort order are ignored, so rows
            // come back in the order listed.
            for (Map<String, String> row : ROWS.get(uri.getPath())) {
                // A column missing from the row map becomes a null cell.
                cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // One provider class serves both the contacts and the sms authorities; only the path
        // chooses the rows.
        Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(DeviceProvider.class, "sms");
        // CALL_PHONE lets a tap on a contact start a call and SEND_SMS lets replies go out; the
        // read permissions are left to each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
    }

    private static CRMUser open() {
        return MainActivityTest.openFromHome(CRMUser.class, R.id.crmuserCardId);
    }

    /**
     * RecyclerView creates view holders only after it is measured and laid out; 480 by 2000 pixels
     * is enough room for all four rows.
     */
    private static RecyclerView laidOutList(CRMUser activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsAndSmsAreListedSearchedAndACallStarts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        CRMUser activity = open();
        RecyclerView list = laidOutList(activity);
        // Two phone rows plus two SMS rows.
        assertEquals(4, list.getAdapter().getItemCount());
        // Phone rows come first, so position 2 is the first SMS.
        View smsRow = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Alice", text(smsRow, R.id.tvName)); // the sender's number is Alice's
        assertEquals("Is my order ready?", text(smsRow, R.id.tvMessage));
        assertEquals("+15559990000", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.tvName));
        // Alice sorts first, and her e-mail appears in the view whose id is imageView_phone.
        assertEquals("alice@example.com", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.imageView_phone));

        SearchView search = activity.findViewById(R.id.search_view);
        // false means the query is not submitted, but setQuery still fires onQueryTextChange,
        // which filters; the lower-case query matches Bob.
        search.setQuery("bob", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // Laid out again because the filter changed the rows and the old view holders no longer
        // match them.
        list = laidOutList(activity);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15551230002", call.getDataString());

        // An empty query shows all four rows again.
        search.setQuery("", false);
        assertEquals(4, list.getAdapter().getItemCount());

        // Handing the adapter the list it already holds keeps its rows.
        ArrayList<Contact> same = new ArrayList<>(List.of(new Contact("Contacts", "Carol", "+15551230003", "", "")));
        ContactAdapter adapter = new ContactAdapter(same);
        adapter.updateContacts(same);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void listsWaitForTheReadPermissions() {
        CRMUser activity = open();
        // No read permission is held yet, so onCreate asked for both and loaded nothing.
        assertArrayEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // Request code 1 is CRMUser's; the activity checks the permissions again itself, and 0 is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1, READ, new int[]{0, 0});
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void smsReplyGoesToTheSenderAndAnEmptyOneIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // The SIM's subscription, which the device's SMS service would name.
        ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1);
        CRMUser activity = open();
        ExpandableListView smsView = activity.findViewById(R.id.expandable_list_view);
        ExpandableListAdapter adapter = smsView.getExpandableListAdapter();
        // One group per sender: Alice and the unknown number.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Alice (+15551230001)", text(adapter.getGroupView(0, true, null, smsView), R.id.group_title));

        // The reply row under Alice's group.
        View reply = adapter.getChildView(0, 0, true, null, smsView);
        assertEquals("Is my order ready?", text(reply, R.id.message_text_view));
        ((EditText) reply.findViewById(R.id.sender_message_edit_text)).setText("Yes, come by at 5");
        reply.findViewById(R.id.send_button).performClick();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        assertEquals("+15551230001", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(List.of("Yes, come by at 5"), sms.getLastSentMultipartTextMessageParams().getParts());

        // A reply longer than one SMS goes in parts.
        String longReply = "Your order is ready. ".repeat(10);
        ((EditText) reply.findViewById(R.id.sender_message_edit_text)).setText(longReply);
        reply.findViewById(R.id.send_button).performClick();
        List<String> parts = sms.getLastSentMultipartTextMessageParams().getParts();
        assertEquals(2, parts.size());
        assertEquals(longReply, String.join("", parts));

        // The row recycled for the other sender doesn't carry the reply typed for Alice.
        sms.clearLastSentMultipartTextMessageParams();
        // Passing the used row as convertView imitates recycling; it must come back with an empty
        // reply box.
        View emptyReply = adapter.getChildView(1, 0, true, reply, smsView);
        emptyReply.findViewById(R.id.send_button).performClick();
        // An empty reply sends nothing, and the box shows an error instead.
        assertNull(sms.getLastSentMultipartTextMessageParams());
        assertNotNull(((EditText) emptyReply.findViewById(R.id.sender_message_edit_text)).getError());
    }
}
