package com.veldevan.aftermarket.app.poi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The new-rule wizard, deleting a place, the rule editors and assigning a rule to another vehicle; local points of interest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlaceRulesTest extends PortalTest {
    private static final String SYNC = "push message title=Places body=Changed type=Other id=10 Commands=[{\"id\":\"GET_POI\"}]";

    /** Each test changes the portal's places: it starts from the seed. */
    @Before
    public void portalFromTheSeed() throws Exception {
        stopPortal();
        startPortal();
    }

    private static String last(String printed) {
        return printed.substring(printed.lastIndexOf("== "));
    }

    /** The list after a sync, once it has reloaded. */
    private static String synced(AppHost host, String expected) throws Exception {
        String screen = last(printed(host, SYNC));
        for (int i = 0; i < 20 && !screen.contains(expected); i++) screen = host.command("wait 500");
        return screen;
    }

    @Test
    public void wizardCreatesARuleOnANewPlaceAndADeletedPlaceLeavesThePortal() throws Exception {
        AppHost host = signedInAsAnna();
        printed(host, SYNC, "gps 59.3600 18.0000", "menu", "tap New place rule");
        assertTrue(printed(host, "tap save_button").contains("-- toast: Fill in the required fields."));
        host.command("tap Arriving");
        host.command("tap item_switch#1");  // Family car
        host.command("tap Quick rules");  // folded, so that the places fit on the screen
        host.command("tap New place");
        assertTrue(printed(host, "tap btn_save").contains("-- toast: Enter a place name."));
        host.command("type etext_name Gym");
        String wizard = printed(host, "tap btn_save");
        assertTrue(wizard, wizard.contains("-- toast: Place created.") && last(wizard).contains("\"Gym\""));
        host.command("tap item_switch#6");  // Gym, after the three vehicles, Home and Office
        host.command("tap Vehicle");
        host.command("tap save_button");
        host.command("menu");
        host.command("tap Places");
        host.command("tap more_button#1");  // Home's arriving rule
        host.command("tap rule_delete_button");
        String ruleDeleted = host.command("tap OK");
        assertTrue(ruleDeleted, ruleDeleted.contains("\"Home\"") && !ruleDeleted.contains("\"Arriving\""));
        host.command("tap delete_button");  // Home, with its reach-another-place rule
        String deleted = host.command("tap OK");
        assertFalse(deleted, deleted.contains("\"Home\""));
        assertTrue(deleted, deleted.contains("\"Gym\"") && deleted.contains("\"Arriving\""));
        // the portal holds the new rule and no longer Home or its rules: what it sends back shows the same
        String list = synced(host, "\"Gym\"");
        assertTrue(list, list.contains("\"Gym\"") && !list.contains("\"Home\"") && !list.contains("Reach another place"));
        assertTrue(list, list.indexOf("\"Arriving\"") == list.lastIndexOf("\"Arriving\"") && list.indexOf("\"Arriving\"") > list.indexOf("\"Gym\""));
    }

    @Test
    public void ruleEditorsAndAssigningARuleToAnotherVehicle() throws Exception {
        AppHost host = signedInAsAnna();
        printed(host, SYNC, "menu", "tap Places");
        // reach another place: Office as it was (Home is where the rule starts), the time as it was (30 min, in the picker too)
        host.command("tap more_button#2");
        host.command("tap rule_edit_button");
        String picker = host.command("tap ( 30 min )");
        assertTrue(picker, picker.contains("value=\"0\"") && picker.contains("value=\"30\""));
        host.command("tap Cancel");
        assertTrue(host.command("back").contains("\"Office ( 30 min )\""));
        // a place renamed
        host.command("tap edit_button#2");
        host.command("type etext_name ");
        assertTrue(printed(host, "tap btn_save").contains("-- toast: Enter a place name."));
        host.command("type etext_name Work");
        String renamed = printed(host, "tap btn_save");
        assertTrue(renamed, renamed.contains("-- toast: Place updated.") && last(renamed).contains("\"Work\""));
        // Home's arriving rule for the Golf too
        host.command("tap more_button#1");
        host.command("tap rule_assign_button");
        host.command("tap item_switch#1");
        host.command("tap action_ok");
        host.command("tap Family car (ABC123)");
        String golf = host.command("tap Volkswagen Golf (XYZ789)");
        assertTrue(golf, golf.contains("\"Home\"") && golf.contains("\"Arriving\"") && golf.contains("\"Leave within a time\""));
        // a time range added to the Golf's leave rule: an empty one first
        host.command("tap more_button#1");
        host.command("tap rule_edit_button");
        host.command("tap addButton");
        assertTrue(printed(host, "tap action_save").contains("-- toast: The end must be after the start."));
        for (String[] time : new String[][] {{"startTime_layout", "7", "15"}, {"endTime_layout", "8", "45"}}) {
            for (String line : new String[] {"tap " + time[0], "tap am_label", "tap toggle_mode", "type input_hour " + time[1], "type input_minute " + time[2]}) host.command(line);
            host.command("tap OK");
        }
        host.command("tap Friday");
        String ranges = host.command("tap action_save");
        assertTrue(ranges, ranges.contains("\"8:00 AM - 9:00 AM\"") && ranges.contains("\"7:15 AM - 8:45 AM\"") && ranges.contains("\"Fri\"") && ranges.contains("[x] #repeatSwitch"));
        // all of it came from the portal: a sync shows it again
        host.command("back");
        String list = synced(host, "\"Work ( 30 min )\"");
        assertTrue(list, list.contains("\"Work ( 30 min )\"") && list.contains("\"Work\""));
        host.command("tap Family car (ABC123)");
        String golfSynced = host.command("tap Volkswagen Golf (XYZ789)");
        assertTrue(golfSynced, golfSynced.contains("\"Arriving\"") && golfSynced.contains("Fri 7:15 AM-8:45 AM"));
    }

    @Test
    public void aPlaceWithNoLocationIsNotSaved() throws Exception {
        AppHost host = signedInAsAnna();  // no phone position and no tap on the map: the place has no center
        printed(host, "menu", "tap Points of interest", "tap btn_new");
        host.command("type etext_name Gym");
        host.command("tap tv_vehicle");
        host.command("tap Volkswagen Golf (XYZ789)");
        host.command("tap switch_leaving");
        String saved = printed(host, "tap btn_save");
        assertTrue(saved, saved.contains("-- toast: Set the place location.") && last(saved).contains("PoiDetailsActivity"));
    }

    @Test
    public void localPointOfInterestWithRadiusAndRules() throws Exception {
        AppHost host = signedInAsAnna();
        printed(host, "gps 59.3600 18.0000", "menu", "tap Points of interest", "tap btn_new");
        assertTrue(printed(host, "tap btn_save").contains("-- toast: Enter a place name."));
        host.command("type etext_name Gym");
        host.command("tap tv_vehicle");
        host.command("tap Volkswagen Golf (XYZ789)");
        host.command("tap switch_leaving");
        String saved = host.command("tap btn_save");
        assertTrue(saved, saved.contains("\"Gym\"") && saved.contains("\"Solna, Sweden\""));
        String details = host.command("tap Gym");
        assertTrue(details, details.contains("PoiDetailsActivity") && details.contains("\"Radius: 100 m\"") && details.contains("[x] #switch_leaving")
                && details.contains("[ ] #switch_arriving") && details.contains("\"Volkswagen Golf (XYZ789)\""));
        String list = host.command("back");  // a place an earlier test synced may come first: Gym's own delete button
        host.command("tap btn_delete#" + list.substring(0, list.indexOf("#tv_name \"Gym\"")).split("#btn_delete", -1).length);
        String removed = printed(host, "tap Yes");
        assertTrue(removed, removed.contains("-- toast: Place removed.") && !last(removed).contains("\"Gym\""));
    }
}
