/*
 * Home screen that offers the same seven feature screens in three ways: fixed cards from the
 * layout, a spinner of labels, and cards built at runtime from database rows. onCreate first runs
 * insertInitialData on the writable database, then builds the Retrofit interface, then calls
 * FetchMapData, which passes each row of getMergedData to createCard. After that it requests the
 * FCM token asynchronously, posts it through sendToken, and subscribes to the "general" topic.
 * Every path opens its screen with an explicit Intent, chosen by the view that was clicked or by
 * exact label text.
 */
package db.apps.com.screenmerge1.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.messaging.FirebaseMessaging;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.SqlLiteDb.DatabaseFractionEntry;
import db.apps.com.screenmerge1.SqlLiteDb.InsertRecVal;
import db.apps.com.screenmerge1.SqlLiteDb.UIDatabaseHelper;
import db.apps.com.screenmerge1.TokenResponse;
import db.apps.com.screenmerge1.home.Session.SharedPreferenceHelper;
import db.apps.com.screenmerge1.home.Utill.FolderPathParser;
import db.apps.com.screenmerge1.home.api.APIClient;
import db.apps.com.screenmerge1.home.api.APIInterface;
import db.apps.com.screenmerge1.home.scrMerge.CRMUser;
import db.apps.com.screenmerge1.home.scrMerge.PaymentActivity;
import db.apps.com.screenmerge1.home.scrMerge.TableActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private Spinner mainSpinner;

    /**
     * createCard appends each runtime card here and nothing in this class removes cards, so a
     * second FetchMapData call would show every row twice.
     */
    public GridLayout mainGridLayout;
    private LinearLayout mainLinearLayout;

    DatabaseFractionEntry objFract;
    FolderPathParser objfolder;
    /**
     * Used by sendToken from the token callback, so it must be assigned before that callback
     * fires; onCreate builds it before it requests the token.
     */
    APIInterface apiInterface;

    /**
     * Schema names for the icon and structure tables; COLUMN_APP_ID1 and COLUMN_ICON_ID1 differ
     * from COLUMN_APP_ID and COLUMN_ICON_ID only by letter case.
     */
    public static final String TABLE_NAME1 = "AppIcons";
    public static final String TABLE_NAME2 = "Structure";
    public static final String COLUMN_STRUC_ID = "Struc_id";
    public static final String COLUMN_APP_ID = "App_id";
    public static final String COLUMN_APP_ID1 = "app_id";
    public static final String COLUMN_HREF_LINK = "Href_Link";
    public static final String COLUMN_ICON_ID = "Icon_ID";
    public static final String COLUMN_ICON_ID1 = "icon_id";
    public static final String COLUMN_ICON_NAME = "Icon_name";
    public static final String COLUMN_ICON_IMG_ID_FOLDER = "Icon_IMG_id_folder";
    public static final String COLUMN_ICON_IMG = "Icon_IMG";
    public static final String COLUMN_MERGE = "Merge";


    /**
     * FetchMapData reads GridID, GridSize, MergingStart and MergingEnd as string literals rather
     * than through these constants, so renaming one of these columns means changing both places.
     */
    private static final String COLUMN_GRID_ID = "GridID";
    private static final String COLUMN_SCREEN_ID = "ScreenID";
    private static final String COLUMN_GRID_SIZE = "GridSize";
    private static final String COLUMN_MERGING_START = "MergingStart";
    private static final String COLUMN_MERGING_END = "MergingEnd";

    private static final String COLUMN_MERGE_ID = "MergeID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        mainSpinner = findViewById(R.id.mainSpinner);

        mainLinearLayout=findViewById(R.id.ll);
        mainGridLayout = findViewById(R.id.mainGridLayout);
        // Two columns for the cards that createCard adds; those cards carry no row or column spec,
        // so GridLayout auto-places each one in the next free cell.
        mainGridLayout.setColumnCount(2);
        mainGridLayout.setRowCount(4);

        // Find CardViews by ID
        CardView bankCard = findViewById(R.id.bankcardId);
        CardView routeMapCard = findViewById(R.id.routemapCardId);
        CardView crmUserCard = findViewById(R.id.crmuserCardId);
        CardView qrCodeCard = findViewById(R.id.qrcodeCardId);
        CardView schedulerCard = findViewById(R.id.schedulerCardId);
        CardView crmserviceCardId = findViewById(R.id.crmserviceCardId);
        CardView screenmergeId = findViewById(R.id.screenmergeId);


        // insertInitialData runs before FetchMapData in this method, so whatever it writes is
        // already in the tables when getMergedData queries them.
        InsertRecVal objval = new InsertRecVal(getApplicationContext());
        UIDatabaseHelper dbHelper = new UIDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = dbHelper.getWritableDatabase(); // Get writable database instance
        dbHelper.getReadableDatabase();

        // Inserting initial data into tables
        objval.insertInitialData(db);

        objfolder=new FolderPathParser(getApplicationContext());

        // Each fixed layout card opens its screen with a plain explicit Intent; these seven
        // targets are the same ones the spinner and the runtime cards reach.
        crmserviceCardId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CRMActivity.class);
                startActivity(intent);
            }
        });

        screenmergeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TableActivity.class);
                startActivity(intent);
            }
        });

        // Set click listeners for each CardView
        bankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PaymentActivity.class);
                startActivity(intent);
            }
        });

        routeMapCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, RouteMapActivity.class);
                startActivity(intent);
            }
        });

        crmUserCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, CRMUser.class);
                startActivity(intent);
            }
        });

        qrCodeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, QRCodeActivity.class);
                startActivity(intent);
            }
        });

        schedulerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SchedulerActivity.class);
                startActivity(intent);
            }
        });

        // Initialize Retrofit interface
        apiInterface = APIClient.getClient(getApplicationContext()).create(APIInterface.class);

        // Index 0 is a placeholder. The listener below looks up options[position] in this same
        // array that backs the adapter, so labels and positions always agree.
        String[] options = {"Select Screen","Screen Merge","Route Map","CRMUser","CRMService","Qr Code","UPI","Scheduler"};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mainSpinner.setAdapter(adapter);

        // Only logs whether FCM auto-initialization is on; nothing branches on the value.
        Log.d("FCM enable status : ", FirebaseMessaging.getInstance().isAutoInitEnabled()+"");

        // Runs after the Retrofit interface is built and after the seeding above, and adds the
        // runtime cards synchronously on the main thread.
        FetchMapData();

    // Retrieve shared preferences values
    String id = SharedPreferenceHelper.getData(getApplicationContext(), "id");
    // These five values are only written to the log; no later logic in this class reads them.
    String appId = SharedPreferenceHelper.getData(getApplicationContext(), "appId");
    String userId = SharedPreferenceHelper.getData(getApplicationContext(), "userId");
    String mobileNo = SharedPreferenceHelper.getData(getApplicationContext(), "mobileNo");
    String username = SharedPreferenceHelper.getData(getApplicationContext(), "username");

    // Print retrieved values to Logcat for debugging
    Log.d("SharedPref", "ID: " + id);
    Log.d("SharedPref", "App ID: " + appId);
    Log.d("SharedPref", "User ID: " + userId);
    Log.d("SharedPref", "Mobile No: " + mobileNo);
    Log.d("SharedPref", "Username: " + username);

        // The try catches only exceptions thrown while starting the request; a failed token fetch
        // arrives later as an unsuccessful task in the listener.
        try{
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // Log and toast
                    Log.d("FCM Token", token);

                    // Inside the lambda, this is still MainActivity, so the toast uses the
                    // activity context; the token is then posted by sendToken.
                    Toast.makeText(this, "Token : "+token, Toast.LENGTH_SHORT).show();
                    sendToken(token);
                });
        }
        catch (Exception e) {
            // Handle the exception
            System.out.println(e.getMessage());
        }

        // Subscribe to Firebase topic
        FirebaseMessaging.getInstance().subscribeToTopic("general")
                .addOnCompleteListener(task -> {
                    // The outcome is only logged; a failed subscription is not retried here.
                    if (task.isSuccessful()) {
                        Log.d("Firebase", "Subscription successful!");
                    } else {
                        Log.d("Firebase", "Subscription failed!");
                    }
                });


        // A Spinner does not call onItemSelected again for the entry that is already selected, so
        // after returning from a screen the user must pick a different entry, then the same one,
        // to reopen it.
        mainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = options[position];
                // Position 0, "Select Screen", matches no case and starts nothing, which is what
                // happens when the spinner reports its initial selection.
                switch (selected) {
                    case "Screen Merge":
                        startActivity(new Intent(MainActivity.this, TableActivity.class));
                        break;
                    case "Route Map":
                        startActivity(new Intent(MainActivity.this, RouteMapActivity.class));
                        break;
                    case "CRMUser":
                        startActivity(new Intent(MainActivity.this, CRMUser.class));
                        break;
                    case "CRMService":
                        startActivity(new Intent(MainActivity.this, CRMActivity.class));
                        break;
                    case "Qr Code":
                        startActivity(new Intent(MainActivity.this, QRCodeActivity.class));
                        break;
                    case "UPI":
                        startActivity(new Intent(MainActivity.this, PaymentActivity.class));
                        break;
                    case "Scheduler":
                        startActivity(new Intent(MainActivity.this, SchedulerActivity.class));
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts the FCM token through SendTokensList and reports the result only through logs and
     * toasts; enqueue returns at once and one of the two callbacks runs later on the main thread.
     */
    private void sendToken(String fcmToken) {
        try
        {
            Call<TokenResponse> stateResp = apiInterface.SendTokensList(fcmToken);
            stateResp.enqueue(new Callback<TokenResponse>() {
                @Override
                public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                    // Response.toString describes the HTTP status line and URL, not the body.
                    System.out.println(response.toString());
                    // A null body on a successful code still counts as success, since the body is
                    // never checked.
                    if (response.isSuccessful() && response.code() == 200) {
                        // isSuccessful accepts any 2xx code, but the extra check narrows it to
                        // 200, so a 201 or 204 reply shows no toast and does nothing else.
                        Toast.makeText(getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TokenResponse> call, Throwable t) {
                    // t.getMessage() can be null, and Log.e with a null message throws.
                    Log.e("Retrofit error  ", String.valueOf(t.getMessage()));
                    // Network errors and failures while building or converting the call both land
                    // here, not HTTP error codes, which go to onResponse.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }
        catch (Exception e){
            // Reached only by exceptions thrown synchronously while creating or enqueueing the
            // call, for example a null apiInterface at the SendTokensList line; responses and
            // network failures never get here.
            System.out.println(e.getMessage());
            Log.e("common error  ", e.getMessage());
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Turns each row of getMergedData into one card in mainGridLayout, in cursor order; a null or
     * empty cursor only logs and adds nothing.
     */
    @SuppressLint({"ResourceType", "ResourceAsColor"})
    public void FetchMapData() {
        UIDatabaseHelper dbManager = new UIDatabaseHelper(getApplicationContext());

        // Get the merged data from the database
        SQLiteDatabase db = dbManager.getReadableDatabase();
        // The cursor must contain all eleven column names read below; getColumnIndexOrThrow throws
        // IllegalArgumentException for any missing name, and that exception propagates out of this
        // method and out of onCreate.
        Cursor cursor = dbManager.getMergedData(db);

        // Check if cursor is not null and has data
        if (cursor != null && cursor.moveToFirst()) {
            // Iterate through the cursor and parse each row into variables
            do {
                // Only IconName, IconIMG_id and IconIMG feed the card; the other eight values are
                // read for the log line alone.
                @SuppressLint("Range") String GridID = cursor.getString(cursor.getColumnIndexOrThrow("GridID"));
                @SuppressLint("Range") String GridSize = cursor.getString(cursor.getColumnIndexOrThrow("GridSize"));
                @SuppressLint("Range") String MergingStart = cursor.getString(cursor.getColumnIndexOrThrow("MergingStart"));
                @SuppressLint("Range") String MergingEnd = cursor.getString(cursor.getColumnIndexOrThrow("MergingEnd"));
                @SuppressLint("Range") String IconIMG = cursor.getString(cursor.getColumnIndexOrThrow("Icon_IMG"));
                @SuppressLint("Range") String IconName = cursor.getString(cursor.getColumnIndexOrThrow("Icon_name"));
                @SuppressLint("Range") String IconIMG_id = cursor.getString(cursor.getColumnIndexOrThrow("Icon_IMG_id_folder"));
                @SuppressLint("Range") String HrefLink = cursor.getString(cursor.getColumnIndexOrThrow("Href_Link"));
                @SuppressLint("Range") String Merge = cursor.getString(cursor.getColumnIndexOrThrow("Merge"));
                @SuppressLint("Range") String AppID = cursor.getString(cursor.getColumnIndexOrThrow("App_id"));
                @SuppressLint("Range") String IconID = cursor.getString(cursor.getColumnIndexOrThrow("Icon_ID"));

                Log.d("ParsedData", "GridID: " + GridID + ", GridSize: " + GridSize +
                        ", MergingStart: " + MergingStart + ", MergingEnd: " + MergingEnd +
                        ", IconIMG: " + IconIMG + ", IconName: " + IconName +
                        ", HrefLink: " + HrefLink + ", Merge: " + Merge +
                        ", AppID: " + AppID + ", IconID: " + IconID);

                // getIdentifier maps a drawable name in this app's package to its resource id and
                // returns 0 when no drawable has that name; the lookup is by resource name, so the
                // stored value carries no file extension.
                int imageResId = getResources().getIdentifier(IconIMG_id, "drawable", getPackageName());

                // The drawable from Icon_IMG_id_folder becomes the foreground and Icon_IMG is
                // resolved inside createCard for the background.
                createCard(IconName, imageResId ,IconIMG);
            } while (cursor.moveToNext());
        } else {
            // Handle case where no data was found or cursor is null
            Log.d("ParsedData", "No data found.");
        }
        // Close the cursor when done
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Builds one CardView holding a vertical LinearLayout with the image at child 0 and the label
     * at child 1, appends it to mainGridLayout, and wires its click to the screen named by the
     * label. Margins, radius, elevation, padding and the 200 by 200 image size are raw pixels, not
     * dp; only setTextSize uses sp.
     */
    private void createCard(String text, int imageResId, String Icon_IMG) {
        CardView cardView = new CardView(this);
        GridLayout.LayoutParams cardParams = new GridLayout.LayoutParams();
        cardParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
        cardParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        cardParams.setMargins(20, 20, 20, 20);
        cardView.setLayoutParams(cardParams);
        cardView.setRadius(20);
        cardView.setCardElevation(10);

        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(20, 20, 20, 20);

        cardView.addView(linearLayout);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                200, 200);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);

// Retrieve the resource ID of the drawable using the resource name
        int resourceId = getResources().getIdentifier(Icon_IMG, "drawable", getPackageName());

        // When the name has no drawable, the background stays unset and an error is logged, but
        // the card is still added with its foreground image and label.
        if (resourceId != 0) {
            // Set the image background using the retrieved resource ID
            imageView.setBackground(getResources().getDrawable(resourceId, null));
        } else {
            // Handle the case where the drawable resource is not found
            Log.e("ImageView", "Drawable resource not found for: " + Icon_IMG);
        }

        // Drawn over the background set above; imageResId is 0 when FetchMapData found no drawable
        // with that name.
        imageView.setImageResource(imageResId);
        linearLayout.addView(imageView);

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); // Center text horizontally
        textView.setPadding(10, 10, 10, 10);

        // Must be added after the image, because the click listener reads the label back as child
        // index 1.
        linearLayout.addView(textView);

        mainGridLayout.addView(cardView);

        // Open the screen matching the card text
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the text from the card view
                TextView textView = (TextView) linearLayout.getChildAt(1); // Index 1 for text view
                // Reads the label from the view at click time rather than capturing the text
                // argument, so it sees whatever text the TextView currently holds.
                String cardText = textView.getText().toString();

                // Perform actions based on the card text
                Intent intent;
                // Matching is exact and case-sensitive against these literals, which differ from
                // the spinner labels, for example "CRM User" with a space and "UPI Pay". A stored
                // Icon_name must equal one of them character for character; any other label makes
                // the card do nothing when tapped.
                if (cardText.equals("Screen Merge")) {
                     intent = new Intent(MainActivity.this, TableActivity.class);
                    startActivity(intent);
                } else if (cardText.equals("Route Map")) {
                     intent = new Intent(MainActivity.this, RouteMapActivity.class);
                    startActivity(intent);
                } else if (cardText.equals("CRM User")) {
                    intent = new Intent(MainActivity.this, CRMUser.class);
                    startActivity(intent);
                } else if (cardText.equals("CRM Service")) {
                    intent = new Intent(MainActivity.this, CRMActivity.class);
                    startActivity(intent);
                } else if (cardText.equals("QR COde")) {
                    intent = new Intent(MainActivity.this, QRCodeActivity.class);
                    startActivity(intent);
                } else if (cardText.equals("UPI Pay")) {
                    intent = new Intent(MainActivity.this, PaymentActivity.class);
                    startActivity(intent);
                } else if (cardText.equals("Scheduler")) {
                    intent = new Intent(MainActivity.this, SchedulerActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
