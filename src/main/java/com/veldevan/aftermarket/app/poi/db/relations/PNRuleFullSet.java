package com.veldevan.aftermarket.app.poi.db.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange;

import java.util.Calendar;
import java.util.List;

/**
 * A rule with its time ranges and its places. Without time ranges an enabled rule is active at
 * all times; with them, while now falls in one of them (days are Calendar constants, times
 * seconds of the day).
 */
public class PNRuleFullSet {
    @Embedded
    public PNRule rule;
    @Relation(parentColumn = "id", entityColumn = "ruleId")
    public List<PNTimeRange> timeRanges;
    @Relation(parentColumn = "primaryLocationId", entityColumn = "id")
    public List<PNLocation> primaryLocations;
    @Relation(parentColumn = "secondaryLocationId", entityColumn = "id")
    public List<PNLocation> secondaryLocations;

    public PNLocation getPrimaryLocation() {
        return primaryLocations == null || primaryLocations.isEmpty() ? null : primaryLocations.get(0);
    }

    public PNLocation getSecondaryLocation() {
        return secondaryLocations == null || secondaryLocations.isEmpty() ? null : secondaryLocations.get(0);
    }

    public boolean isActiveNow() {
        if (!rule.enabled) return false;
        if (timeRanges == null || timeRanges.isEmpty()) return true;
        Calendar now = Calendar.getInstance();
        int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        for (PNTimeRange range : timeRanges) {
            if (range.days != null && range.days.contains(now.get(Calendar.DAY_OF_WEEK))
                    && second >= range.startTime && second < range.endTime) {
                return true;
            }
        }
        return false;
    }

    /** The next moment (epoch ms) a time range starts, or 0 when there is none. */
    public long getNextStartTime() {
        return nextTime(true);
    }

    /** The next moment (epoch ms) a time range ends, or 0 when there is none. */
    public long getNextEndTime() {
        return nextTime(false);
    }

    private long nextTime(boolean start) {
        long now = System.currentTimeMillis();
        long next = 0;
        if (timeRanges == null) return next;
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i <= 7; i++) {
            for (PNTimeRange range : timeRanges) {
                if (range.days == null || !range.days.contains(day.get(Calendar.DAY_OF_WEEK))) continue;
                long time = day.getTimeInMillis() + (start ? range.startTime : range.endTime) * 1000L;
                if (time > now && (next == 0 || time < next)) next = time;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PNRuleFullSet && ((PNRuleFullSet) o).rule.id == rule.id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(rule.id);
    }
}
