package db.apps.com.screenmerge1.home.Utill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateComparison {

    /** True when today's date, as yyyy-MM-dd, equals the given one. */
    public static boolean isCurrentDateEqualTo(String date) {
        // This compares text, so the argument must be zero-padded too. It uses the device's time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(date);
    }
}
