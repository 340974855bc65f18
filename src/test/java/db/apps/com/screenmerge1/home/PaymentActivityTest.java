/*
 * Drives the payment screen under Robolectric, and each test opens a fresh PaymentActivity through
 * MainActivityTest.openFromHome with the bank card id. The first test switches the payment mode
 * spinner to position 1. It checks that the banking fields appear and the Google Pay button hides,
 * that paying is refused while the holder name is empty, and that once the name is filled it gets
 * a chooser around a upi: URI built from the three fields. The second test registers a launcher
 * entry for one UPI app's package so that its button launches that app, while the Google Pay
 * button, with nothing registered, only toasts.
 */
package db.apps.com.screenmerge1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import db.apps.com.screenmerge1.R;
import db.apps.com.screenmerge1.home.scrMerge.PaymentActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    private static PaymentActivity open() {
        return MainActivityTest.openFromHome(PaymentActivity.class, R.id.bankcardId);
    }

    @Test
    public void bankAccountPaymentGoesToTheUpiAppsAndNeedsEveryField() {
        PaymentActivity activity = open();
        ((Spinner) activity.findViewById(R.id.payment_mode_spinner)).setSelection(1);
        // Spinner selection callbacks run through the main looper, so the looper is idled before
        // the field visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banking_fields_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_with_gpay).getVisibility());

        EditText holder = activity.findViewById(R.id.holder_name);
        ((EditText) activity.findViewById(R.id.account_number)).setText("1234567890");
        ((EditText) activity.findViewById(R.id.ifsc_code)).setText("SBIN0001234");
        // The account number and IFSC are set but the holder name is left empty, so this click
        // must start nothing and mark the holder field instead.
        activity.findViewById(R.id.account_pay).performClick();
        // getNextStartedActivity removes and returns the oldest started intent, or null when none
        // was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(holder.getError());

        holder.setText("Asha Devi");
        activity.findViewById(R.id.account_pay).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real payment intent in EXTRA_INTENT, and its data is the upi:
        // URI.
        Uri pay = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", pay.getScheme());
        assertEquals("1234567890@SBIN0001234.ifsc.npci", pay.getQueryParameter("pa"));
        assertEquals("Asha Devi", pay.getQueryParameter("pn"));
        assertEquals("INR", pay.getQueryParameter("cu"));
    }

    @Test
    public void upiButtonOpensItsAppWhenInstalled() {
        PaymentActivity activity = open();
        ResolveInfo phonePe = new ResolveInfo();
        phonePe.activityInfo = new ActivityInfo();
        phonePe.activityInfo.packageName = "com.phonepe.app";
        phonePe.activityInfo.name = "com.phonepe.app.Launcher";
        // Robolectric's package manager resolves only the intents registered with it, so this
        // MAIN/LAUNCHER intent restricted to the package is what lets the app find the launch
        // target.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.phonepe.app"), phonePe);

        activity.findViewById(R.id.pay_with_phonepe).performClick();
        assertEquals("com.phonepe.app", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        activity.findViewById(R.id.pay_with_gpay).performClick();
        // No resolve info is registered for the Google Pay package, so no launch happens and the
        // screen reports it with a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Google Pay is not installed", ShadowToast.getTextOfLatestToast());
    }
}
