/*
 * Static helpers: a date reformat that hands off to DateUtil, a process-wide counter for
 * notification ids, and a launcher for a prefilled chat link.
 */
package com.ds.dsgame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class Utility {
    /**
     * Seeded with the current time in seconds, so the first id of a run is one past it; for
     * example, seed 1700000000 gives 1700000001.
     */
    private static final AtomicInteger lastNotificationId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        return DateUtil.dateFormatter(date, fromFormat, toFormat);
    }

    /**
     * A new id for every call, so each message gets its own notification.
     */
    public static int createNotificationId() {
        // incrementAndGet is atomic, so two threads never get the same id.
        return lastNotificationId.incrementAndGet();
    }

    /**
     * Opens a WhatsApp chat with number, the text typed in.
     */
    public static void openWhatsApp(Activity activity, String number, String text) {
        // Uri.encode percent-escapes both values, so spaces or a plus sign stay inside their query
        // parameters.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + Uri.encode(number) + "&text=" + Uri.encode(text)));
        activity.startActivity(intent);
    }
}
