/*
 * Date picker dialog that reports the chosen date to its parent fragment through Listener,
 * together with this fragment's tag, so one parent can tell several pickers apart. newInstance
 * stores a preset year, month and day in the arguments. onCreateDialog uses them when all three
 * are non-negative. Otherwise it opens on the date kept in MyApplication, limited to the last six
 * months up to now. The listener is looked up as the parent fragment in onAttach, so results
 * arrive only when the picker is shown as a child fragment.
 */
package com.veldevan.aftermarket.app.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.veldevan.aftermarket.app.MyApplication;

import java.util.Calendar;

import org.joda.time.DateTime;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String KEY_YEAR = "KEY_YEAR";
    private static final String KEY_MONTH = "KEY_MONTH";
    private static final String KEY_DAY_OF_MONTH = "KEY_DAY_OF_MONTH";

    private Listener mListener;

    public static DatePickerFragment newInstance(int preselectedYear, int preselectedMonth, int preselectedDayOfMonth) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle data = new Bundle();
        data.putInt(KEY_YEAR, preselectedYear);
        data.putInt(KEY_MONTH, preselectedMonth);
        data.putInt(KEY_DAY_OF_MONTH, preselectedDayOfMonth);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Only a null arguments bundle keeps these -1 values; with a bundle present, an absent key
        // reads as 0, which passes the check below.
        int preselectedYear = -1;
        int preselectedMonth = -1;
        int preselectedDayOfMonth = -1;
        if (data != null) {
            preselectedYear = data.getInt(KEY_YEAR);
            preselectedMonth = data.getInt(KEY_MONTH);
            preselectedDayOfMonth = data.getInt(KEY_DAY_OF_MONTH);
        }

        // Months follow Calendar's zero-based numbering, so January is 0 and still passes this
        // check.
        if (preselectedYear >= 0 && preselectedMonth >= 0 && preselectedDayOfMonth >= 0) {
            return getPredefinedDateDialog(preselectedYear, preselectedMonth, preselectedDayOfMonth);
        } else {
            return getDateDialog();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // getParentFragment is null when the dialog is shown from an activity, which leaves
            // mListener null. A parent that does not implement Listener throws ClassCastException,
            // which is shown as a toast.
            mListener = (Listener) getParentFragment();
        } catch (Exception e) {
            Toast.makeText(activity.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private DatePickerDialog getDateDialog(){
        // use previously selected date if present
        DateTime selectedDate = MyApplication.getInstance().getSelectedDate();
        // The cutoff is midnight today minus six months; a stored date earlier than that is
        // cleared in MyApplication.
        DateTime sixMonthAgoDate = DateTime.now().withTime(0, 0, 0, 0).minusMonths(6);
        if(selectedDate.isBefore(sixMonthAgoDate)){
            MyApplication.getInstance().setSelectedDate(null);
        }
        // The Calendar month comes back zero-based, which is what DatePickerDialog expects.
        Calendar selectedCalendar = selectedDate.toCalendar(null);
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH);
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
        // set maximum selectable date to today
        dpd.getDatePicker().setMaxDate(DateTime.now().getMillis());

        // This lower bound is six months before the current time, not before midnight, so it can
        // differ from the cutoff above by the time of day.
        dpd.getDatePicker().setMinDate(DateTime.now().minusMonths(6).getMillis());
        return dpd;
    }

    private DatePickerDialog getPredefinedDateDialog(int preselectedYear, int preselectedMonth, int preselectedDayOfMonth) {
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, preselectedYear, preselectedMonth, preselectedDayOfMonth);
        // Preset dialogs allow only today onward; setting the minimum one second before now keeps
        // today selectable.
        dpd.getDatePicker().setMinDate(DateTime.now().getMillis() - 1000);
        return dpd;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Nothing is reported when onAttach found no listener.
        if (mListener != null) {
            mListener.onDateSet(getTag(), year, month, dayOfMonth);
        }
    }

    public interface Listener {
        void onDateSet(String tag, int year, int month, int dayOfMonth);
    }
}
