/*
 * Shows an alert dialog once, after the app has been opened more than a set number of times and a
 * set number of days have passed since the first recorded open. Each tryShowing call increments an
 * open counter kept in Configuration under the reminder id, and records a shared first-open time
 * if none is stored. Once both limits pass, the dialog is shown through the fragment manager and
 * the id is marked as shown, so later calls return at once.
 */
package net.ralvotia.reminder;

import android.support.v4.app.FragmentManager;

import java.util.Date;

import net.ralvotia.config.Configuration;
import net.ralvotia.dialog.AlertDialogFragment;

public class DialogReminder {
    private final Configuration config;
    private final FragmentManager fragmentManager;
    private String id;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final int color;
    private final int minTimesOpened;
    private final int daysAfter;
    private final AlertDialogFragment.Listener listener;

    public DialogReminder(Configuration config,
                          FragmentManager fragmentManager,
                          String id,
                          String message,
                          String positiveText,
                          String negativeText,
                          int color,
                          int minTimesOpened,
                          int daysAfter,
                          AlertDialogFragment.Listener listener) {
        this.config = config;
        this.fragmentManager = fragmentManager;
        this.id = id;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.color = color;
        this.minTimesOpened = minTimesOpened;
        this.daysAfter = daysAfter;
        this.listener = listener;
    }

    public void tryShowing() {
        if (!config.reminderShown(id)) {
            long firstOpen = config.getFirstOpen();
            // A stored value of 0 is treated as no first open yet, so the current time becomes the
            // first open.
            if (firstOpen == 0) {
                firstOpen = new Date().getTime();
                config.setFirstOpen(firstOpen);
            }
            // The counter is incremented before the check, so with minTimesOpened 3 the dialog can
            // appear on the fourth call at the earliest.
            int times = config.getTimesOpened(id) + 1;
            config.setTimesOpened(id, times);

            long now = new Date().getTime();
            // The 24L makes the product long so large day counts do not overflow int; daysAfter 2
            // gives 172800000 ms, which the elapsed time must strictly exceed.
            boolean enoughDays = now - firstOpen > daysAfter * 24L * 3600 * 1000;

            if (times > minTimesOpened && enoughDays) {
                showDialog();
                // Marking the id stops both further counting and further dialogs for it.
                config.setReminderShown(id);
            }
        }
    }

    private void showDialog() {
        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(
                message, positiveText, negativeText, color, listener);
        // The id also serves as the fragment tag.
        alertDialog.show(fragmentManager, id);
    }
}
