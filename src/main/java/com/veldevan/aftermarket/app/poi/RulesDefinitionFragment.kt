/*
 * Builds and drives an accordion screen where the user picks vehicles, locations and rules, then
 * sends one place rule to the portal for each combination. The fragment starts with only a
 * quick-definition section. Choosing advanced mode loads every section at once, while picking a
 * quick definition loads a guided layout whose location and rule sections stay grayed out until
 * earlier choices are made. The adapter's parent list is the shared state: it is read back by
 * validation and saving, and refreshed after child activities return their results. The adapter
 * exists only after the first coroutine in onViewCreated has run, so callbacks depend on that
 * order.
 */
package com.veldevan.aftermarket.app.poi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.Constants
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RulesDefParentItem
import com.veldevan.aftermarket.app.poi.accordion.models.SelectableChildItem
import com.veldevan.aftermarket.app.poi.accordion.rulesDefAccordion.RulesAccordionClickListener
import com.veldevan.aftermarket.app.poi.accordion.rulesDefAccordion.RulesAdapter
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation
import com.veldevan.aftermarket.app.poi.db.entities.PNRule
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.aftermarket.app.poi.ruleDetails.RuleDetailsActivity
import com.veldevan.aftermarket.app.poi.ruleDetails.RuleReachAnotherLocationActivity
import com.veldevan.aftermarket.app.shares_screen.SharesActivity
import com.veldevan.aftermarket.dal.InsuredVehicleTable
import com.veldevan.aftermarket.utils.preparePlaceRule
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RulesDefinitionFragment : Fragment(), RulesAccordionClickListener {

    /**
     * Assigned inside the coroutine started in onViewCreated, not synchronously. Code that may run
     * earlier checks isInitialized first, as onResume does.
     */
    internal lateinit var adapter: RulesAdapter
    /**
     * True only in the guided layout started from a quick definition. While it is true,
     * validateData also unlocks the grayed-out sections.
     */
    private var tutorialModeChosen = false
    /**
     * Set true on creation so the first onResume does not rebuild the vehicle list that was just
     * made. onPause clears it, so returning from another screen, such as the shared-vehicle
     * screen, reloads vehicles.
     */
    private var vehiclesUpdated = false
    /**
     * Consumed once by getVehicleChildList: the matching vehicle is marked selected and this is
     * reset to null, so later rebuilds keep the user's own choice.
     */
    var preselectedVehicleId: Int? = null
    internal var fragmentEventsListener: IPlaceNotificationFragmentEvents? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rules_definition, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the vehicle list as fresh so the onResume that follows this call skips
        // updateVehiclesSection.
        vehiclesUpdated = true

        // Runs on the main dispatcher, so the adapter and RecyclerView are set up on the UI thread
        // after onViewCreated has returned.
        GlobalScope.launch(Dispatchers.Main) {
            val parentItems = prepareInitialParentItems()
            adapter = RulesAdapter(activity!!, parentItems, this@RulesDefinitionFragment)
            // Restores adapter state such as expanded sections from the saved bundle; with a null
            // bundle on first creation there is nothing to restore.
            adapter.onRestoreInstanceState(savedInstanceState)
            view.findViewById<RecyclerView>(R.id.rules_recycler_view)?.adapter = adapter
            view.findViewById<RecyclerView>(R.id.rules_recycler_view)?.layoutManager = LinearLayoutManager(context)

            // Disable change animations of the recycler view
            ((view.findViewById<RecyclerView>(R.id.rules_recycler_view).itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false

            // expand first section (quick definition) for default
            if (adapter.itemCount > 0) {
                adapter.expandParent(0)
            }
        }

        // Saving is always attempted on click; savePlaceNotification itself rejects incomplete
        // input with a toast.
        view.findViewById<Button>(R.id.save_button).setOnClickListener {
            savePlaceNotification()
        }
    }

    override fun onResume() {
        super.onResume()
        // Guards against a resume that happens before the setup coroutine has assigned the
        // adapter.
        if (::adapter.isInitialized){
            if(!vehiclesUpdated){
                updateVehiclesSection()
                vehiclesUpdated = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        vehiclesUpdated = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the adapter write its own state into the bundle that onViewCreated later hands back
        // to onRestoreInstanceState.
        adapter.onSaveInstanceState(outState)
    }

    /*
    * -----------------------------------------------------------------------------------------------------------------------------------
    * RulesAccordion Listener callbacks
    * -----------------------------------------------------------------------------------------------------------------------------------
    * */

    override fun onLocationClicked(locationId: Int) {
        // Opens the location editor for an existing id; the result comes back in onActivityResult
        // under LOCATION_EDIT_REQUEST_CODE and reloads the location section.
        startActivityForResult(AddLocationActivity.getActivityIntent(context!!, locationId), Constants.LOCATION_EDIT_REQUEST_CODE)
    }

    override fun onAddLocationClicked() {
        // Same request code as editing, so a newly added location also triggers
        // updateLocationsSection when the result is OK.
        startActivityForResult(AddLocationActivity.getActivityIntent(context!!), Constants.LOCATION_EDIT_REQUEST_CODE)
    }

    override fun onAddVehicleClicked() {
        // No result branch handles this request code; the vehicle section is instead reloaded by
        // onResume, because onPause cleared vehiclesUpdated.
        val intent = Intent(context, SharesActivity::class.java)
        startActivityForResult(intent, Constants.ADD_SHARED_VEHICLES_REQUEST_CODE)
    }

    override fun onSwitchChanged(childItem: ChildItem) {
        // Only rules that carry parameters have their row redrawn, so the shown parameters follow
        // the switch; every switch change is then revalidated.
        if (childItem.type == RulesAdapter.CHILD_RULE_WITH_PARAMS) {
            updateRuleItem(childItem)
        }
        validateData()
    }

    override fun onSetRuleParamsClicked(rule: Rule, timeRanges: List<PNTimeRange>?, isRepeating: Boolean, secondaryLocationId: Long?, timeToReachSecondaryLocation: Long?) {
        // The reach-another-location rule needs a second location and a travel time, so it opens
        // its own screen; every other rule edits time ranges. A null range list is sent as an
        // empty ArrayList.
        if (rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME) {
            startActivityForResult(RuleReachAnotherLocationActivity.getActivityIntent(context!!, secondaryLocationId, timeToReachSecondaryLocation), Constants.RULE_REACH_LOCATION_REQUEST_CODE)
        } else {
            startActivityForResult(RuleDetailsActivity.getActivityIntent(context!!, ArrayList(timeRanges
                    ?: emptyList()), isRepeating, rule.ruleEnumId), Constants.RULE_EDIT_REQUEST_CODE)
        }
    }

    override fun onAdvancedModeChosen() {
        GlobalScope.launch(Dispatchers.Main) {
            // Leaves guided mode so validateData no longer unlocks sections; all four sections
            // come back fully enabled.
            tutorialModeChosen = false
            // Replaces the initial single-section list; the second argument is passed as false.
            adapter.setParentList(prepareParentItems(), false)
            if (adapter.getItemCount() > 0) {
                adapter.expandParent(0)
            }
            requireView().findViewById<Button>(R.id.save_button).visibility = View.VISIBLE
        }
    }

    override fun onQuickDefClicked(ruleEnumId: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            // Enters guided mode: the location and rule sections arrive grayed out and are opened
            // step by step by checkToUnlockSections.
            tutorialModeChosen = true
            adapter.setParentList(prepareTutorialModeParentItems(ruleEnumId), false)
            // Opens the quick-definition and vehicle sections when there are at least two items to
            // expand.
            if (adapter.getItemCount() > 1) {
                adapter.expandParent(0)
                adapter.expandParent(1)
            }
            // Runs at once so the save button's look and any unlocking match the preselected rule
            // before the user touches anything.
            validateData()
            requireView().findViewById<Button>(R.id.save_button).visibility = View.VISIBLE
        }
    }

    /*
    * -----------------------------------------------------------------------------------------------------------------------------------
    * RulesAccordion Items and data
    * -----------------------------------------------------------------------------------------------------------------------------------
    * */

    private fun prepareInitialParentItems(): List<RulesDefParentItem> {
        // The first screen holds just the quick-definition choices plus an advanced-mode entry;
        // the section is built with clicks disabled.
        val quickDefParent = RulesDefParentItem(getString(R.string.poi_section_quick_definition), RulesAdapter.PARENT_QUICK_DEF, getQuickDefChildListWithAdvancedModeItem())
        quickDefParent.setClicksEnabled(false)
        return listOf(quickDefParent)
    }

    /**
     * The rule chosen from the quick definition is preselected in the rules section. The location
     * list is loaded off the main thread and awaited here, which is why this function suspends.
     */
    private suspend fun prepareTutorialModeParentItems(preselectedRuleId: Int): List<RulesDefParentItem> {
        return listOf(
            RulesDefParentItem(getString(R.string.poi_section_quick_definition), RulesAdapter.PARENT_QUICK_DEF, getQuickDefChildList()),
            RulesDefParentItem(getString(R.string.poi_section_vehicle), RulesAdapter.PARENT_VEHICLE, getVehicleChildList()),
            RulesDefParentItem(getString(R.string.poi_section_location), RulesAdapter.PARENT_LOCATION, getLocationChildListAsync().await()).apply {
                // Starts locked; checkToUnlockSections clears this once a vehicle is selected.
                grayedOut = true
                setClicksEnabled(false)
            },
            RulesDefParentItem(getString(R.string.poi_section_rules), RulesAdapter.PARENT_RULES, getRulesChildList(preselectedRuleId)).apply {
                // Starts locked; unlocked only after both a vehicle and a location are selected.
                grayedOut = true
                setClicksEnabled(false)
            }
        )
    }

    /**
     * Same four sections as the guided layout, but none are grayed out and no rule is preselected.
     */
    private suspend fun prepareParentItems(): List<RulesDefParentItem> {
        return listOf(
            RulesDefParentItem(getString(R.string.poi_section_quick_definition), RulesAdapter.PARENT_QUICK_DEF, getQuickDefChildList()),
            RulesDefParentItem(getString(R.string.poi_section_vehicle), RulesAdapter.PARENT_VEHICLE, getVehicleChildList()),
            RulesDefParentItem(getString(R.string.poi_section_location), RulesAdapter.PARENT_LOCATION, getLocationChildListAsync().await()),
            RulesDefParentItem(getString(R.string.poi_section_rules), RulesAdapter.PARENT_RULES, getRulesChildList())
        )
    }

    /**
     * Each entry carries its rule's ruleEnumId, which onQuickDefClicked receives and passes on as
     * the rule to preselect.
     */
    private fun getQuickDefChildList(): List<ChildItem> = listOf(
        ChildItem(getString(R.string.poi_quick_leaving), RulesAdapter.CHILD_QUICK_DEF, Rule.NOTIFY_WHEN_LEAVING.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_arriving), RulesAdapter.CHILD_QUICK_DEF, Rule.NOTIFY_WHEN_ARRIVING.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_be_in_given_time), RulesAdapter.CHILD_QUICK_DEF, Rule.MUST_BE_IN_GIVEN_TIME.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_leave_in_given_time), RulesAdapter.CHILD_QUICK_DEF, Rule.MUST_LEAVE_IN_GIVEN_TIME.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_reach_another_poi_in_given_time), RulesAdapter.CHILD_QUICK_DEF, Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME.ruleEnumId)
    )

    /**
     * Same five quick definitions plus a final entry that switches to advanced mode; used only for
     * the initial screen.
     */
    private fun getQuickDefChildListWithAdvancedModeItem(): List<ChildItem> = listOf(
        ChildItem(getString(R.string.poi_quick_leaving), RulesAdapter.CHILD_QUICK_DEF, Rule.NOTIFY_WHEN_LEAVING.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_arriving), RulesAdapter.CHILD_QUICK_DEF, Rule.NOTIFY_WHEN_ARRIVING.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_be_in_given_time), RulesAdapter.CHILD_QUICK_DEF, Rule.MUST_BE_IN_GIVEN_TIME.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_leave_in_given_time), RulesAdapter.CHILD_QUICK_DEF, Rule.MUST_LEAVE_IN_GIVEN_TIME.ruleEnumId),
        ChildItem(getString(R.string.poi_quick_reach_another_poi_in_given_time), RulesAdapter.CHILD_QUICK_DEF, Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME.ruleEnumId),
        ChildItem(getString(R.string.poi_switch_to_advanced_mode), RulesAdapter.CHILD_ADVANCED_MODE)
    )

    /**
     * Reads every insured vehicle synchronously, releases the table, and builds selectable rows
     * tagged with each vehicle's policyVehicleUnitId. Null entries are skipped, and an
     * add-shared-vehicle row always comes last.
     */
    private fun getVehicleChildList(): List<ChildItem> {
        val vt = InsuredVehicleTable(context)
        val vehicles = vt.all
        vt.dispose()

        return arrayListOf<ChildItem>().apply {
            addAll(vehicles.mapNotNull { it?.let { vehicle ->
                val item = SelectableChildItem(vehicle.fullFriendlyName, RulesAdapter.CHILD_VEHICLE, vehicle.policyVehicleUnitId)
                // if item should be preselected
                val preselectedId = preselectedVehicleId
                // Example: with preselectedVehicleId 42, the vehicle with unit id 42 starts
                // selected and the field becomes null, so a later rebuild selects nothing by
                // default.
                if (preselectedId != null && vehicle.policyVehicleUnitId == preselectedId) {
                    item.selected = true
                    preselectedVehicleId = null
                }
                item
            } })

            add(ChildItem(getString(R.string.poi_add_shared_vehicle), RulesAdapter.CHILD_ADD_VEHICLE))
        }
    }

    /**
     * Runs on GlobalScope with no dispatcher given, so the database read happens on the default
     * background dispatcher; callers await the result from the main thread. Location ids are Longs
     * narrowed with toInt for the row tag.
     */
    private fun getLocationChildListAsync(): Deferred<ArrayList<ChildItem>> = GlobalScope.async {
        arrayListOf<ChildItem>().apply {
            addAll(loadLocationsList().map {
                SelectableChildItem(it.name, RulesAdapter.CHILD_LOCATION, it.id.toInt())
            })
            add(ChildItem(getString(R.string.poi_new_location), RulesAdapter.CHILD_ADD_LOCATION))
        }
    }

    /**
     * Background variant of loadLocationsList for callers that only need the raw location
     * entities.
     */
    internal fun loadLocationsListAsync(): Deferred<List<PNLocation>> = GlobalScope.async { loadLocationsList() }

    /**
     * Blocking read of all stored locations through the application context; call it only from a
     * background coroutine, as the async wrappers here do.
     */
    private fun loadLocationsList(): List<PNLocation> = PNDatabase.getInstance(MyApplication.getInstance().applicationContext).locationDao.all

    /**
     * The order fixes the row order. Leaving and arriving are simple switches; the three
     * time-based rules need parameters before they are valid.
     */
    private fun getRulesChildList(preselectedRuleId: Int = -1): List<ChildItem> {
        val rules = listOf(
            RuleChildItem(Rule.NOTIFY_WHEN_LEAVING, RulesAdapter.CHILD_RULE_SIMPLE),
            RuleChildItem(Rule.NOTIFY_WHEN_ARRIVING, RulesAdapter.CHILD_RULE_SIMPLE),
            RuleChildItem(Rule.MUST_BE_IN_GIVEN_TIME, RulesAdapter.CHILD_RULE_WITH_PARAMS),
            RuleChildItem(Rule.MUST_LEAVE_IN_GIVEN_TIME, RulesAdapter.CHILD_RULE_WITH_PARAMS),
            RuleChildItem(Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME, RulesAdapter.CHILD_RULE_WITH_PARAMS)
        )

        // Marks the rule whose enum id matches; with the default of -1, advanced mode preselects
        // nothing.
        rules.forEach { if (it.rule.ruleEnumId == preselectedRuleId) { it.selected = true } }
        return rules
    }

    /*
    * ---------------------------------------------------------------------------------------------------------------------------------
    * Save Place Rules
    * ---------------------------------------------------------------------------------------------------------------------------------
    * */

    private fun savePlaceNotification() {
        // validateData also refreshes the save button's background, so the button reflects the
        // same check that blocks saving here.
        if (!validateData()) {
            Toast.makeText(context, getString(R.string.toast_fill_required_data), Toast.LENGTH_SHORT).show()
            return
        }

        // The callback wraps this fragment and is passed down to saveGeneratedRule for every
        // successful request.
        GlobalScope.launch (Dispatchers.Main){
            generateAndSaveRules(RulesCreatedCallback(this@RulesDefinitionFragment))
        }
    }

    /**
     * Sends one request per selected vehicle, location and rule combination. Example: 2 vehicles,
     * 1 location and 3 rules make 2 × 1 × 3 = 6 createPlaceRule calls.
     */
    private suspend fun generateAndSaveRules(callback :()->Unit) {
        val parentList = adapter.parentList

        // vehicle(s)
        val selectedVehicles = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_VEHICLE }?.childList?.filter { c -> c.type == RulesAdapter.CHILD_VEHICLE && (c as SelectableChildItem).selected }

        // location(s)
        val selectedLocations = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_LOCATION }?.childList?.filter { c -> c.type == RulesAdapter.CHILD_LOCATION && (c as SelectableChildItem).selected }

        // rule(s)
        val selectedRules = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_RULES }?.childList?.filter { c -> (c as SelectableChildItem).selected }

        // If any section is missing, its list is null and the loops do nothing, but validateData
        // has already required all three to be non-empty.
        selectedVehicles?.forEach { v ->
            selectedLocations?.forEach { l ->
                selectedRules?.forEach { r ->
                    if (r is RuleChildItem) {
                        // Builds the request from the rule row, the vehicle's tag and the location
                        // row; the values 600 and true are passed through as given.
                        val rule = preparePlaceRule(r, v.tag, l, 600, true)
                        // Shown before each request and hidden by each response, so with several
                        // requests it is the first reply that hides it.
                        requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
                        PortalApiClient.getInstance().createPlaceRule(rule) { response ->
                            view?.findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE

                            // Successful replies continue to local storage through
                            // saveGeneratedRule; failures go to the shared server-error handler
                            // and skip the callback.
                            if (response!!.isSuccessful) {
                                // Switches to the main dispatcher whatever thread the client calls
                                // back on, since saveGeneratedRule runs with the fragment's views.
                                GlobalScope.launch(Dispatchers.Main) { saveGeneratedRule(r, callback, response, v, l, 600) }
                            } else {
                                showServerError(response)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlocks at most one section per call, in order. Once a vehicle is chosen the location
     * section opens; only on a later call, with the location section already open and a location
     * chosen, does the rules section open.
     */
    private fun checkToUnlockSections(parentList: List<RulesDefParentItem>, selectedVehiclesList: List<ChildItem>?, selectedLocationsList: List<ChildItem>?) {
        val locationParent = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_LOCATION }
        val ruleParent = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_RULES }

        // Example: the vehicle is picked while location is still gray, so this branch runs and the
        // rules section waits even if a location was somehow selected.
        if (!selectedVehiclesList.isNullOrEmpty() && locationParent != null && locationParent.grayedOut) {
            locationParent.apply {
                grayedOut = false
                setClicksEnabled(true)
            }
            // The parent must be redrawn so its grayed-out look goes away before it is expanded.
            adapter.notifyParentChanged(parentList.indexOf(locationParent))
            adapter.expandParent(locationParent)
        } else if (!selectedVehiclesList.isNullOrEmpty() && !selectedLocationsList.isNullOrEmpty() && ruleParent != null && ruleParent.grayedOut) {
            ruleParent.apply {
                grayedOut = false
                setClicksEnabled(true)
            }
            adapter.notifyParentChanged(parentList.indexOf(ruleParent))
            adapter.expandParent(ruleParent)
        }
    }

    /**
     * Validity needs at least one vehicle, one location and one rule, and every selected rule with
     * parameters must have them set. Validation also unlocks sections in guided mode and sets the
     * save button's background.
     */
    internal fun validateData(): Boolean {
        val parentList = adapter.parentList

        // vehicle(s)
        val selectedVehicles = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_VEHICLE }?.childList?.filter { c -> c.type == RulesAdapter.CHILD_VEHICLE && (c as SelectableChildItem).selected }

        // location(s)
        val selectedLocations = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_LOCATION }?.childList?.filter { c -> c.type == RulesAdapter.CHILD_LOCATION && (c as SelectableChildItem).selected }

        // rule(s)
        val selectedRules = parentList.firstOrNull { p -> p?.type == RulesAdapter.PARENT_RULES }?.childList?.filter { c -> (c as SelectableChildItem).selected }

        // False as soon as any of the three selections is null or empty.
        var valid = !(selectedVehicles.isNullOrEmpty() || selectedLocations.isNullOrEmpty() || selectedRules.isNullOrEmpty())
        selectedRules?.forEach {
            if (it.type == RulesAdapter.CHILD_RULE_WITH_PARAMS && it is RuleChildItem && it.selected) {
                val validated = when {
                    // Time-window rules are valid only with at least one time range; a null list
                    // counts as missing.
                    it.rule == Rule.MUST_BE_IN_GIVEN_TIME || it.rule == Rule.MUST_LEAVE_IN_GIVEN_TIME -> it.timeRanges?.isNotEmpty() == true
                    // Example: secondaryLocationId 5 with travel time 0 fails, since both values
                    // must be at least 1.
                    it.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME -> it.secondaryLocationId != null && it.secondaryLocationId!! >= 1 && it.timeToReachSecondaryLocation != null && it.timeToReachSecondaryLocation!! >= 1
                    else -> true
                }

                if (!validated) {
                    valid = false
                    // Leaves only this lambda call and moves on to the next rule; valid stays
                    // false because nothing sets it back to true.
                    return@forEach
                }
            }
        }

        // Unlocking runs on every validation in guided mode, so each switch or parameter change
        // can open the next section.
        if (tutorialModeChosen) {
            checkToUnlockSections(parentList, selectedVehicles, selectedLocations)
        }

        requireView().findViewById<Button>(R.id.save_button).setBackgroundResource(if (valid) R.drawable.mzone_button else R.drawable.mzone_button_disabled)

        return valid
    }

    /*
    * ---------------------------------------------------------------------------------------------------------------------------------
    * Update Helpers
    * ---------------------------------------------------------------------------------------------------------------------------------
    * */

    private fun updateVehiclesSection() {
        // Rebuilt from the vehicle table, so vehicles added or removed elsewhere appear here;
        // selections are then copied over by tag.
        val tempVehiclesList = getVehicleChildList()

        val sectionIndex = adapter.parentList.indexOfFirst { p -> p?.type == RulesAdapter.PARENT_VEHICLE }

        // The initial quick-definition screen has no vehicle section, so there is nothing to
        // refresh.
        if (sectionIndex < 0) {
            return
        }

        val section = adapter.parentList[sectionIndex]
        val existingList = section?.childItems

        tempVehiclesList.forEach { tempItem ->
            val temp = existingList?.firstOrNull { it.tag == tempItem.tag }
            if (temp is SelectableChildItem && tempItem is SelectableChildItem) tempItem.selected = temp.selected
        }

        // Announces the whole old list as removed and the new one as inserted. Example: 3 old rows
        // and 4 new ones give a removal of 3 then an insertion of 4, with the list swapped in
        // between.
        adapter.notifyChildRangeRemoved(sectionIndex, 0, existingList?.size ?: 0)
        section?.childItems = tempVehiclesList
        adapter.notifyChildRangeInserted(sectionIndex, 0, tempVehiclesList.size)
    }

    private fun updateLocationsSection() {
        // The location list is loaded in the background and applied on the main dispatcher,
        // because the adapter must be changed on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            val tempList = getLocationChildListAsync().await()

            val sectionIndex = adapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_LOCATION }
            val section = adapter.parentList[sectionIndex]
            val existingList = section?.childItems

            // A location keeps its selected state across the reload when its tag matches an
            // existing row; a newly added location starts unselected.
            tempList.forEach { tempItem ->
                val temp = existingList?.firstOrNull { it.tag == tempItem.tag }
                if (temp is SelectableChildItem && tempItem is SelectableChildItem) tempItem.selected = temp.selected
            }

            adapter.notifyChildRangeRemoved(sectionIndex, 0, existingList?.size ?: 0)
            section?.childItems = tempList
            adapter.notifyChildRangeInserted(sectionIndex, 0, tempList.size)
        }
    }

    /**
     * Finds the row with indexOf on the list's items and redraws only that row; it returns
     * silently if the rules section or the row is absent.
     */
    private fun updateRuleItem(ruleItem: ChildItem) {
        val sectionIndex = adapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_RULES }
        if (sectionIndex < 0) return
        val index = adapter.parentList[sectionIndex]?.childItems?.indexOf(ruleItem) ?: return
        if (index < 0) return
        adapter.notifyChildChanged(sectionIndex, index)
    }

    private fun updateRuleItemParams(data: Intent?) {
        // extras to update item
        val ruleEnumId = data?.getIntExtra("RULE_ENUM_ID_EXTRA",-1) ?: -1
        val timeRangesList : ArrayList<PNTimeRange>? = data?.getParcelableArrayListExtra("TIME_RANGES_EXTRA")
        val isRepeating = data?.getBooleanExtra("IS_REPEATING_EXTRA",true)?: true
        // search rule item in adapter parent list and set the time ranges param
        val parentIndex = adapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_RULES }
        // The rule to update is found by ruleEnumId; an id of -1 from a missing extra leaves the
        // index at -1 and nothing changes.
        val childIndex = adapter.parentList[parentIndex]?.childItems?.indexOfFirst { it is RuleChildItem && it.rule.ruleEnumId == ruleEnumId }
        if (childIndex != null && childIndex > -1) {
            adapter.parentList[parentIndex]?.childItems?.get(childIndex).let {
                if (it is RuleChildItem) {
                    it.timeRanges = timeRangesList
                    // Without time ranges, repetition is forced to true. Example: an empty list
                    // with IS_REPEATING_EXTRA false is stored as repeating true.
                    it.isRepeating = if (it.timeRanges.isNullOrEmpty()) true else isRepeating
                    adapter.notifyChildChanged(parentIndex, childIndex)
                    // Revalidates so the new parameters can make the form valid and, in guided
                    // mode, unlock sections.
                    validateData()
                }
            }
        }
    }

    private fun updateRuleReachAnotherLocItem(data: Intent?) {
        val parentIndex = adapter.parentList.indexOfFirst { it.type == RulesAdapter.PARENT_RULES }
        // Only one row holds this rule, so it is found by rule rather than by id from the intent.
        val childIndex = adapter.parentList[parentIndex]?.childItems?.indexOfFirst { it is RuleChildItem && it.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME }
        if (childIndex != null && childIndex > -1) {
            GlobalScope.launch(Dispatchers.Main) {
                // Passes the intent and both indices to the three-argument overload on the main
                // dispatcher.
                updateRuleReachAnotherLocItem(data, parentIndex, childIndex)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results change anything; a cancelled editor leaves the list as it was.
        when(requestCode) {
            // new added location
            Constants.LOCATION_EDIT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateLocationsSection()
                }
            }
            // params to rule (only for rules that has a time ranges)
            Constants.RULE_EDIT_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateRuleItemParams(data)
                }
            }
            // secondary location / time params to REACH_ANOTHER_POI rule
            Constants.RULE_REACH_LOCATION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateRuleReachAnotherLocItem(data)
                }
            }
        }
    }

    /*
    * ---------------------------------------------------------------------------------------------------------------------------------
    * Db Helpers
    * ---------------------------------------------------------------------------------------------------------------------------------
    * */

    internal fun saveRuleToDB(rule: PNRule): Deferred<Long> = GlobalScope.async {
        // Returns the Long produced by the rule DAO's insert; the caller awaits it, and the write
        // runs off the main thread on GlobalScope.
        PNDatabase.getInstance(context).ruleDao.insert(rule)
    }

    internal fun saveTimeRangesToDB(timeRanges: List<PNTimeRange>): Deferred<Unit> = GlobalScope.async {
        // Inserts all ranges in one varargs call by spreading the list into an array.
        PNDatabase.getInstance(context).timeRangeDao.insert(*timeRanges.toTypedArray())
    }

    internal fun saveTimeRangeToDB(timeRange: PNTimeRange): Deferred<Unit> = GlobalScope.async {
        // Single-range form of the batch insert above, also run in the background and awaited by
        // the caller.
        PNDatabase.getInstance(context).timeRangeDao.insert(timeRange)
    }

}
