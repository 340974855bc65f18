/*
 * Smoke tests for four screens, each opened through MainActivityTest.openFromHome with its home
 * card id. The route map's Go button must fire an ACTION_VIEW intent whose URI carries both typed
 * places. The scheduler and CRM spinners must list a fixed number of entries with a given first
 * selection, and the screen merge table must show a header plus one six-cell row for each of the
 * seven stored screens.
 */
package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.home.scrMerge.TableActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void routeMapGoOpensTheRouteBetweenBothPlaces() {
        RouteMapActivity activity = MainActivityTest.openFromHome(RouteMapActivity.class, R.id.routemapCardId);
        ((EditText) activity.findViewById(R.id.sourceEditText)).setText("Trichy Junction");
        ((EditText) activity.findViewById(R.id.destinationEditText)).setText("Rock Fort & Temple");
        activity.findViewById(R.id.goButton).performClick();

        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        Uri uri = route.getData();
        // getQueryParameter decodes, so the parameters must equal the typed text exactly.
        assertEquals("Trichy Junction", uri.getQueryParameter("origin"));
        assertEquals("Rock Fort & Temple", uri.getQueryParameter("destination"));
    }

    @Test
    public void schedulerListsItsScheduleTypes() {
        SchedulerActivity activity = MainActivityTest.openFromHome(SchedulerActivity.class, R.id.schedulerCardId);
        Spinner spinner = activity.findViewById(R.id.schedulerSpinner);
        assertEquals(2, spinner.getCount());
        // The default selection is the first of the two entries.
        assertEquals("School", spinner.getSelectedItem());
    }

    @Test
    public void crmServiceListsItsItemCategories() {
        CRMActivity activity = MainActivityTest.openFromHome(CRMActivity.class, R.id.crmserviceCardId);
        Spinner spinner = activity.findViewById(R.id.crmSpinner);
        assertEquals(10, spinner.getCount());
        assertEquals("Cycle", spinner.getSelectedItem());
    }

    @Test
    public void screenMergeTableListsTheStoredGrid() {
        TableActivity activity = MainActivityTest.openFromHome(TableActivity.class, R.id.screenmergeId);
        TableLayout table = activity.findViewById(R.id.tableLayout);
        // One header row plus the seven stored rows.
        assertEquals(1 + 7, table.getChildCount());
        TableRow header = (TableRow) table.getChildAt(0);
        assertEquals("Icon_name", ((TextView) header.getChildAt(0)).getText().toString());
        // The names are gathered into a set because row order is not part of the check.
        Set<String> names = new HashSet<>();
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Every data row has six cells, and the first one holds the screen name.
            assertEquals(6, row.getChildCount());
            names.add(((TextView) row.getChildAt(0)).getText().toString());
        }
        assertEquals(Set.of("Screen Merge", "Route Map", "CRM User", "CRM Service", "QR COde", "UPI Pay", "Scheduler"), names);
    }
}
