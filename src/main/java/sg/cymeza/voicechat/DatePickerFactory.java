/*
 * Builds a DatePickerDialogFragment preset to today's date, with a listener bound to the log
 * upload activity, and returns it as the result of invoke.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.widget.dialog.DatePickerDialogFragment;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.debugtool.view.LogFileUploadActivity;

public final class DatePickerFactory implements Function0 {
    public final LogFileUploadActivity activity;

    public DatePickerFactory(LogFileUploadActivity logFileUploadActivity) {
        this.activity = logFileUploadActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = LogFileUploadActivity.uploadMode;
        DatePickerDialogFragment newInstance = new DatePickerDialogFragment();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so adding 1
        // gives 1 to 12: March reads 2 and is stored as 3.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        newInstance.initialYear = year;
        newInstance.initialMonth = month;
        newInstance.initialDay = day;
        newInstance.listener = new DatePickedListener(this.activity);

        return newInstance;
    }
}
