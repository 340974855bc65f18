/*
 * Drives MainActivity under Robolectric. Each fixed card and each spinner entry must start its
 * screen, and the grid cards built from the database must show an image on a background and open
 * the screen their label names. Starting the app twice checks that seeding leaves seven rows in
 * each table. CRMUserTest also uses openFromHome and nextStarted, to reach a screen the way a user
 * does.
 */
package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.SqlLiteDb.UIDatabaseHelper;
import db.apps.com.screenmerge1.home.scrMerge.CRMUser;
import db.apps.com.screenmerge1.home.scrMerge.PaymentActivity;
import db.apps.com.screenmerge1.home.scrMerge.TableActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the next started intent off the queue, so each call sees only what happened since the
     * previous one.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Starts the app and opens a screen as the home screen's card does. */
    static <T extends Activity> T openFromHome(Class<T> screen, int cardId) {
        // setup runs create, start and resume, so the cards exist and are listening for clicks.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(cardId).performClick();
        // The screen is built from the exact intent the card sent, extras included.
        T activity = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs the tasks posted to the main thread during start-up before the caller makes its
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fixedCardsAndSpinnerOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Paired by index with screens below.
        int[] cards = {R.id.screenmergeId, R.id.routemapCardId, R.id.crmuserCardId, R.id.crmserviceCardId,
                R.id.qrcodeCardId, R.id.bankcardId, R.id.schedulerCardId};
        Class<?>[] screens = {TableActivity.class, RouteMapActivity.class, CRMUser.class, CRMActivity.class,
                QRCodeActivity.class, PaymentActivity.class, SchedulerActivity.class};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity));
        }

        // The spinner's entries, after its "Select Screen" prompt, are in the same order.
        Spinner spinner = activity.findViewById(R.id.mainSpinner);
        for (int i = 0; i < screens.length; i++) {
            // Position 0 is the prompt, so entry i+1 is screen i.
            spinner.setSelection(i + 1);
            // Selection callbacks are posted to the main thread, so the looper must run before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
    }

    @Test
    public void gridCardsAreSeededOnceAndOpenTheScreenTheirLabelNames() {
        // The first start seeds the tables; the second must add nothing.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("Screen Merge", TableActivity.class);
        screens.put("Route Map", RouteMapActivity.class);
        screens.put("CRM User", CRMUser.class);
        screens.put("CRM Service", CRMActivity.class);
        screens.put("QR COde", QRCodeActivity.class);
        screens.put("UPI Pay", PaymentActivity.class);
        screens.put("Scheduler", SchedulerActivity.class);

        GridLayout grid = activity.mainGridLayout;
        assertEquals(screens.size(), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            CardView card = (CardView) grid.getChildAt(i);
            // Each card holds one LinearLayout with the image first and the label second.
            LinearLayout content = (LinearLayout) card.getChildAt(0);
            ImageView image = (ImageView) content.getChildAt(0);
            assertNotNull(image.getDrawable());
            assertNotNull(image.getBackground());
            String label = ((TextView) content.getChildAt(1)).getText().toString();
            card.performClick();
            // remove lets each label match only once: a repeated or unknown label gets null back
            // and fails with an exception.
            assertEquals(screens.remove(label).getName(), nextStarted(activity));
        }

        // The second start added no rows: the merged query's DISTINCT would hide them.
        SQLiteDatabase db = new UIDatabaseHelper(activity).getReadableDatabase();
        for (String table : new String[]{"ScreenGrid", "AppIcons", "Structure"}) {
            // queryNumEntries counts raw rows, so seeding twice would show 14 rows here instead of
            // 7.
            assertEquals(7, DatabaseUtils.queryNumEntries(db, table));
        }
    }
}
