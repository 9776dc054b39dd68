/*
 * Builds PNRuleFullSet values in memory and passes them through PortalUtilKt's mapping functions
 * to a portal PlaceRule and back, with no Robolectric runner. The tests cover a same-place rule, a
 * two-place rule, and isActiveNow and getNextStartTime checked against the current clock.
 */
package com.veldevan.aftermarket.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange;
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet;
import com.veldevan.portalapiclient.models.poi.PlaceRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** A stored rule goes to the portal and comes back the same: day numbering, folded time ranges, place ids; when it is in force. */
public class PlaceRuleMappingTest {
    /**
     * Every rule gets id 7, ruleId 4, enabled and a 1,800,000 ms (30 min) interval. The ranges are
     * copied into an ArrayList because List.of gives an immutable list.
     */
    private static PNRuleFullSet rule(long primary, long secondary, PNTimeRange... ranges) {
        PNRuleFullSet r = new PNRuleFullSet();
        r.rule = new PNRule();
        r.rule.id = 7;
        r.rule.ruleId = 4;
        r.rule.enabled = true;
        r.rule.primaryLocationId = primary;
        r.rule.secondaryLocationId = secondary;
        r.rule.timeToReachSecondaryLocation = 1_800_000;
        r.timeRanges = new ArrayList<>(List.of(ranges));
        return r;
    }

    @Test
    public void portalDaysAndFoldedRangesRoundTrip() {
        PNTimeRange weekdays = new PNTimeRange();
        // Times are seconds since midnight: 8 * 3600 = 28800 is 08:00, and 9 * 3600 = 32400 is
        // 09:00.
        weekdays.startTime = 8 * 3600;
        weekdays.endTime = 9 * 3600;
        weekdays.addDay(Calendar.MONDAY);
        weekdays.addDay(Calendar.SUNDAY);
        // Both ends are 201, which maps to MustLeaveByTimeRange with a single placeId.
        PlaceRule sent = PortalUtilKt.preparePlaceRule(rule(201, 201, weekdays), 1001);
        assertEquals("MustLeaveByTimeRange", sent.ruleType);
        assertEquals(Long.valueOf(201), sent.params.placeId);
        assertEquals(1, sent.params.timeProfile.entries.get(0).dayOfWeek);  // Monday is the portal's 1, Sunday its 7
        assertEquals(7, sent.params.timeProfile.entries.get(1).dayOfWeek);
        // The id is set to the helper's 7 before the reverse mapping.
        sent.id = 7L;
        List<PNTimeRange> back = PortalUtilKt.createPNTimeRanges(sent);
        // Monday and Sunday share 08:00 to 09:00, so the two portal entries fold back into one
        // range.
        assertEquals(1, back.size());  // equal times fold into one row of days
        assertEquals(List.of(Calendar.MONDAY, Calendar.SUNDAY), back.get(0).days);
        PNRule stored = PortalUtilKt.createPNRule(sent);
        assertEquals(201, stored.secondaryLocationId);  // a single place stands for both ends
    }

    @Test
    public void reachAnotherPlaceSendsBothPlacesAndTheInterval() {
        // Different ends (201, 202) select departure and destination ids plus the interval.
        PlaceRule sent = PortalUtilKt.preparePlaceRule(rule(201, 202), 1001);
        assertEquals(Long.valueOf(201), sent.params.departurePlaceId);
        assertEquals(Long.valueOf(202), sent.params.destinationPlaceId);
        assertEquals(Integer.valueOf(1_800_000), sent.params.interval);
        assertEquals(null, sent.params.timeProfile);  // no ranges, no profile
    }

    @Test
    public void ruleIsInForceWhenEnabledAndWithinARange() {
        PNRuleFullSet always = rule(201, 201);
        // Enabled with no ranges means in force at any time.
        assertTrue(always.isActiveNow());
        always.rule.enabled = false;
        assertFalse(always.isActiveNow());
        Calendar now = Calendar.getInstance();
        PNTimeRange other = new PNTimeRange();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); % 7 + 1 gives the next day, e.g.
        // Tuesday 3 becomes 4 and Saturday 7 wraps to 1.
        other.addDay(now.get(Calendar.DAY_OF_WEEK) % 7 + 1);  // tomorrow only
        other.startTime = 0;
        // 0 to 86400 seconds covers the whole of that day.
        other.endTime = 86400;
        PNRuleFullSet tomorrow = rule(201, 201, other);
        assertFalse(tomorrow.isActiveNow());
        long start = tomorrow.getNextStartTime();
        // The next start is tomorrow's beginning, so it lies after now and at most 86,400,000 ms
        // ahead.
        assertTrue(start > System.currentTimeMillis() && start <= System.currentTimeMillis() + 86_400_000L);
    }
}
