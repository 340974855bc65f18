/*
 * Lets the user pick a category and a hotel from lists stored in local SQLite tables, choose menu,
 * table and time values, and fetch a server-built QR image for that choice. It also scans QR codes
 * with ZXing and opens the dialer with a number read from the scanned JSON. A second flow starts
 * when a month is picked: fetchHotelTiming loads every booking over Retrofit, generateTimeSlots
 * draws a 31-day by 24-hour grid coloured by owner, and a WebSocket then recolours cells as
 * booking messages arrive. Spinner listeners write strHotel, strMenu, strTable and strTime, which
 * fetchQRCode reads. Grid cells and their colour strings are shared through maps keyed "day_hour",
 * which long-press, popup-menu and socket handlers all read and update.
 */
package db.apps.com.screenmerge1.home;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeWriter;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.SqlLiteDb.QRCOdeDataBaseHelpher;
import db.apps.com.screenmerge1.SqlLiteDb.TimeSlotBookmenuDatabaseHelper;
import db.apps.com.screenmerge1.home.Request.HotelBookingRequest;
import db.apps.com.screenmerge1.home.Request.HotelTimeSlotCancelRequest;
import db.apps.com.screenmerge1.home.Response.HotelBookingResponse;
import db.apps.com.screenmerge1.home.Response.HotelTimeSlotBookingResponse;
import db.apps.com.screenmerge1.home.Response.HotelTimeslotCancelResponse;
import db.apps.com.screenmerge1.home.Session.SharedPreferenceHelper;
import db.apps.com.screenmerge1.home.Utill.DateComparison;
import db.apps.com.screenmerge1.home.api.APIClient;
import db.apps.com.screenmerge1.home.api.APIInterface;
import db.apps.com.screenmerge1.home.scrMerge.QRRequest;
import db.apps.com.screenmerge1.home.websocket.ChatWebSocketClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeActivity extends AppCompatActivity {
    /**
     * Label table read by queryData and queryData1; each row maps a Name, such as a category, to
     * six label columns Item1 to Item6.
     */
    private static final String TABLE_NAME = "QRCodeLabelTable";
    /**
     * Lookup tables for hotels, menu items, status options, tables and time options; every getter
     * below reads only their Item1 column.
     */
    private static final String TABLE_NAME_HOTEL = "Hotels_Name";
    private static final String TABLE_NAME_MENU = "Menu_Item";
    private static final String TABLE_NAME_STATUS = "status_Option";
    private static final String TABLE_NAME_TABLES = "Tables_Item";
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
     * Category spinner holding "Hospital" and "Hotel"; its selection sets targetName and fills the
     * header labels.
     */
    private Spinner qrSpinner;
    /**
     * Hotel spinner filled from Hotels_Name; its selection sets hotelName and strHotel and
     * rebuilds the input row.
     */
    Spinner qrSpinner_header;
    private ImageView qrCodeImageView;
    private static final String ACCOUNT_INFO = "{\"accountNumber\":\"1234567890\",\"ifscCode\":\"5550100199\",\"name\":\"Sample User\"}";
    /**
     * Number taken from the last scanned QR code. It stays set while a permission request is
     * pending so onRequestPermissionsResult can dial it, and is cleared only after dialing when
     * permission was already granted.
     */
    String phonenumber="";

    APIInterface apiInterface;
    /**
     * tableLayout is the on-screen form table; tableLayout1 is the grid table inside the inflated
     * time-slot scroll view.
     */
    TableLayout tableLayout,tableLayout1;
    /**
     * headerRow holds the five category labels and is attached once; tableRow1 keeps the last
     * input row so createDynamicTable1 can remove it before adding a new one.
     */
    TableRow headerRow,headerRow_spinner,tableRow1;
    /**
     * timeSlotTextView is reassigned for every cell in generateTimeSlots, so once the loop ends it
     * refers to the last cell built.
     */
    TextView header1, header2, header3, header4, header5,timeSlotTextView;
    Spinner header_spinner1,header_spinner2,header_spinner3,header_spinner4;
    Button header_data5;
    /**
     * Category chosen in qrSpinner; it is the key looked up in the label map and is sent as the QR
     * request value.
     */
    String targetName="";
    /**
     * Trimmed selections copied into each QR request; strHotel is also the hotel that grid
     * matching and socket messages compare against.
     */
    String strMenu="",strTable="",strTime="",strHotel="",strStatus="";
    private Spinner spinnerColumn;
    private Spinner spinnerCondition;
    private EditText editTextValue;
    private Button buttonApply;
    private Button buttonClear;
    private List<String> bookedSlots;
    TextView dateText;
    TimeSlotBookmenuDatabaseHelper objtsbook;
    /**
     * Last colour applied by grid, popup or socket code; the long-press handler only logs it.
     */
    int color=0;
    /**
     * Indexed [day][hour]; the grid uses days 1 to 31, so row 0 never has a cell. A 1 marks a
     * booked slot, whether the current user's or someone else's.
     */
    private int[][] timeSlotState = new int[32][24]; // [day 1-31][hour], 1: booked
    /**
     * Pattern array written and painted by fetcharrayval only.
     */
    private int[][] timeSlotState1 = new int[32][24];
    /**
     * Set to the same value as timeSlotState on every path that writes either.
     */
    private int[][] timeSlotStateUser = new int[32][24];
   LinearLayout lintimeslot;
   ScrollView scrolltimeslot;
   private LinearLayout timeSlotContainer;
    /**
     * Maps "day_hour" to its grid cell; for example "7_14" is day 7 in the 14:00 column. It is
     * cleared and refilled by each generateTimeSlots run.
     */
    Map<String, TextView> timeSlotMap = new HashMap<>();
    /**
     * Colour string per "day_hour": "#FFFFFF" free, "#FF0000" booked by the current user,
     * "#00FF00" booked by another user. The long-press handler branches on this value, not on the
     * view's actual background.
     */
    Map<String, String> timeSlotColorMap = new HashMap<>();
    /**
     * Body of the last fetchHotelTiming response; generateTimeSlots scans its data list once for
     * every cell.
     */
    HotelTimeSlotBookingResponse hotelResponses; 
    /**
     * Last "day_hour" key computed by a long press, popup action, dialog or socket message.
     */
    String uniqueid1="";
    int backcolor=0;
    /**
     * Last button pressed in showPromptDialog, returned by getClickedButton.
     */
    private String buttonClicked = "";
    /**
     * Reassigned to a new drawable for every cell, so each cell keeps its own background instance
     * that the popup handlers later recolour.
     */
    GradientDrawable borderDrawable = null;
    /**
     * Booking WebSocket; closed before each grid rebuild and in onDestroy so only one connection
     * stays open.
     */
    public ChatWebSocketClient client;
    /**
     * Fields parsed from the latest socket message; all four are reset before each parse, so
     * values from an earlier message never carry over.
     */
    String UserID = "", Hotel = "", Timing = "", Date = "";
    /**
     * selectedDay and timing are set by a long press and read by UpdateHotelBookingTime; hotelName
     * is set by the hotel spinner.
     */
    private String selectedDay;
    private String hotelName;
    private String timing;
    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode);

        qrSpinner = findViewById(R.id.qrSpinner);
        qrCodeImageView = findViewById(R.id.qrCodeImageView);
        apiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);
        tableLayout = findViewById(R.id.tableLayout);
        qrSpinner_header= findViewById(R.id.qrSpinner_header);
        // Inflated with attachToRoot false so createDynamicTable2 decides when it joins the table.
        headerRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.table_header_row, tableLayout, false);
        header1 = headerRow.findViewById(R.id.header1);
        header2 = headerRow.findViewById(R.id.header2);
        header3 = headerRow.findViewById(R.id.header3);
        header4 = headerRow.findViewById(R.id.header4);
        header5 = headerRow.findViewById(R.id.header5);
        // Its spinners and button are looked up here, but createDynamicTable1 inflates its own
        // copy of this layout for the row that is shown.
        headerRow_spinner = (TableRow) LayoutInflater.from(this).inflate(R.layout.table_hotel_data, tableLayout, false);
        header_spinner2 = headerRow_spinner.findViewById(R.id.header_spinner2);
        header_spinner3 = headerRow_spinner.findViewById(R.id.header_spinner3);
        header_spinner4= headerRow_spinner.findViewById(R.id.header5_spinner4);
        header_data5= headerRow_spinner.findViewById(R.id.header_data5);
        dateText = findViewById(R.id.dateText);
        lintimeslot=findViewById(R.id.lintimeslot);
        // Inflated detached; generateTimeSlots attaches it to lintimeslot once the grid rows
        // exist.
        scrolltimeslot = (ScrollView) LayoutInflater.from(QRCodeActivity.this).inflate(R.layout.timeslot_layout, lintimeslot, false);
        timeSlotContainer = scrolltimeslot.findViewById(R.id.timeSlotContainer);
        tableLayout1 = scrolltimeslot.findViewById(R.id.tableLayout);
        // These names must equal Name keys in the label table, or neither listener below builds
        // anything.
        String[] qrItems = {"Hospital", "Hotel"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, qrItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        qrSpinner.setAdapter(adapter);

        // insertInitialData seeds the tables through the writable handle before the reads below
        // use the readable one.
        QRCOdeDataBaseHelpher dbHelper = new QRCOdeDataBaseHelpher(getApplicationContext());
        SQLiteDatabase db1 = dbHelper.getWritableDatabase();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Insert initial data
        dbHelper.insertInitialData(db1);
         // Read once; the listener below captures this list, so spinner positions index straight
         // into it.
         List<String> spinner1Data = getHotelNames(db);

         ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinner1Data);
         adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         qrSpinner_header.setAdapter(adapter1);
         adapter1.notifyDataSetChanged();
        bookedSlots = new ArrayList<>();
        bookedSlots.add("09:00 - 09:45");
        bookedSlots.add("14:15 - 15:00");

        // Second helper for booking menus; once seeded, its fetchDataIn3DArray supplies the
        // entries of the long-press popup menu.
        objtsbook = new TimeSlotBookmenuDatabaseHelper(getApplicationContext());
        SQLiteDatabase db12 = objtsbook.getWritableDatabase();

        // Insert initial data
        objtsbook.insertInitialData(db12);
        // Stores the hotel, then rebuilds the menu/table/time row only when the current category
        // exists as a key in the label map. Selecting another hotel therefore replaces the row and
        // resets its spinners.
        qrSpinner_header.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Spinner 1 selected: " + spinner1Data.get(position), Toast.LENGTH_SHORT).show();
                System.out.println("main spinner : "+spinner1Data.get(position));
                hotelName=spinner1Data.get(position);
                // Re-reads the whole label table on every selection, so rows added at run time are
                // seen.
                HashMap<String, List<String>> dataMap = queryData1(db);
                strHotel= spinner1Data.get(position).trim();
                if (dataMap.containsKey(targetName)) {
                    List<String> spinner2Data = getMenuItems(db);    // table_name=Menu_Item
                    List<String> spinner3Data = getTableItems(db);    // table_name=Tables_Item
                    List<String> spinner4Data = getTimeItems(db);    // table_name=Time_Option
                    System.out.println("main spinner1 : "+spinner1Data.get(position));
                    // Order matters: createDynamicTable1 reads index 0 as menu, 1 as table and 2
                    // as time.
                    List<List<String>> spinnerData = Arrays.asList(spinner2Data, spinner3Data,spinner4Data);
                  createDynamicTable1(tableLayout, spinnerData, "");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Handle case when no item is selected
            }
        });
        // Stores the trimmed category and shows its labels; queryData1 always builds six items, so
        // createDynamicTable2's five reads fit.
        qrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Spinner 1 selected: " + qrItems[position], Toast.LENGTH_SHORT).show();

                targetName=qrItems[position].trim();
                HashMap<String, List<String>> dataMap = queryData1(db);
                if (dataMap.containsKey(targetName)) {
                    List<String> items = dataMap.get(targetName);
                    System.out.println("sub spinner size: "+items.size());

                    createDynamicTable2(tableLayout,items);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Handle case when no item is selected
            }
        });

        // Launches ZXing's scanner limited to QR codes on camera 0; the decoded text comes back
        // through onActivityResult.
        findViewById(R.id.scanButton).setOnClickListener(view -> {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats("QR_CODE"); // Use "QR_CODE" instead of "QR"
            integrator.setPrompt("Scan QR Code");
            integrator.setCameraId(0);
            integrator.initiateScan();
        });
    }

    /**
     * Encodes the text locally into a 500 by 500 module matrix and shows it; an encoding failure
     * only logs and raises a toast.
     */
    private void generateQRCode(String data) {

        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, 500, 500);
            Bitmap bitmap = toBitmap(bitMatrix);
            qrCodeImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error generating QR code", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Copies the matrix pixel by pixel, set bits black and the rest white; a 500 by 500 matrix
     * takes 250,000 setPixel calls.
     */
    private Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
        }
   


    /**
     * Stores only year and month as "year-month" with a one-based, unpadded month. For example,
     * month index 2 gives a value ending in "-3", and generateTimeSlots compares that text exactly
     * with the first two parts of each booking date, so "03" would not match. It then starts the
     * booking fetch.
     */
    public void showdate(View v)
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            String selectedDate = selectedYear + "-" + (selectedMonth + 1);
            dateText.setText(selectedDate);
            fetchHotelTiming();
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // parseActivityResult returns null for request codes the integrator did not start, and a
        // cancelled scan has null contents; both paths end at the toast.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            String scannedData = result.getContents();
            displayDecodedData(scannedData);
        } else {
            Toast.makeText(this, "No QR code scanned", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a JSON object with accountNumber, ifscCode and name. A missing key or non-JSON text
     * throws and lands in the catch. The ifscCode value is shown as the phone and used as the
     * number to dial.
     */
    private void displayDecodedData(String scannedData) {
        try {
            JSONObject jsonObject = new JSONObject(scannedData);
            String accountNumber = jsonObject.getString("accountNumber");
            String ifscCode = jsonObject.getString("ifscCode");
            String name = jsonObject.getString("name");

            Toast.makeText(this,
                    "Account: " + accountNumber + "\nPhone: " + ifscCode + "\nName: " + name,
                    Toast.LENGTH_LONG).show();

            phonenumber=ifscCode;
            // With CALL_PHONE granted, the dialer opens at once; otherwise request code 100 is
            // used and phonenumber is kept for the permission callback.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted, perform action
                System.out.println("hi");
                // Skips the dialer when the decoded field is empty.
                if(!phonenumber.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phonenumber));
                    startActivity(intent);
                    System.out.println("hi : "+phonenumber);
                    phonenumber="";
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 100);
                Toast.makeText(getApplicationContext(), "Permission required to make calls", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid QR Code data", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 dials the number retained by displayDecodedData once the grant arrives.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted! Try again to make a call.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phonenumber));
                startActivity(intent);
            } else {
                Toast.makeText(this, "Permission Denied to Make Calls", Toast.LENGTH_SHORT).show();
            }
        }

        // Code 3 only reports a denial; a grant does nothing here.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, "Permission Denied to Write Contacts", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the request from fixed app, screen and element identifiers plus the category and the
     * last spinner selections. A "success" status carries a Base64 image in fileContent; any other
     * status shows fileName in the toast.
     */
    private void fetchQRCode()
    {
        try {
            QRRequest objqr = new QRRequest();
            objqr.setValue(targetName);

            objqr.setFilename("newfile10");
            objqr.setAppid("ScreenMerge");
            objqr.setScreenid("QrCOdegenerate");
            objqr.setLayoutid("submenu1");
            objqr.setElementid("qrCodeImageView");
            objqr.setElementcontent(strHotel);
            objqr.setHotel(strHotel);
            objqr.setMenu(strMenu);
            objqr.setTable(strTable);
            objqr.setTime(strTime);

            Call<ImageResponse> stateResp = apiInterface.FetchQRCode(objqr);
            stateResp.enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ImageResponse imageResponse = response.body();
                        if ("success".equals(imageResponse.getStatus())) {
                            // Decode Base64 string to byte array
                            byte[] decodedBytes = Base64.decode(imageResponse.getFileContent(), Base64.DEFAULT);
                            // Decode byte array into bitmap
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                            // Set bitmap to ImageView
                            qrCodeImageView.setImageBitmap(bitmap);
                        } else {
                            Toast.makeText(QRCodeActivity.this, "Error: " + imageResponse.getFileName(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QRCodeActivity.this, "Failed to fetch image", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    Toast.makeText(QRCodeActivity.this, "Request failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }
        catch (java.lang.Exception e)
        {
            Log.e("Exception",e.getMessage());
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Returns a raw HashMap of Name to its six items. Duplicate Names keep the last row read, and
     * an empty table gives an empty map plus a log line.
     */
    public HashMap queryData(SQLiteDatabase db1) {
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db1.rawQuery(query, null);

        HashMap<String, List<String>> dataMap = new HashMap<>();

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME));
                String item1 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM1));
                String item2 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM2));
                String item3 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM3));
                String item4 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM4));
                String item5 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM5));
                String item6 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM6));

                // Add items into a List
                List<String> items = new ArrayList<>();
                items.add(item1);
                items.add(item2);
                items.add(item3);
                items.add(item4);
                items.add(item5);
                items.add(item6);

                // Store the name and items in the HashMap
                dataMap.put(name, items);

                // Log each entry
                Log.d("QueryData", "Added: Name=" + name + ", Items=" + items);

            } while (cursor.moveToNext());
        } else {
            Log.d("QueryData", "No data found in the table.");
        }

        cursor.close();

        // Log the content of the HashMap
        Log.d("QueryData", "Data Map: " + dataMap.toString());

        return dataMap;
    }
    // Example function to parse and log the data
    public void getLabelData(SQLiteDatabase db1) {
        // Logs each name and its items from queryData; it changes no state.
        HashMap<String, List<String>> dataMap = queryData(db1);

        if (dataMap != null && !dataMap.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : dataMap.entrySet()) {
                String name = entry.getKey();
                List<String> items = entry.getValue();
                Log.d("ParseData", "Name: " + name + ", Items: " + items);

                for (String item : items) {
                    Log.d("ParseData", "Item: " + item);
                }
            }
        } else {
            Log.d("ParseData", "The HashMap is empty or null.");
        }
    }private void createDynamicTable(TableLayout tableLayout, String headerName, List<String> values) {
        // Create a header row
        TableRow headerRow = new TableRow(this);

        // Add header name in the first column
        TextView headerTextView = new TextView(this);
        // Grey cell holding the header text; one plain cell per value follows in the same row.
        headerTextView.setText(headerName);
        headerTextView.setPadding(16, 16, 16, 16);
        headerTextView.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        headerRow.addView(headerTextView);

        // Add the values in the next columns
        for (String value : values) {
            TextView valueTextView = new TextView(this);
            valueTextView.setText(value);
            valueTextView.setPadding(16, 16, 16, 16);
            headerRow.addView(valueTextView);
        }

        // Add the header row to the table layout
        tableLayout.addView(headerRow);
    }
    /**
     * Fills the five labels from the first five items; fewer than five items would throw
     * IndexOutOfBoundsException. The parent check stops a second add, which throws
     * IllegalStateException on a view that already has a parent.
     */
    private void createDynamicTable2(TableLayout tableLayout, List<String> headerValues) {
        // Fill the header row with the first five values

        Log.i("header size",""+headerValues.size());
        header1.setText(headerValues.get(0));
        header2.setText(headerValues.get(1));
        header3.setText(headerValues.get(2));
        header4.setText(headerValues.get(3));
        header5.setText(headerValues.get(4));
        if (headerRow.getParent() == null) {
            tableLayout.addView(headerRow);
        }
    }
    /**
     * Typed variant of queryData that builds the column names "Item1" to "Item6" in a loop.
     * getColumnIndexOrThrow throws IllegalArgumentException if any of them is missing.
     */
    public HashMap<String, List<String>> queryData1(SQLiteDatabase db1) {
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db1.rawQuery(query, null);

        HashMap<String, List<String>> dataMap = new HashMap<>();

        if (cursor.moveToFirst()) {
            do {
                // Retrieve the name and store it as a key
                String name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME));

                // Prepare a list to hold the values for Item1 to Item6
                List<String> items = new ArrayList<>();
                for (int i = 1; i <= 6; i++) {
                    String item = cursor.getString(cursor.getColumnIndexOrThrow("Item" + i));
                    items.add(item);  // Adding Item1, Item2, ..., Item6 to the list
                }

                // Add the name as the key and the list of items as the value
                dataMap.put(name, items);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return dataMap;
    }

    /**
     * All null arguments make db.query equal to SELECT * FROM Hotels_Name, and each row
     * contributes its Item1 value. With no ORDER BY, the list follows SQLite's row order. A
     * failure is logged and whatever was read so far, possibly nothing, is returned.
     */
    public List<String> getHotelNames(SQLiteDatabase db1) {
        List<String> hotelNames = new ArrayList<>();

        try {
            // Define the query parameters for db.query()
            String[] columns = null; // Null to select all columns
            String selection = null; // WHERE clause
            String[] selectionArgs = null; // WHERE clause args
            String groupBy = null; // GROUP BY clause
            String having = null; // HAVING clause
            String orderBy = null; // ORDER BY clause

            // Execute the query using db.query()
            Cursor cursor = db1.query(TABLE_NAME_HOTEL, columns, selection, selectionArgs, groupBy, having, orderBy);

            // Logging query information separately
            Log.i("Query Info", "Fetching data from table: " + TABLE_NAME_HOTEL);
            Log.i("Query Info", "query for table: SELECT * FROM " + TABLE_NAME_HOTEL);
            Log.i("Debug", "COLUMN_ITEM1: " + COLUMN_ITEM1 + ", TABLE_NAME_HOTEL: " + TABLE_NAME_HOTEL);
            Log.i("Database State", "Is database open? " + db1.isOpen());
            Log.i("Column Check", "Available columns: " + Arrays.toString(cursor.getColumnNames()));
            Log.i("Debug Info", "Row count: " + cursor.getCount());

            // Iterate through the cursor to extract data
            if (cursor.moveToFirst()) {
                do {
                    Log.i("Hotel Name","read try");
                    String hotelName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM1));
                    Log.i("Hotel Name",hotelName);
                    hotelNames.add(hotelName);
                } while (cursor.moveToNext());
            } else {
                Log.i("Query Result", "No data found in table: " + TABLE_NAME_HOTEL);
            }

            cursor.close(); // Close the cursor to free resources

        } catch (Exception e) {
            Log.e("Database Error", "hotel fetch error: " + e.getMessage(), e);
        }

        return hotelNames;
    }

    /**
     * Selects only Item1, so column index 0 is that value. The finally block closes the cursor
     * even when reading throws, and the exception still propagates to the caller.
     */
    public List<String> getTimeItems(SQLiteDatabase db1) {
        List<String> timeItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db1.rawQuery("SELECT " + COLUMN_ITEM1 + " FROM " + TABLE_NAME_TIME, null);
            if (cursor.moveToFirst()) {
                do {
                    String timeItem = cursor.getString(0);
                    timeItems.add(timeItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return timeItems;
    }

    /**
     * Same pattern as getTimeItems over the status table.
     */
    public List<String> getStatusItems(SQLiteDatabase db1) {
        List<String> statusItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db1.rawQuery("SELECT " + COLUMN_ITEM1 + " FROM " + TABLE_NAME_STATUS, null);
            if (cursor.moveToFirst()) {
                do {
                    String statusItem = cursor.getString(0);
                    statusItems.add(statusItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return statusItems;
    }


    /**
     * Same pattern as getTimeItems over the tables table; its values feed the second spinner in
     * createDynamicTable1.
     */
    public List<String> getTableItems(SQLiteDatabase db1) {
        List<String> tableItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db1.rawQuery("SELECT " + COLUMN_ITEM1 + " FROM " + TABLE_NAME_TABLES, null);
            if (cursor.moveToFirst()) {
                do {
                    String tableItem = cursor.getString(0);
                    tableItems.add(tableItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tableItems;
    }

    /**
     * Same pattern as getTimeItems over the menu table; its values feed the first spinner in
     * createDynamicTable1.
     */
    public List<String> getMenuItems(SQLiteDatabase db1) {
        List<String> menuItems = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db1.rawQuery("SELECT " + COLUMN_ITEM1 + " FROM " + TABLE_NAME_MENU, null);
            if (cursor.moveToFirst()) {
                do {
                    String menuItem = cursor.getString(0);
                    menuItems.add(menuItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return menuItems;
    }


    /**
     * Inflates a fresh row with three spinners and a Generate button and adapts each spinner to
     * its list. Selections are written to strMenu, strTable and strTime, and the previous row is
     * swapped out so only one input row is on screen.
     */
    private void createDynamicTable1(TableLayout tableLayout, List<List<String>> spinnerData, String textViewData) {
        // Inflate new TableRow
        TableRow tableRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.table_hotel_data, tableLayout, false);

        // Find views in the new TableRow
        Spinner spinner2 = tableRow.findViewById(R.id.header_spinner2);
        Spinner spinner3 = tableRow.findViewById(R.id.header_spinner3);
        Spinner spinner4 = tableRow.findViewById(R.id.header5_spinner4);

        Button generateButton = tableRow.findViewById(R.id.header_data5);

        // Populate Spinner 1 (List of data)
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerData.get(0));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);

        // Populate Spinner 2 (List of data)
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerData.get(1));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter3);

        // Populate Spinner 3 (List of data)
        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerData.get(2));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter4);

        // Set listeners for spinners
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Spinner 2 selected: " + spinnerData.get(0).get(position), Toast.LENGTH_SHORT).show();
                // A spinner reports its initial selection after layout, so position 0 is normally
                // stored without a touch; each value is trimmed before it reaches the request.
                strMenu=spinnerData.get(0).get(position).trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Spinner 3 selected: " + spinnerData.get(1).get(position), Toast.LENGTH_SHORT).show();
                strTable=spinnerData.get(1).get(position).trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Spinner 4 selected: " + spinnerData.get(2).get(position), Toast.LENGTH_SHORT).show();
                strTime=spinnerData.get(2).get(position).trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });


// Sends whatever category, hotel and selections are stored at click time.
generateButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        fetchQRCode();
    }
});
        // Remove old row (tableRow1) and add the new row
        tableLayout.removeView(tableRow1);
        tableLayout.addView(tableRow);

        // Store the current row to remove later if needed
        tableRow1 = tableRow;
    }
    /**
     * Rebuilds the whole booking grid for the picked month and hotel, and must run after
     * hotelResponses is set. Every cell starts white and unbooked, then every booking is tested
     * against it. A booking matches when the month text, hotel, day and hour all agree. A match
     * turns the cell red for the current user or green for anyone else.
     */
    private void generateTimeSlots() {
        // Clear existing time slots
            tableLayout1.removeAllViews();
        timeSlotMap.clear();
        timeSlotColorMap.clear();
        // Closes the old socket so the connection opened at the end of this method is the only one
        // feeding the new cells.
        if (client != null) {
            client.close();
        }
        // Create a header row with the day column and the hour headers
        TableRow headerRow = new TableRow(this);
        headerRow.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        // Create the corner header
        TextView cornerHeader = new TextView(this);
        cornerHeader.setPadding(8, 8, 8, 8);
        cornerHeader.setTextSize(8);
        cornerHeader.setText("Day/Hr");
        cornerHeader.setBackgroundColor(Color.LTGRAY);
        cornerHeader.setGravity(Gravity.CENTER);
        headerRow.addView(cornerHeader);

        // Create the "Hour" headers
        for (int hour = 0; hour < 24; hour++) {
            TextView hourHeader = new TextView(this);
            hourHeader.setPadding(8, 8, 8, 8);
            hourHeader.setTextSize(8);
            hourHeader.setText(String.format("%02d", hour)); // Hour in HH format
            hourHeader.setBackgroundColor(Color.LTGRAY);
            hourHeader.setGravity(Gravity.CENTER);
            headerRow.addView(hourHeader);
        }

        tableLayout1.addView(headerRow); // Add the header row to the table

        // Populate the table with one row of time slots per day
        for (int day = 1; day <= 31; day++)
        {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));

            // Create the day column
            TextView dayHeader = new TextView(this);
            dayHeader.setPadding(8, 8, 8, 8);
            dayHeader.setTextSize(8);
            dayHeader.setText(String.format("%02d", day)); // Day in two-digit format
            dayHeader.setBackgroundColor(Color.LTGRAY);
            dayHeader.setGravity(Gravity.CENTER);
            tableRow.addView(dayHeader);

            // Generate time slots for each hour
            for (int hour = 0; hour < 24; hour++)
            {
                timeSlotTextView = new TextView(this);
                timeSlotTextView.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                timeSlotTextView.setPadding(8, 8, 8, 8);
                timeSlotTextView.setTextSize(8);
                timeSlotTextView.setText("");
                color = Color.parseColor("#FFFFFF");
                borderDrawable = new GradientDrawable();
                borderDrawable.setColor(color); // Set the background color
                borderDrawable.setStroke(2, Color.parseColor("#000000")); // Border with 2px width and black color

                timeSlotTextView.setBackground(borderDrawable); // Set the border to the TextView

                final int finalHour = hour;
                final int finalDay = day;

                // Generate a unique ID using a combination of day and hour
                String uniqueId = day + "_" + hour;

                // Use the uniqueId in the map
                int fallbackId = View.generateViewId();  // API 17+
                timeSlotTextView.setId(fallbackId);
                timeSlotMap.put(uniqueId, timeSlotTextView);
                timeSlotColorMap.put(uniqueId, "#FFFFFF");
                backcolor=0;
                // Reset before the booking scan, so each rebuild recomputes state from the fetched
                // data only.
                timeSlotState[finalDay][finalHour] = 0;
                timeSlotStateUser[finalDay][finalHour] = 0;
               
                // Cost grows as 744 cells times the number of bookings.
                for (HotelTimeSlotBookingResponse.DataItem item : hotelResponses.getData()) {
                    // Log each field in the DataItem object
                    Log.d("API Response", "ID: " + item.getId());
                    Log.d("API Response", "UserID: " + item.getUserId());
                    Log.d("API Response", "Hotel Name: " + item.getHotelName());
                    Log.d("API Response", "Date: " + item.getDate());
                    Log.d("API Response", "Timing: " + item.getTiming());
                    Log.d("API Response", "Timestamp: " + item.getTimestamp());
                    // Split the date string by the '-' delimiter
                    String[] parts = item.getDate().split("-");

                    // Get the last value of the array (the day)
                    String lastValue = parts[parts.length - 1];
                    Log.d("API Response", "Last Value of Date: " +lastValue);
                    Log.d("API Response", "Length Value of Date: " +parts.length);
                    Log.d("API Response", "Hotel Name select : " + strHotel);

                    String thirdval="";
                    // thirdval stays empty unless the date has exactly three parts.
                    if(parts.length==3) {

                        // Access other parts as required
                        String firstValue = parts[0];
                        String secondValue = parts[1];

                        thirdval=firstValue+"-"+secondValue;
                        Log.d("API Response", "date Value of Date: " +thirdval);
                    }
                    String dateValue1 = dateText.getText().toString().trim();
                    // The empty-date check sits inside the booking loop, so it runs for every
                    // booking of every cell; no cell can match while the date is empty.
                    if (dateValue1.isEmpty()) {
                        Toast.makeText(this, "select your Booking Date", Toast.LENGTH_SHORT).show();
                    }else{

                   // The day is compared as text with the unpadded day number, and the timing as
                   // text with the hour, so "07" or "14:00" never match.
                   if(dateValue1.equalsIgnoreCase(thirdval) && strHotel.trim().equalsIgnoreCase(item.getHotelName().trim())
                           && lastValue.equals(String.valueOf(finalDay).trim()) && String.valueOf(finalHour).equals(item.getTiming().trim()))
                   {
                        // The owner test compares the booking's user id with the one stored under
                        // "userId" in shared preferences, ignoring case and surrounding spaces.
                        if(item.getUserId().trim().equalsIgnoreCase(SharedPreferenceHelper.getData(getApplicationContext(), "userId").trim())){
                            color = Color.parseColor("#FF0000"); // Change the color value as needed
                            borderDrawable.setColor(color); // Set the background color to the border drawable
                            borderDrawable.setStroke(2, Color.parseColor("#000000")); // Set the border with specific width and color (black border)

                            timeSlotTextView.setBackground(borderDrawable); // Set the border to the TextView
                            backcolor=1;
                            timeSlotState[finalDay][finalHour] = 1;
                            timeSlotStateUser[finalDay][finalHour] = 1;

                            Log.d("API Response", "Background Value of tv: " +backcolor);
                            timeSlotColorMap.put(uniqueId, "#FF0000");
                        }else{
                            color = Color.parseColor("#00FF00"); // Change the color value as needed
                            borderDrawable.setColor(color); // Set the background color to the border drawable
                            borderDrawable.setStroke(2, Color.parseColor("#000000")); // Set the border with specific width and color (black border)

                            timeSlotTextView.setBackground(borderDrawable); // Set the border to the TextView
                            backcolor=1;
                            timeSlotState[finalDay][finalHour] = 1;
                            timeSlotStateUser[finalDay][finalHour] = 1;

                            Log.d("API Response", "Background Value of tv: " +backcolor);
                            timeSlotColorMap.put(uniqueId, "#00FF00");
                        }
                    }
                }
                    }

                // The long press acts on the cell's colour string. Green only reports the slot as
                // taken. Red shows the booking popup for the user's own slot. White first requires
                // a picked month and then shows the same popup.
                timeSlotTextView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Toast.makeText(v.getContext(), "Minute: " + finalDay + ", Hour: " + finalHour, Toast.LENGTH_SHORT).show();
                        selectedDay = String.valueOf(finalDay);
                        timing = String.valueOf(finalHour);
                        // These logs read the field timeSlotTextView and the shared color, which
                        // hold the last cell built and the last colour set, not the pressed cell;
                        // the pressed cell is v.
                        Log.d("Background Color", "Color Filter: " + timeSlotTextView.getPaint().getColor());
                        Log.d("BackgroundColor", "Background color1: #" + Integer.toHexString(color).toUpperCase());

                        uniqueid1 = finalDay + "_" + finalHour;

                        String colorval=timeSlotColorMap.get(uniqueid1);
                        // Every key is filled with a colour during the build, so this lookup finds
                        // a value for any cell of the current grid.
                        if (colorval.equalsIgnoreCase("#00FF00")) {
                            Toast.makeText(QRCodeActivity.this, "Already booked", Toast.LENGTH_SHORT).show();

                        }else if (colorval.equalsIgnoreCase("#FF0000")) {
                            Toast.makeText(QRCodeActivity.this, "you are Already booked", Toast.LENGTH_SHORT).show();

                            // Fetch the menu entries from the database
                            TreeMap<String, String> dataMap = objtsbook.fetchDataIn3DArray();

                            // The cell's background is the GradientDrawable set during the build,
                            // so the cast holds, and popup actions recolour that same drawable.
                            createMenuFromTreeMap(v, dataMap, finalDay, finalHour, (GradientDrawable) v.getBackground(), (TextView) v);
                            // buttonClicked changes only in showPromptDialog, so this prints
                            // whatever that dialog last recorded.
                            String result = getClickedButton(); // Get the value of the last clicked button
                            System.out.println("Button clicked: " + result);

                        } else{
                            String dateValue = dateText.getText().toString().trim();
                            if (dateValue.isEmpty()) {
                                // Show error and stop further validation
                                dateText.setError("Date is required");
                                dateText.requestFocus();
                                Toast.makeText(QRCodeActivity.this, "select a Date", Toast.LENGTH_SHORT).show();
                            }else{

                            Log.d("Validation", "Date: " + dateValue);

                            String dateToCompare = "2024-12-27";

                            // Check if the current date matches
                            DateComparison.isCurrentDateEqualTo(dateToCompare);

                            // Fetch the menu entries from the database
                            TreeMap<String, String> dataMap = objtsbook.fetchDataIn3DArray();

                            // Same popup as the red case; the chosen leaf decides whether to book,
                            // cancel or reschedule.
                            createMenuFromTreeMap(v, dataMap, finalDay, finalHour, (GradientDrawable) v.getBackground(), (TextView) v);

                        }

                        }

                        return true; // Return true to indicate the event has been consumed
                    }
                });

                tableRow.addView(timeSlotTextView); // Add the TextView to the row
            }

            // Add the populated row to the table
            tableLayout1.removeView(tableRow);
            tableLayout1.addView(tableRow);

            // Removing before adding avoids the exception for a view that already has a parent;
            // after the loop the scroll view is attached exactly once.
            lintimeslot.removeView(scrolltimeslot);
            lintimeslot.addView(scrolltimeslot);

        }

        // Opened after timeSlotMap is filled so incoming messages can find their cells.
        FetchWebSockBookingTimeSlot();
    }

    /**
     * Sends the booking for the long-pressed cell. The date is the month text plus "-" and the
     * day, such as a year followed by "-3-7", the same three-part shape generateTimeSlots splits.
     * The caller recolours the cell without waiting for this response.
     */
    private void UpdateHotelBookingTime() {
        try {
            HotelBookingRequest objhotel = new HotelBookingRequest();

            objhotel.setHotelName(hotelName);
            objhotel.setUserId(SharedPreferenceHelper.getData(getApplicationContext(), "userId"));
            objhotel.setDate(dateText.getText().toString().trim() + "-" + selectedDay);
            objhotel.setTiming(timing);


            Call<HotelBookingResponse> stateResp = apiInterface.UpdateHotelTime(objhotel);
            stateResp.enqueue(new Callback<HotelBookingResponse>() {
                @Override
                public void onResponse(Call<HotelBookingResponse> call, Response<HotelBookingResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        HotelBookingResponse bookingResponse = response.body();
                        if ("success".equals(bookingResponse.getStatus())) {

                            Toast.makeText(QRCodeActivity.this, bookingResponse.getStatus(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(QRCodeActivity.this, bookingResponse.getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QRCodeActivity.this, "Failed to Insert", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HotelBookingResponse> call, Throwable t) {
                    Toast.makeText(QRCodeActivity.this, "Request failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (java.lang.Exception e) {
            Log.e("Exception", e.getMessage());
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Logs every timeSlotState value. It then writes a fixed pattern into timeSlotState1: hour 4
     * of days 0 to 4 set to 1, everything else 0. Each cell of the pattern is painted green
     * through timeSlotMap.
     */
    public void fetcharrayval() {
        for (int day = 0; day < timeSlotState.length; day++) {
            for (int hour = 0; hour < timeSlotState[day].length; hour++) {
               // Log day, hour, and value of 2D array element
                Log.d("TimeSlotState", "Day: " + day + ", Hour: " + hour + ", Value: " + timeSlotState[day][hour]);
                if(day<=4 && hour==4){
                    timeSlotState1[day][hour]=1;
                }else{
                    timeSlotState1[day][hour]=0;
                }
            }
        }

        for (int day = 0; day < timeSlotState1.length; day++) {
            for (int hour = 0; hour < timeSlotState1[day].length; hour++) {
                if (timeSlotState1[day][hour] == 1) {
                    String idu = day + "_" + hour;
                    TextView txtid = timeSlotMap.get(idu);
                    Log.d("TimeSlotState1", "Day1: " + day + ", Hour1: " + hour + ", Value1: " + timeSlotState1[day][hour]);
                    try {
                        Thread.sleep(1000);
                        txtid.setBackgroundColor(Color.parseColor("#00FF00"));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
    }
    /**
     * Fetches all bookings with no filter; the month and hotel filtering happens in
     * generateTimeSlots.
     */
    private void fetchHotelTiming()
    {
        try
        {
            Call<HotelTimeSlotBookingResponse> stateResp = apiInterface.FetchHotelTime();
            stateResp.enqueue(new Callback<HotelTimeSlotBookingResponse>() {
                @Override
                public void onResponse(Call<HotelTimeSlotBookingResponse> call, Response<HotelTimeSlotBookingResponse> response) {

                    // The body is stored before the status check; a non-200 response does not
                    // rebuild the grid.
                    hotelResponses=response.body();
                    System.out.println(response.toString());

                    if (response.isSuccessful() && response.code() == 200) {
                        generateTimeSlots();

                    }

                }
                @Override
                public void onFailure(Call<HotelTimeSlotBookingResponse> call, Throwable t) {


                    Log.e("Retrofit error  ", String.valueOf(t.getMessage()));
                    Toast.makeText(QRCodeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }
        catch (java.lang.Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("common error  ",e.getMessage());
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Confirms a cancellation. Its positive button, labelled "Cancel", requires a picked month,
     * then sends the cancel request and marks the cell free and white at once. "No" only records
     * the choice.
     */
    private void showPromptDialog(int finalDay, int finalHour, GradientDrawable borderDrawable, TextView timeSlotTextView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        builder.setMessage("Do you want to cancel?");

        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buttonClicked = "Cancel"; // Record the button clicked
                Toast.makeText(QRCodeActivity.this, "Cancel clicked", Toast.LENGTH_SHORT).show();
                String dateValue = dateText.getText().toString().trim();
                if (dateValue.isEmpty()) {
                    // Show error and stop further validation
                    dateText.setError("Date is required");
                    dateText.requestFocus();
                    Toast.makeText(QRCodeActivity.this, "select a Date", Toast.LENGTH_SHORT).show();
                }else{

                    Log.d("Validation", "Date: " + dateValue);

                    CancelHotelBookingTime(finalDay, finalHour);
                    timeSlotState[finalDay][finalHour] = 0;
                    timeSlotStateUser[finalDay][finalHour] = 0;
                    color = Color.parseColor("#FFFFFF"); // Change the color value as needed
                    borderDrawable.setColor(color);
                    borderDrawable.setStroke(2, Color.parseColor("#000000")); // Border with 2px width and black color
                    timeSlotTextView.setBackground(borderDrawable); // Set the border to the TextView


                    uniqueid1 = finalDay + "_" + finalHour;
                    timeSlotColorMap.put(uniqueid1, "#FFFFFF");

                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buttonClicked = "No"; // Record the button clicked
                Toast.makeText(QRCodeActivity.this, "No clicked", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    // Method to return the clicked button when needed
    private String getClickedButton() {
        // Returns the last button recorded by showPromptDialog, or an empty string before any
        // press.
        return buttonClicked;  // Return the button clicked
    }

    /**
     * Unlike the booking request, the date is sent as month text only, with day and hour as
     * separate fields. A "Deleted" status and any other status are both shown as "Your Booking"
     * plus the status.
     */
    private void CancelHotelBookingTime(int day, int hour)
    {
        try {
            HotelTimeSlotCancelRequest objhotel = new HotelTimeSlotCancelRequest();
            objhotel.setUserId(SharedPreferenceHelper.getData(getApplicationContext(), "userId"));
            objhotel.setDate(dateText.getText().toString().trim());
            objhotel.setTiming(String.valueOf(hour));
            objhotel.setDay(String.valueOf(day));
            objhotel.setHotelName(hotelName);

            Call<HotelTimeslotCancelResponse> stateResp = apiInterface.CancelHotelBooking(objhotel);
            stateResp.enqueue(new Callback<HotelTimeslotCancelResponse>() {
                @Override
                public void onResponse(Call<HotelTimeslotCancelResponse> call, Response<HotelTimeslotCancelResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        HotelTimeslotCancelResponse cancelResponse = response.body();
                        if ("Deleted".equals(cancelResponse.getStatus())) {

                            Toast.makeText(QRCodeActivity.this,  "Your Booking "+cancelResponse.getStatus(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(QRCodeActivity.this, "Your Booking "+cancelResponse.getStatus(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QRCodeActivity.this, "Failed to call", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HotelTimeslotCancelResponse> call, Throwable t) {
                    Toast.makeText(QRCodeActivity.this, "Request failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (java.lang.Exception e) {
            Log.e("Exception", e.getMessage());
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds a popup from dotted keys, where each part is one nesting level. A TreeMap iterates in
     * key order, so a prefix such as "L0" is handled before "L0.1". parentMenus is shared across
     * entries so keys with the same prefix reuse one submenu.
     */
    private void createMenuFromTreeMap(View anchor, TreeMap<String, String> dataMap, int finalDay, int finalHour, GradientDrawable borderDrawable, TextView timeSlotTextView) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        Menu menu = popupMenu.getMenu();

        // Keep track of parent menus to prevent re-adding submenus
        Map<String, Menu> parentMenus = new HashMap<>();

        // Loop through the entries of the TreeMap to populate the menu
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            String[] keyParts = key.split("\\.");  // Split the key to determine hierarchy

            // Process each key and add it to the menu
            createMenuItems(menu, keyParts, 0, value, parentMenus, finalDay, finalHour, borderDrawable, timeSlotTextView);
        }

        // Show the popup menu
        popupMenu.show();
    }

    /**
     * Recurses one key part per level. Below the last part it adds a leaf titled with the entry's
     * value. Otherwise it reuses or creates the submenu for the prefix up to this level, titled
     * with the value of the first entry that reached it. Example: key "A" with value "Booking"
     * creates submenu "A" titled "Booking" at level 0, then adds leaf "Booking" inside it at level
     * 1.
     */
    private void createMenuItems(Menu parentMenu, String[] keyParts, int level, String value, Map<String, Menu> parentMenus, int finalDay, int finalHour, GradientDrawable borderDrawable, TextView timeSlotTextView) {
        if (level == keyParts.length) {
            // If we have reached a menu item, add it to the menu
            parentMenu.add(value).setOnMenuItemClickListener(item -> {
                // Handle item click

                if(value.equalsIgnoreCase("Booking")) {

                    // Books, then marks the cell as the user's own, red, in state, view and colour
                    // map without waiting for the response.
                    UpdateHotelBookingTime();
                    timeSlotState[finalDay][finalHour] = 1;
                    timeSlotStateUser[finalDay][finalHour] = 1;
                    color = Color.parseColor("#FF0000"); // Change the color value as needed
                    borderDrawable.setColor(color);
                    borderDrawable.setStroke(2, Color.parseColor("#000000")); // Border with 2px width and black color
                    timeSlotTextView.setBackground(borderDrawable); // Set the border to the TextView


                    uniqueid1 = finalDay + "_" + finalHour;
                    timeSlotColorMap.put(uniqueid1, "#FF0000");

                }else if(value.equalsIgnoreCase("Cancel Booking")) {


                    // Cancels, then resets the cell to free and white in state, view and colour
                    // map.
                    CancelHotelBookingTime(finalDay, finalHour);
                    timeSlotState[finalDay][finalHour] = 0;
                    timeSlotStateUser[finalDay][finalHour] = 0;
                    color = Color.parseColor("#FFFFFF"); // Change the color value as needed
                    borderDrawable.setColor(color);
                    borderDrawable.setStroke(2, Color.parseColor("#000000")); // Border with 2px width and black color
                    timeSlotTextView.setBackground(borderDrawable); // Set the border to the TextView


                    uniqueid1 = finalDay + "_" + finalHour;
                    timeSlotColorMap.put(uniqueid1, "#FFFFFF");

                }else if(value.equalsIgnoreCase("Reschedule")) {

                    // Reschedule only opens the filter dialog; it changes no booking.
                    setWindowScreen1();

                }
                return true;
            });
        } else {
            // Create a submenu dynamically
            String currentKey = String.join(".", Arrays.copyOfRange(keyParts, 0, level + 1));
            Menu submenu = parentMenus.get(currentKey);

            if (submenu == null) {
                // A submenu whose title text is "Hotel" gets the hotel icon; others have none.
                if(value.equalsIgnoreCase("Hotel")) {
                    System.out.println("Menu size : "+parentMenu.size());
                    submenu = parentMenu.addSubMenu(value).setIcon(R.drawable.baseline_hotel_24);
                }else{
                    submenu = parentMenu.addSubMenu(value);
                }
                parentMenus.put(currentKey, submenu); // Keep track of the submenu
            }
            // Recursively add the item to the current submenu

            createMenuItems(submenu, keyParts, level + 1, value, parentMenus, finalDay, finalHour, borderDrawable, timeSlotTextView);
        }
    }

    /**
     * Sample menu data. "L0" is put twice, so "Edit" replaces "File" and the map ends with seven
     * entries. The long-press code reads objtsbook's method of the same name, not this one.
     */
    private TreeMap<String, String> fetchDataIn3DArray() {
        // Create a TreeMap to store the 3D data
        TreeMap<String, String> dataMap = new TreeMap<>();

        // Add sample data
        dataMap.put("L0", "File");
        dataMap.put("L0.1", "New");
        dataMap.put("L0.1.1", "new project");
        dataMap.put("L0.1.2", "module");

        dataMap.put("L0", "Edit");
        dataMap.put("L0.2", "Find");
        dataMap.put("L0.2.1", "Replace");
        dataMap.put("L0.2.2", "Remove");

        return dataMap;
    }


    /**
     * Shows the filter dialog and stores its spinners and input in fields that applyFilter and
     * clearFilter read. Those methods need this to run first. The Apply and Clear buttons are
     * locals; the fields of the same names are not assigned here.
     */
    public void setWindowScreen1() {
        // Inflate the custom layout for the filter screen
        View customView = LayoutInflater.from(this).inflate(R.layout.filter_screen, null);

        // Initialize views from the custom layout
        spinnerColumn = customView.findViewById(R.id.spinner_column);
        spinnerCondition = customView.findViewById(R.id.spinner_condition);
        editTextValue = customView.findViewById(R.id.edittext_value);
        Button buttonApply = customView.findViewById(R.id.button_apply);
        Button buttonClear = customView.findViewById(R.id.button_clear);

        // Set up the Column Spinner
        String[] columns = {"Column A", "Column B", "Column C"};
        ArrayAdapter<String> columnAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, columns);
        columnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerColumn.setAdapter(columnAdapter);

        // Set up the Condition Spinner
        String[] conditions = {"Equals", "Contains", "Greater than", "Less than"};
        ArrayAdapter<String> conditionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, conditions);
        conditionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCondition.setAdapter(conditionAdapter);

        // Create a dialog to display the custom layout
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customView);

        // Create and show the dialog
        AlertDialog dialog = builder.create();

        // Set up the Apply button listener
        buttonApply.setOnClickListener(v -> {
            // Handle the Apply button action
            applyFilter(); // Call the applyFilter method
            dialog.dismiss(); // Close the dialog after applying
        });

        // Set up the Clear button listener
        buttonClear.setOnClickListener(v -> {
            // Handle the Clear button action
            clearFilter(); // Call the clearFilter method
            dialog.dismiss(); // Close the dialog after clearing
        });

        dialog.show(); // Display the dialog
    }

    // Method to handle the Apply action
    private void applyFilter() {
        // Returns early with a prompt when the value is empty; otherwise it only shows the chosen
        // column, condition and value.
        String selectedColumn = spinnerColumn.getSelectedItem().toString();
        String selectedCondition = spinnerCondition.getSelectedItem().toString();
        String filterValue = editTextValue.getText().toString();

        // Example validation
        if (filterValue.isEmpty()) {
            Toast.makeText(this, "Please enter a value", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(this, "Filter applied on " + selectedColumn + " with " + selectedCondition + ": " + filterValue, Toast.LENGTH_SHORT).show();
    }

    // Method to handle the Clear action
    private void clearFilter() {
        // Reset the spinner selections
        spinnerColumn.setSelection(0);
        // Puts both spinners back to their first entry and empties the input.
        spinnerCondition.setSelection(0);
        editTextValue.setText(""); // Clear the input field

        Toast.makeText(this, "Filter cleared", Toast.LENGTH_SHORT).show();
    }

    /**
     * Connects to the URL from the websocket_url string resource and handles each message on the
     * main thread through runOnUiThread, since it touches views. A message must name the selected
     * hotel and the picked month, and the day and hour must parse into array range. Only then is
     * the slot marked booked and recoloured red or green by owner.
     */
    public void FetchWebSockBookingTimeSlot() {

        try {

            // WebSocket server URL
            URI serverUri = new URI(getString(R.string.websocket_url));
            client = new ChatWebSocketClient(serverUri) {
                @Override
                public void onMessage(String message) {
                    runOnUiThread(() -> {
                        Log.i("Websocket data : ", message);
                        Toast.makeText(getApplicationContext(), "websocket recieve : " + message, Toast.LENGTH_SHORT).show();
                        // The server greeting carries no booking and is skipped.
                        if (!message.equalsIgnoreCase("Connected to the server. Waiting for updates...")) {
                            // Expects text like "User ID: u1, Hotel: H, Timing: 14, Date:
                            // YYYY-3-7"; keys are matched ignoring case and spaces.
                            Map<String, String> parsedData = parseString(message);
                            UserID = ""; Hotel = ""; Timing = ""; Date = "";
                            // Print the map to verify
                            for (Map.Entry<String, String> entry : parsedData.entrySet()) {
                                Log.i("Websocket split data : ", entry.getKey() + " : " + entry.getValue());
                                if (entry.getKey().trim().equalsIgnoreCase("User ID")) {
                                    UserID = entry.getValue().trim();
                                } else if (entry.getKey().trim().equalsIgnoreCase("Hotel")) {
                                    Hotel = entry.getValue().trim();
                                } else if (entry.getKey().trim().equalsIgnoreCase("Timing")) {
                                    Timing = entry.getValue().trim();
                                } else if (entry.getKey().trim().equalsIgnoreCase("Date")) {
                                    Date = entry.getValue().trim();
                                }
                            }
                            // All four fields must be present and the hotel must match the current
                            // selection, or the message is ignored.
                            if (!UserID.isEmpty() && !Hotel.isEmpty() && !Timing.isEmpty() && !Date.isEmpty()
                                    && Hotel.equalsIgnoreCase(strHotel.trim())) {
                                // Split the string by '-' and take the last part as the day
                                String[] parts = Date.split("-");
                                // The date needs three parts whose first two equal the picked
                                // month text, so bookings for other months leave the grid alone.
                                if (parts.length != 3 || !(parts[0] + "-" + parts[1]).equalsIgnoreCase(dateText.getText().toString().trim())) {
                                    return;
                                }
                                String day = parts[parts.length - 1];
                                int dayIndex;
                                int hourIndex;
                                try {
                                    // parseInt accepts padded text such as "07", but the map key
                                    // below uses the raw text. "07" with "14" gives key "07_14",
                                    // which matches no cell, so only the arrays and colour map
                                    // change.
                                    dayIndex = Integer.parseInt(day);
                                    hourIndex = Integer.parseInt(Timing);
                                } catch (NumberFormatException e) {
                                    Log.w("Websocket", "Invalid day or hour: " + day + " / " + Timing);
                                    return;
                                }
                                // Guards the array writes: day must be 0 to 31 and hour 0 to 23,
                                // or the message is dropped.
                                if (dayIndex < 0 || dayIndex >= timeSlotState.length
                                        || hourIndex < 0 || hourIndex >= timeSlotState[dayIndex].length) {
                                    Log.w("Websocket", "Day or hour out of range: " + day + " / " + Timing);
                                    return;
                                }
                                timeSlotState[dayIndex][hourIndex] = 1;
                                timeSlotStateUser[dayIndex][hourIndex] = 1;
                                Log.i("Websocket split day : ", day + "  hour : " + Timing);
                                Log.i("  usr id : ", UserID);
                                Log.i(" shared usr id : ", SharedPreferenceHelper.getData(getApplicationContext(), "userId").trim());
                                GradientDrawable borderDrawable1 = new GradientDrawable();

                                // The two ifs test opposite conditions, so exactly one colour is
                                // applied per message.
                                if (UserID.trim().equalsIgnoreCase(SharedPreferenceHelper.getData(getApplicationContext(), "userId").trim())) {
                                    color = Color.parseColor("#FF0000"); // Change the color value as needed
                                    borderDrawable1.setColor(color);
                                    borderDrawable1.setStroke(2, Color.parseColor("#000000")); // Border with 2px width and black color

                                    uniqueid1 = day.trim() + "_" + Timing.trim();
                                    timeSlotColorMap.put(uniqueid1, "#FF0000");
                                    TextView slotView = timeSlotMap.get(uniqueid1);
                                    // A missing cell leaves the view alone; the colour map still
                                    // gets the new key.
                                    if (slotView != null) {
                                        slotView.setBackground(borderDrawable1); // Set the border to the TextView
                                    }
                                }
                                if (!UserID.trim().equalsIgnoreCase(SharedPreferenceHelper.getData(getApplicationContext(), "userId").trim())) {
                                    color = Color.parseColor("#00FF00"); // Change the color value as needed
                                    borderDrawable1.setColor(color);
                                    borderDrawable1.setStroke(2, Color.parseColor("#000000")); // Border with 2px width and black color
                                    uniqueid1 = day.trim() + "_" + Timing.trim();
                                    timeSlotColorMap.put(uniqueid1, "#00FF00");

                                    TextView slotView = timeSlotMap.get(uniqueid1);
                                    if (slotView != null) {
                                        slotView.setBackground(borderDrawable1); // Set the border to the TextView
                                    }
                                }
                            }
                        }
                    });
                }
            };
            client.connect();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the socket here stops messages from arriving after the activity is gone.
        super.onDestroy();
        // Close WebSocket connection
        if (client != null) {
            client.close();
        }
    }

    /**
     * Splits on ", " and then on the first colon of each piece, so "Timing: 14:30" keeps "14:30"
     * as the value. A piece with no colon is appended back to the previous value, so "Hotel: A, B,
     * Timing: 9" gives Hotel "A, B" and Timing "9". Text before the first key is dropped, and a
     * repeated key keeps its last value.
     */
    public static Map<String, String> parseString(String input) {
        Map<String, String> resultMap = new HashMap<>();

        // Split the input by commas and then by colon
        String[] parts = input.split(", ");
        String key = null;
        StringBuilder value = new StringBuilder();

        for (String part : parts) {
            // Check if the part contains a colon
            String[] keyValue = part.split(":", 2);

            if (keyValue.length == 2) {
                // If the key already exists, store it with its value
                if (key != null) {
                    // The previous key is saved only when a new key begins; the final key is saved
                    // after the loop.
                    resultMap.put(key.trim(), value.toString().trim());
                }
                // Set the new key and start building a new value
                key = keyValue[0];
                value = new StringBuilder(keyValue[1]);
            } else {
                // If split failed, append this part to the current value
                value.append(", ").append(part);
            }
        }

        // Add the last key-value pair to the map
        if (key != null) {
            resultMap.put(key.trim(), value.toString().trim());
        }

        return resultMap;
    }
}
