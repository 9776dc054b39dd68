// Stand-in for Caldroid's CaldroidFragment (com.roomorama:caldroid), whose served build needs the old support library:
// a month calendar dialog; its days from the min to the max date that are not disabled report a tap via onSelectDate.
package com.roomorama.caldroid;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CaldroidFragment extends DialogFragment {

    private static final String DIALOG_TITLE = "dialogTitle";
    private static final String MONTH = "month";
    private static final String YEAR = "year";

    private Date minDate, maxDate;
    private final ArrayList<Date> disableDates = new ArrayList<>();
    private CaldroidListener caldroidListener;
    private int month, year;   // month counts from 1
    private TextView monthTitle;
    private GridLayout grid;

    public static CaldroidFragment newInstance(String dialogTitle, int month, int year) {
        CaldroidFragment fragment = new CaldroidFragment();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, dialogTitle);
        args.putInt(MONTH, month);
        args.putInt(YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setDisableDates(ArrayList<Date> disableDateList) {
        disableDates.clear();
        disableDates.addAll(disableDateList);
    }

    public CaldroidListener getCaldroidListener() {
        return caldroidListener;
    }

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        if (month == 0) {
            month = args.getInt(MONTH);
            year = args.getInt(YEAR);
        }
        if (getDialog() != null) getDialog().setTitle(args.getString(DIALOG_TITLE));
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(navButton(context, "<", -1));
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        header.addView(navButton(context, ">", 1));
        root.addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        root.addView(grid);
        drawMonth();
        if (caldroidListener != null) caldroidListener.onCaldroidViewCreated();
        return root;
    }

    private Button navButton(Context context, String text, int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            Calendar cal = new GregorianCalendar(year, month - 1 + step, 1);
            month = cal.get(Calendar.MONTH) + 1;
            year = cal.get(Calendar.YEAR);
            drawMonth();
            if (caldroidListener != null) caldroidListener.onChangeMonth(month, year);
        });
        return button;
    }

    private void drawMonth() {
        Calendar cal = new GregorianCalendar(year, month - 1, 1);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy").format(cal.getTime()));
        grid.removeAllViews();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) grid.addView(cell(weekdays[d]));
        for (int i = Calendar.SUNDAY; i < cal.get(Calendar.DAY_OF_WEEK); i++) grid.addView(cell(""));
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            cal.set(Calendar.DAY_OF_MONTH, day);
            Date date = cal.getTime();
            Button button = new Button(requireContext());
            button.setText(String.valueOf(day));
            button.setEnabled(isSelectable(date));
            button.setOnClickListener(v -> {
                if (caldroidListener != null) caldroidListener.onSelectDate(date, v);
            });
            grid.addView(button);
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private boolean isSelectable(Date date) {
        int day = dayKey(date);
        if (minDate != null && day < dayKey(minDate)) return false;
        if (maxDate != null && day > dayKey(maxDate)) return false;
        for (Date disabled : disableDates) if (dayKey(disabled) == day) return false;
        return true;
    }

    private static int dayKey(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }
}
