/*
 * Date picker dialog that retitles itself as year-month-day on each date change; no title is set
 * until the first change.
 */
package sg.cymeza.voicechat;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public final class DatePickerDialogWithTitle extends DatePickerDialog {

    public DatePickerDialogWithTitle(Context context, OnDateSetListener listener, int year, int month, int day) {
        super(context, listener, year, month, day);
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // DatePicker months count from 0, so month 0 is shown as 1.
        int monthOfYear = month + 1;
        updateTitle(year, monthOfYear, day);
    }

    public final void updateTitle(int year, int month, int day) {
        // The parts are not zero-padded, so month 3 and day 5 appear as single digits.
        setTitle(year + "-" + month + "-" + day);
    }

    @Override
    public final void show() {
        try {
            super.show();
        } catch (Exception ignored) {
            // failures while showing the dialog are ignored
        }
    }
}
