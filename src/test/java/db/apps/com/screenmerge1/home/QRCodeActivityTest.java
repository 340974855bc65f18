/*
 * Tests QRCodeActivity against a TestServer. Before each test, user id "u1" is stored in the
 * "user_session" preferences and the server is given canned booking, update and cancel answers.
 * openGrid picks December 2026 in the date dialog and waits until the slot map holds a view for
 * every "day_hour" key. colorOf reads a slot's background fill, and pick long-presses a slot and
 * invokes a popup menu entry by title. Together they test the hotel table, QR image fetching,
 * scanning and dialling, grid colouring from fetched bookings, booking, cancelling, the reschedule
 * filter dialog, and bookings arriving over the WebSocket client.
 */
package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.SqlLiteDb.QRCOdeDataBaseHelpher;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /**
     * The hotel that the first two served bookings name, and the one the grid is expected to show
     * once the hotel is chosen.
     */
    private static final String HOTEL = "Shri Sangeethas: VOC Road Tiruchirapalli Cantt, Trichy";
    /**
     * Slot fills are compared against these: white is a free slot, red is a slot booked by u1, and
     * green is one booked by another user, as the day 5 and day 6 bookings show.
     */
    private static final int WHITE = Color.parseColor("#FFFFFF");
    private static final int RED = Color.parseColor("#FF0000");
    private static final int GREEN = Color.parseColor("#00FF00");

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the user id is stored before any activity reads it, and
        // later requests are checked for "u1".
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE)
                .edit().putString("userId", "u1").commit();
        server = new TestServer();
        // u1's own booking on day 5 at 10, another user's on day 6 at 11, and one at another hotel.
        server.answers.put("/FetchHotelTime", "{\"status\":\"success\",\"data\":["
                + "{\"id\":1,\"user_id\":\"u1\",\"hotel_name\":\"" + HOTEL + "\",\"date\":\"2026-12-5\",\"timing\":\"10\",\"timestamp\":\"t\"},"
                + "{\"id\":2,\"user_id\":\"u2\",\"hotel_name\":\"" + HOTEL + "\",\"date\":\"2026-12-6\",\"timing\":\"11\",\"timestamp\":\"t\"},"
                + "{\"id\":3,\"user_id\":\"u2\",\"hotel_name\":\"Barbeque Nation: T Nagar, Chennai\",\"date\":\"2026-12-7\",\"timing\":\"12\",\"timestamp\":\"t\"}]}");
        // Both the update and cancel paths answer at once; the cancel answer's status text is what
        // produces the "Your Booking Deleted" toast checked later.
        server.answers.put("/UpdateHotelTime", "{\"status\":\"success\"}");
        server.answers.put("/CancelHotelBooking", "{\"status\":\"Deleted\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    private static QRCodeActivity open() {
        return MainActivityTest.openFromHome(QRCodeActivity.class, R.id.qrcodeCardId);
    }

    /**
     * Idling after setSelection lets the posted selection listener run before the caller inspects
     * the table.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks December 2026 in the date dialog, which lists the bookings into the slot grid. */
    private static QRCodeActivity openGrid() throws Exception {
        QRCodeActivity activity = open();
        activity.findViewById(R.id.dateText).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December; the date text then reads "2026-12".
        dialog.updateDate(2026, 11, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // December has 31 days of 24 hourly slots, so 744 views mark a finished grid; the grid is
        // filled only after the fetch answer arrives.
        TestServer.waitUntil(() -> activity.timeSlotMap.size() == 31 * 24);
        return activity;
    }

    private static int colorOf(QRCodeActivity activity, String slot) {
        // Slot backgrounds are GradientDrawables, and the default colour of their colour state
        // list is the fill that was set.
        return ((GradientDrawable) activity.timeSlotMap.get(slot).getBackground()).getColor().getDefaultColor();
    }

    /** Long-presses a slot and picks an entry of the booking menu that pops up. */
    private static void pick(QRCodeActivity activity, String slot, String entry) {
        activity.timeSlotMap.get(slot).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu opens as its own window, so the newest root registered with
        // WindowManagerGlobal (the last name) is searched for its ListView.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = findList(windows.getRootView(names[names.length - 1]));
        // The list's MenuAdapter exposes the popup's menu, which findItem searches by title,
        // submenus included.
        MenuItem item = findItem(((MenuAdapter) list.getAdapter()).getAdapterMenu(), entry);
        ((MenuItemImpl) item).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null; the loop condition stops
     * at once for views that are not ViewGroups.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * An item with a submenu is searched inside and its own title is not compared; contentEquals
     * is used because titles are CharSequences. It gives null when no item matches.
     */
    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuItem found = item.hasSubMenu() ? findItem(item.getSubMenu(), title)
                    : title.contentEquals(item.getTitle()) ? item : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hotelCategoryShowsCaptionsAndTheChosenHotelsChoices() {
        // A first start before the one under test means the seeding ran twice, which the row
        // counts at the end check.
        open();
        QRCodeActivity activity = open();
        Spinner category = activity.findViewById(R.id.qrSpinner);
        select(category, 1); // "Hotel"
        assertEquals("MENU", activity.header1.getText().toString());
        assertEquals("Status", activity.header4.getText().toString());

        Spinner hotels = activity.findViewById(R.id.qrSpinner_header);
        assertEquals(10, hotels.getCount());
        select(hotels, 1);
        TableLayout table = activity.findViewById(R.id.tableLayout);
        // One header row plus one data row for the chosen hotel.
        assertEquals(2, table.getChildCount());
        TableRow row = (TableRow) table.getChildAt(1);
        assertEquals("Fried Rice", ((Spinner) row.findViewById(R.id.header_spinner2)).getItemAtPosition(0));
        assertEquals(10, ((Spinner) row.findViewById(R.id.header_spinner3)).getCount());
        assertEquals("1-2", ((Spinner) row.findViewById(R.id.header5_spinner4)).getItemAtPosition(0));

        // Choosing "Hotel" again keeps the one header row.
        select(category, 0);
        select(category, 1);
        assertEquals(2, table.getChildCount());
        // The same headerRow object is still the first child, so reselecting does not add another
        // header.
        assertEquals(activity.headerRow, table.getChildAt(0));

        // Two starts seeded the caption row and the data row once each, each in its own table.
        SQLiteDatabase db = new QRCOdeDataBaseHelpher(activity).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "QRCodeLabelTable"));
        // Exactly one row whose Name column holds 'Name', so the second start did not insert the
        // seed row again.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "QRCodeDataTable", "Name = 'Name'"));
    }

    @Test
    public void generateShowsTheServersQrImageOrSaysWhyNot() throws Exception {
        // A 29 by 29 PNG, base64-encoded as file_content; the width checked afterwards shows the
        // served image, not the placeholder, was decoded and shown.
        BufferedImage image = new BufferedImage(29, 29, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.answers.put("/FetchQRCode", "{\"status\":\"success\",\"mime_type\":\"image/png\",\"file_name\":\"newfile10.png\","
                + "\"file_content\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"}");

        QRCodeActivity activity = open();
        select(activity.findViewById(R.id.qrSpinner), 1);
        select(activity.findViewById(R.id.qrSpinner_header), 1);
        ImageView qrImage = activity.findViewById(R.id.qrCodeImageView);
        // The drawable before the click is kept so the wait can tell by identity when the image
        // view has been replaced.
        Drawable placeholder = qrImage.getDrawable();
        View generate = activity.findViewById(R.id.header_data5);
        generate.performClick();
        TestServer.waitUntil(() -> qrImage.getDrawable() != placeholder);

        assertEquals(29, ((BitmapDrawable) qrImage.getDrawable()).getBitmap().getWidth());
        String request = server.received.get("/FetchQRCode");
        // Position 1 of the hotel spinner is this restaurant, and the request JSON carries the
        // chosen hotel, menu, table and time.
        assertTrue(request, request.contains("\"hotel\":\"Sri Gowri Krishnaa Restaurant: Sasthri Road Thillai Nagar, Trichy\""));
        assertTrue(request, request.contains("\"menu\":\"Fried Rice\"") && request.contains("\"table\":\"Table 1\"")
                && request.contains("\"time\":\"1-2\""));

        // Without an answer TestServer replies 404, which must end in the failure toast.
        server.answers.remove("/FetchQRCode");
        generate.performClick();
        TestServer.waitUntil(() -> "Failed to fetch image".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedAccountIsShownAndItsNumberDialled() {
        // CALL_PHONE is granted to the app before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        QRCodeActivity activity = open();
        activity.findViewById(R.id.scanButton).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scan button starts the ZXing CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // receiveResult hands this result to the activity for the scan intent; the scanned JSON's
        // ifscCode shows up as the phone number in the toast and in the dial URI.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                "{\"accountNumber\":\"1234567890\",\"ifscCode\":\"5550100199\",\"name\":\"Sample User\"}"));
        assertEquals("Account: 1234567890\nPhone: 5550100199\nName: Sample User", ShadowToast.getTextOfLatestToast());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction()); // the user confirms the call
        assertEquals("tel:5550100199", call.getDataString());

        // Text that is not account JSON gives only a toast and starts no activity.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "not an account"));
        assertEquals("Invalid QR Code data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickingAMonthColoursTheSlotGridFromTheBookings() throws Exception {
        QRCodeActivity activity = openGrid();
        assertEquals("2026-12", ((TextView) activity.findViewById(R.id.dateText)).getText().toString());
        // u1's booking on "2026-12-5" at timing "10" lands on key "5_10" and is red, while u2's on
        // day 6 at 11 is green.
        assertEquals(RED, colorOf(activity, "5_10"));
        assertEquals(GREEN, colorOf(activity, "6_11"));
        assertEquals(WHITE, colorOf(activity, "7_12")); // another hotel's booking
        assertEquals(WHITE, colorOf(activity, "5_11"));
        // Days run from 1 to 31 and hours from 0 to 23, so "31_0" exists and "0_0" does not.
        assertTrue(activity.timeSlotMap.containsKey("31_0")); // days 1 to 31
        assertFalse(activity.timeSlotMap.containsKey("0_0"));
    }

    @Test
    public void bookingAFreeSlotSendsItAndReddensThatSlot() throws Exception {
        QRCodeActivity activity = openGrid();
        // Slot "3_7" has no booking, so booking it is allowed.
        pick(activity, "3_7", "Booking");
        TestServer.waitUntil(() -> "success".equals(ShadowToast.getTextOfLatestToast()));

        String request = server.received.get("/UpdateHotelTime");
        // The date is sent whole as "2026-12-3" with the hour alone as timing "7".
        assertTrue(request, request.contains("\"hotel_name\":\"" + HOTEL + "\"") && request.contains("\"user_id\":\"u1\"")
                && request.contains("\"date\":\"2026-12-3\"") && request.contains("\"timing\":\"7\""));
        assertEquals(RED, colorOf(activity, "3_7"));
        // Only the booked slot changes and the others stay white.
        assertEquals(WHITE, colorOf(activity, "31_23"));
    }

    @Test
    public void cancellingAnOwnBookingSendsItAndWhitensThatSlot() throws Exception {
        QRCodeActivity activity = openGrid();
        pick(activity, "5_10", "Cancel Booking");
        TestServer.waitUntil(() -> "Your Booking Deleted".equals(ShadowToast.getTextOfLatestToast()));

        String request = server.received.get("/CancelHotelBooking");
        // Unlike booking, cancelling sends the month "2026-12" and the day "5" as separate fields.
        assertTrue(request, request.contains("\"user_id\":\"u1\"") && request.contains("\"date\":\"2026-12\"")
                && request.contains("\"day\":\"5\"") && request.contains("\"timing\":\"10\"")
                && request.contains("\"hotel_name\":\"" + HOTEL + "\""));
        assertEquals(WHITE, colorOf(activity, "5_10"));
    }

    @Test
    public void rescheduleFilterRefusesAnEmptyValueAndClears() throws Exception {
        QRCodeActivity activity = openGrid();
        // Reschedule opens a dialog with a value field, and applying it while empty is refused
        // with a toast.
        pick(activity, "3_7", "Reschedule");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_apply).performClick();
        assertEquals("Please enter a value", ShadowToast.getTextOfLatestToast());

        // The dialog is opened afresh and the latest one is used.
        pick(activity, "3_7", "Reschedule");
        dialog = ShadowDialog.getLatestDialog();
        EditText value = dialog.findViewById(R.id.edittext_value);
        value.setText("9");
        // Clear empties the field, toasts and dismisses the dialog.
        dialog.findViewById(R.id.button_clear).performClick();
        assertEquals("", value.getText().toString());
        assertEquals("Filter cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webSocketBookingColoursItsOwnSlotOnly() throws Exception {
        QRCodeActivity activity = openGrid();
        // The greeting line has no booking fields and must leave the grid as it is.
        activity.client.onMessage("Connected to the server. Waiting for updates...");
        // Message fields are user, hotel, hour and year-month-day: u1 at hour 7 on day 3 goes red,
        // and u2 at hour 8 on day 4 goes green.
        activity.client.onMessage("User ID: u1, Hotel: " + HOTEL + ", Timing: 7, Date: 2026-12-3");
        activity.client.onMessage("User ID: u2, Hotel: " + HOTEL + ", Timing: 8, Date: 2026-12-4");
        // A partial message, another hotel's and another month's leave the grid alone.
        activity.client.onMessage("User ID: u2, Timing: 12");
        activity.client.onMessage("User ID: u2, Hotel: Barbeque Nation: T Nagar, Chennai, Timing: 9, Date: 2026-12-9");
        activity.client.onMessage("User ID: u2, Hotel: " + HOTEL + ", Timing: 10, Date: 2026-11-10");

        assertEquals(RED, colorOf(activity, "3_7"));
        assertEquals(GREEN, colorOf(activity, "4_8"));
        assertEquals(WHITE, colorOf(activity, "31_23"));
        // Each slot has its own background drawable, so recolouring one slot cannot recolour
        // another.
        assertNotSame(activity.timeSlotMap.get("3_7").getBackground(), activity.timeSlotMap.get("4_8").getBackground());
        // The other hotel's slot (9_9) and the November slot (10_10) stay white.
        assertEquals(WHITE, colorOf(activity, "9_9"));
        assertEquals(WHITE, colorOf(activity, "10_10"));
        // The partial message had hour 12 but no date, and day 4's hour 12 stays white, so no date
        // is carried over from the message before it.
        assertEquals(WHITE, colorOf(activity, "4_12"));
    }
}
