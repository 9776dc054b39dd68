/*
 * Holds one time window of a rule: start and end in seconds of the day, plus the weekdays it
 * applies to as Calendar day numbers. The same object is a Room row and a Parcelable, and both
 * store days as IntegerListConverter text. addDay and removeDay edit the days list, and the format
 * methods turn the seconds into the device's short time text.
 */
package com.veldevan.aftermarket.app.poi.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.veldevan.aftermarket.app.poi.db.type_converters.IntegerListConverter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@Entity(tableName = "PNTameRange")
public class PNTimeRange implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long ruleId;
    public int startTime; // Represented in seconds of day
    public int endTime;
    @TypeConverters(IntegerListConverter.class)
    public List<Integer> days;

    /**
     * A new range has zero length at the current time of day. For example, 14:30:15 gives 52200
     * for both start and end.
     */
    public PNTimeRange() {
        Calendar calendar = Calendar.getInstance();
        this.startTime = (calendar.get(Calendar.HOUR_OF_DAY) * 3600)
                + (calendar.get(Calendar.MINUTE) * 60);
        this.endTime = startTime;

        this.days = new ArrayList<>();
    }

    /**
     * Spans the whole day, from 0 to 86400, on all seven days. Building the list through addDay
     * leaves days as Monday to Saturday followed by Sunday.
     */
    public static PNTimeRange getAlwaysTimeRange() {
        PNTimeRange res = new PNTimeRange();
        res.startTime = 0;
        res.endTime = 86400;
        for(int day : new int[] {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY}) {
            res.addDay(day);
        }
        return res;
    }

    public boolean equals(Object o) {
        // Ranges are equal when their ids match, whatever their times or days, so two unsaved
        // ranges with id 0 compare equal.
        return o != null && o instanceof PNTimeRange && ((PNTimeRange) o).id == id;
    }

    public void addDay(int day) {
        if(days == null) days = new ArrayList<>();

        // The cast requires days to be an ArrayList. Duplicates are not checked, so adding a day
        // twice stores it twice.
        ArrayList<Integer> list = (ArrayList<Integer>) days;
        list.add(day);
        // Calendar.SUNDAY is 1, so sorting puts it first. For example, adding SUNDAY to [MONDAY,
        // FRIDAY] sorts to [1, 2, 6], and the next step turns that into [2, 6, 1].
        Collections.sort(list);
        // Sunday is moved to the end of the week
        if(list.get(0) == Calendar.SUNDAY) {
            list.remove(0);
            list.add(Calendar.SUNDAY);
        }
        days = list;
    }

    public void removeDay(int day) {
        if(days == null) return;

        // Removes every entry equal to day, not only the first one.
        Iterator<Integer> it = ((ArrayList<Integer>) days).iterator();
        while(it.hasNext()) {
            int day2 = it.next();
            if(day == day2) {
                it.remove();
            }
        }
    }

    public boolean dayIsSelected(int day) {
        for(Integer selectedDay : days) {
            if(selectedDay == day) return true;
        }
        return false;
    }

    public String formatStartTime() {
        Calendar c = Calendar.getInstance();
        // Whole hours and leftover minutes are set on today's calendar, so 52200 gives 14 and 30.
        // An endTime of 86400 sets hour 24, which the lenient default Calendar rolls to midnight
        // of the next day.
        c.set(Calendar.HOUR_OF_DAY, startTime / 3600);
        c.set(Calendar.MINUTE, (startTime % 3600) / 60);
        return formatTime(c.getTime());
    }

    public String formatEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, endTime / 3600);
        c.set(Calendar.MINUTE, (endTime % 3600) / 60);
        return formatTime(c.getTime());
    }

    private String formatTime(Date date) {
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return df.format(date);
    }

    /**
     * Compares only start and end times; id and days are ignored.
     */
    public boolean equalsWithTimes(PNTimeRange pnTimeRange) {
        return pnTimeRange != null && startTime == pnTimeRange.startTime && endTime == pnTimeRange.endTime;
    }

    // Parcelable

    private PNTimeRange(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them, since changing one
        // order without the other shifts every later value.
        id = in.readLong();
        ruleId = in.readLong();
        startTime = in.readInt();
        endTime = in.readInt();
        days = IntegerListConverter.fromString(in.readString());
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(ruleId);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeString(IntegerListConverter.fromList(days));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PNTimeRange> CREATOR = new Creator<PNTimeRange>() {
        @Override
        public PNTimeRange createFromParcel(Parcel in) {
            return new PNTimeRange(in);
        }

        @Override
        public PNTimeRange[] newArray(int size) {
            return new PNTimeRange[size];
        }
    };
}
