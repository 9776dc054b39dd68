/*
 * Time picker dialog that reports the chosen hour and minute to its parent fragment through
 * Listener, together with this fragment's tag. Preset values come from the arguments. A missing or
 * negative value falls back to the current hour or minute. The clock style follows the device's
 * 24-hour setting.
 */
package com.veldevan.aftermarket.app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private static final String KEY_HOUR = "KEY_HOUR";
    private static final String KEY_MINUTE = "KEY_MINUTE";
    private Listener mListener;

    public static TimePickerFragment newInstance(int hourOfDay, int minute) {
        TimePickerFragment fragment = new TimePickerFragment();
        Bundle data = new Bundle();
        data.putInt(KEY_HOUR, hourOfDay);
        data.putInt(KEY_MINUTE, minute);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        Bundle data = getArguments();
        // The -1 default lets a missing key fall back to the current time. Each field falls back
        // separately: hour 9 with no minute opens at 9 and the current minute.
        int hour = data.getInt(KEY_HOUR, -1);
        if (hour < 0) {
            hour = c.get(Calendar.HOUR_OF_DAY);
        }

        int minute = data.getInt(KEY_MINUTE, -1);
        if (minute < 0) {
            minute = c.get(Calendar.MINUTE);
        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A null parent leaves mListener null, so results are dropped. A parent that does not
            // implement Listener throws ClassCastException, which is caught and shown as a toast.
            mListener = (Listener) getParentFragment();
        } catch (Exception e) {
            Toast.makeText(activity.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay runs from 0 to 23 whether the picker shows a 12- or 24-hour clock.
        if (mListener != null) {
            mListener.onTimeSet(getTag(), hourOfDay, minute);
        }
    }

    public interface Listener {
        void onTimeSet(String tag, int hourOfDay, int minute);
    }
}
