/*
 * Room database over places, rules and time ranges, reached through one lazily built instance.
 * Callers get DAOs from it, and replaceRule combines the rule and time-range DAOs in one
 * transaction to move a rule to a new id.
 */
package com.veldevan.aftermarket.app.poi.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.veldevan.aftermarket.app.poi.db.daos.PNLocationDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNLocationWithRulesDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleFullSetDao;
import com.veldevan.aftermarket.app.poi.db.daos.PNTimeRangeDao;
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange;
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet;

/** The phone's store of places, place rules and their time ranges. */
@Database(entities = {PNLocation.class, PNRule.class, PNTimeRange.class}, version = 1)
public abstract class PNDatabase extends RoomDatabase {
    private static final String DB_NAME = "PNDatabase.db";
    // Volatile so a thread that skips the lock still sees a fully built instance.
    private static volatile PNDatabase instance;

    // Double-checked locking: the inner null check stops two threads that both passed the outer
    // one from building two databases. Using the application context keeps an activity from being
    // held.
    public static PNDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PNDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), PNDatabase.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract PNLocationDao getLocationDao();

    public abstract PNRuleDao getRuleDao();

    public abstract PNTimeRangeDao getTimeRangeDao();

    public abstract PNRuleFullSetDao getRuleFullSetDao();

    public abstract PNLocationWithRulesDao getLocationWithRulesDao();

    /** Stores the rule and its time ranges under the portal's id in place of its local one. */
    public void replaceRule(PNRuleFullSet rule, long newRuleId) {
        // Everything runs in one transaction, so a failure part way leaves the old rule and its
        // ranges as they were.
        runInTransaction(() -> {
            // A rule without ranges gives an empty array, so the range delete and insert below do
            // nothing.
            PNTimeRange[] timeRanges = rule.timeRanges == null ? new PNTimeRange[0] : rule.timeRanges.toArray(new PNTimeRange[0]);
            getTimeRangeDao().delete(timeRanges);
            getRuleDao().delete(rule.rule);
            // Ranges are deleted before the rule and reinserted after it under the new id; for
            // example, rule 5 with two ranges becomes rule 905, and both ranges then carry ruleId
            // 905.
            rule.rule.id = newRuleId;
            getRuleDao().insert(new PNRule[] {rule.rule});
            for (PNTimeRange timeRange : timeRanges) timeRange.ruleId = newRuleId;
            getTimeRangeDao().insert(timeRanges);
        });
    }
}
