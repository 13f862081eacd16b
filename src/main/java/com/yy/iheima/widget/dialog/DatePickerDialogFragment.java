/*
 * Dialog fragment that builds a titled date picker, starting from the preset initial fields when a
 * year was set and from today otherwise, and reports the chosen date to an optional
 * DateSetListener. onCreateDialog stores the picker in datePicker so onClick can read it later;
 * both buttons route to this fragment's onClick, which acts only on the positive one. On one
 * manufacturer's devices at API 22 or lower it builds the dialog on a FixedContextWrapper, so
 * formatted strings that fail with a conversion error fall back instead of throwing.
 */
package com.yy.iheima.widget.dialog;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import sg.cymeza.voicechat.DatePickerDialogWithTitle;
import sg.cymeza.voicechat.R;

public class DatePickerDialogFragment extends DialogFragment implements DialogInterface
        .OnClickListener {
    /**
     * initialMonth is 1-based like the month computed in onCreateDialog; initialYear of 0 means no
     * preset date.
     */
    public int initialDay;
    public int initialMonth;
    public int initialYear;

    public DatePicker datePicker;
    /**
     * -1 means no bound; with both at -1 the picker gets no minimum and its maximum is the time
     * taken at dialog creation.
     */
    public final long minDate = -1;
    public final long maxDate = -1;
    public DateSetListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // DatePicker months are 0-based, so listeners receive for example 0 for January, unlike
        // the 1-based initialMonth.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int year = this.datePicker.getYear();
            int month = this.datePicker.getMonth();
            int dayOfMonth = this.datePicker.getDayOfMonth();
            if (this.listener != null) {
                this.listener.onDateSet(year, month, dayOfMonth);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar months are 0-based, so +1 makes this 1-based; March gives 2 + 1 = 3.
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // A nonzero initialYear selects all three preset fields together; month or day set alone
        // are ignored.
        if (this.initialYear != 0) {
            year = this.initialYear;
            month = this.initialMonth;
            day = this.initialDay;
        }
        ContextWrapper activity = getActivity();
        // Manufacturer name plus API level 22 or lower decide when the resource-fixing context is
        // used.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            activity = new FixedContextWrapper(getActivity());
        }
        // month - 1 turns the 1-based month back into the 0-based value the picker expects, while
        // updateTitle is given the 1-based value.
        DatePickerDialogWithTitle datePickerDialogWithTitle = new DatePickerDialogWithTitle
                (activity, null, year, month - 1, day);
        datePickerDialogWithTitle.updateTitle(year, month, day);
        datePickerDialogWithTitle.setCancelable(true);
        String string = getActivity().getString(R.string.a0s);
        String string2 = getActivity().getString(R.string.cr);
        datePickerDialogWithTitle.setButton(DialogInterface.BUTTON_POSITIVE, string, this);
        datePickerDialogWithTitle.setButton(DialogInterface.BUTTON_NEGATIVE, string2, this);
        // Must be stored before any button click, since onClick reads the selection from this
        // field.
        this.datePicker = datePickerDialogWithTitle.getDatePicker();
        if (this.minDate != -1) {
            this.datePicker.setMinDate(this.minDate);
        }
        // Without an explicit maximum, dates after the moment the dialog was created cannot be
        // picked.
        if (this.maxDate != -1) {
            this.datePicker.setMaxDate(this.maxDate);
        } else {
            datePickerDialogWithTitle.getDatePicker().setMaxDate(instance.getTimeInMillis());
        }
        return datePickerDialogWithTitle;
    }

    public interface DateSetListener {
        void onDateSet( int year,  int month,  int dayOfMonth);
    }
}
