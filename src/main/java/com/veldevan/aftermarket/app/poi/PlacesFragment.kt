/*
 * Shows place rules grouped first by vehicle and then by location, in an accordion list. Vehicles,
 * locations and rules are read from the local stores on a background dispatcher. They are turned
 * into parent items whose child lists are flat runs of one location row followed by that
 * location's rule rows, and then handed to the adapter on the main thread. Rule changes from the
 * accordion are sent to the portal first, and the local database is updated only once the portal's
 * answer succeeds. Results from the editor activities come back through onActivityResult, keyed by
 * request code. A local broadcast, registered after the first load and unregistered with the view,
 * reloads the whole list.
 */
package com.veldevan.aftermarket.app.poi

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface.OnClickListener
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.PlacesParentItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.app.poi.accordion.placesAccordion.PlacesAccordionClickListener
import com.veldevan.aftermarket.app.poi.accordion.placesAccordion.PlacesAdapter
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation
import com.veldevan.aftermarket.app.poi.db.entities.PNRule
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.aftermarket.app.poi.ruleDetails.AssignToVehicleActivity
import com.veldevan.aftermarket.app.poi.ruleDetails.RuleDetailsActivity
import com.veldevan.aftermarket.app.poi.ruleDetails.RuleReachAnotherLocationActivity
import com.veldevan.aftermarket.dal.InsuredVehicleTable
import com.veldevan.aftermarket.utils.preparePlaceRule
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.InsuredVehicle

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Receives the accordion's row callbacks. Callers must know the child-list layout (a location row,
 * then its rules) to map a rule to its location.
 */
class PlacesFragment : Fragment(), PlacesAccordionClickListener {

    /**
     * Assigned only inside the first load's coroutine, so any use before that load finishes throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var placesAdapter: PlacesAdapter
    internal var fragmentEventsListener: IPlaceNotificationFragmentEvents? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_places, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine runs on Main, but the data is built by the background async it awaits, so
        // only adapter and view work happens on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            val placesParentItemList = getParentListAsync().await()
            // If the view was destroyed or recreated during the load, the result is dropped. The
            // receiver is then not registered either, which keeps registration paired with the
            // unregister in onDestroyView.
            if (this@PlacesFragment.view !== view) return@launch

            // With no activity attached the adapter is not built, but the receiver below is still
            // registered.
            activity?.let { activeActivity ->
                placesAdapter = PlacesAdapter(context = activeActivity, parentList = placesParentItemList, placesAccordionClickListener = this@PlacesFragment)
                // Hands the adapter the bundle that onSaveInstanceState filled, so it can restore
                // its own saved state.
                placesAdapter.onRestoreInstanceState(savedInstanceState)
                requireView().findViewById<RecyclerView>(R.id.places_recycler_view)?.adapter = placesAdapter
                requireView().findViewById<RecyclerView>(R.id.places_recycler_view)?.layoutManager = LinearLayoutManager(context)

                // The first vehicle group opens by default, and only when there is at least one
                // group.
                if (placesAdapter.itemCount > 0) {
                    placesAdapter.expandParent(0)
                }
            }
            // Uses the application context, so the registration does not depend on the hosting
            // activity.
            LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext)
                .registerReceiver(poiSynchronizedReceiver, IntentFilter("ACTION_POI_SYNCHRONIZED"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering a receiver that was never registered is ignored by LocalBroadcastManager,
        // so a view destroyed before its load finished is handled.
        LocalBroadcastManager.getInstance(MyApplication.getInstance().applicationContext).unregisterReceiver(poiSynchronizedReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped until the first load has created the adapter.
        if (::placesAdapter.isInitialized) placesAdapter.onSaveInstanceState(outState)
    }

    /**
     * context!! throws if the fragment is detached when the row is tapped.
     */
    override fun onLocationEditClicked(locationId: Int) = startActivityForResult(AddLocationActivity.getActivityIntent(context!!, locationId), EDIT_LOCATION_REQUEST)

    override fun onLocationDeleteClicked(parentPosition: Int, childItem: ChildItem) {
        val parentItem = placesAdapter.parentList[parentPosition]
        // indexOf gives -1 when the row is no longer in this vehicle's list, for example after a
        // reload replaced the items.
        parentItem.childList.indexOf(childItem).let { childPosition ->
            if (childPosition == -1) {
                Timber.w("Item not found")
            } else {
                showDeleteConfirmationDialog(OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // The position captured here is used even if the list changes while the dialog
                    // is open.
                    deleteLocation(childPosition, parentItem.childList, parentPosition, childItem)
                })
            }
        }
    }

    /**
     * Flips a rule's enabled flag on the portal. The local flag changes only after a successful
     * response, so a failed call leaves the database as it was.
     */
    override fun onRuleSwitchClicked(ruleId: Int, enabled: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            val ruleFullSetEdited = loadRuleByIdAsync(ruleId.toLong()).await()
            ruleFullSetEdited.rule.enabled = enabled
            // The rule keeps its own vehicle id, so the update targets the same vehicle's rule.
            val ruleToSend = ruleFullSetEdited.preparePlaceRule(ruleFullSetEdited.rule.vehicleId)
            requireView().findViewById<FrameLayout>(R.id.progress).visibility = View.VISIBLE
            PortalApiClient.getInstance().updatePlaceRule(ruleToSend, ruleFullSetEdited.rule.id) {
                // The answer can arrive after the view is gone, hence the null-safe lookup, unlike
                // the requireView call above.
                view?.findViewById<FrameLayout>(R.id.progress)?.visibility = View.GONE
                if (it.isSuccessful) {
                    GlobalScope.launch(Dispatchers.Main) {
                        updateSelectedStateAsync(ruleId.toLong(), enabled).await()
                    }
                } else {
                    it.showServerError()
                }
            }
        }
    }

    /**
     * Rule rows always sit below their location row, so the location's name is found by walking
     * back to the nearest location row. With [Home, rule A, rule B, Work, rule C], rule C at index
     * 4 finds Work at index 3.
     */
    override fun onRuleMoreButtonClicked(childItem: RuleChildItem, parentPosition: Int) {
        val parentItem = placesAdapter.parentList[parentPosition]
        parentItem.childList.indexOf(childItem).let { childPosition ->
            if (childPosition < 1) {
                Timber.w("Item not found")
                return
            }
            (childPosition - 1 downTo 0).forEach { index ->
                if (parentItem.childList[index].type == LOCATION_TYPE_ID) {
                    showRuleOptionsDialog(parentItem.childList[index].name, childItem, parentPosition)
                    return
                }
            }
        }
    }

    override fun onRuleClicked(childItem: RuleChildItem) {
        // Only these three rule kinds have an editor. A click on any other kind does nothing.
        if (childItem.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME) {
            startActivityForResult(RuleReachAnotherLocationActivity.getActivityIntent(context!!, childItem.secondaryLocationId, childItem.timeToReachSecondaryLocation, childItem.tag), REACH_ANOTHER_POI_REQUEST)

        } else if (childItem.rule == Rule.MUST_BE_IN_GIVEN_TIME || childItem.rule == Rule.MUST_LEAVE_IN_GIVEN_TIME) {
            // The time ranges are copied into a new ArrayList, or an empty one when the row has
            // none.
            startActivityForResult(RuleDetailsActivity.getActivityIntent(context!!, ArrayList(childItem.timeRanges ?: emptyList()), childItem.isRepeating, -1, childItem.tag), EDIT_TIME_RANGES_REQUEST)
        }
    }

    override fun onNewPoiClicked(vehicleId: Int) {
        startActivityForResult(NewPoiActivity.getActivityIntent(context!!, vehicleId), ADD_NEW_POI_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch acts only on RESULT_OK. Other results, and unknown request codes, are
        // ignored.
        when (requestCode) {
            EDIT_TIME_RANGES_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                // The whole list is rebuilt from the database rather than patching one row.
                GlobalScope.launch(Dispatchers.Main) { reloadAdapterAsync().await() }
            }
            EDIT_LOCATION_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                // The id is null only when there is no result intent; a missing extra gives -1,
                // which is still passed on and matches only rows tagged -1.
                val locationId = data?.getIntExtra("EXTRA_LOCATION_ITEM_ID", -1)
                val locationName = data?.getStringExtra("EXTRA_LOCATION_ITEM_NAME")
                if (locationId != null && locationName != null) {
                    updateLocationsSection(locationId, locationName)
                }
            }
            REACH_ANOTHER_POI_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                val ruleId = data?.getIntExtra("RULE_ID_EXTRA", -1)
                // Both ids default to -1 when absent and are null only when data itself is null.
                val secondaryLocationId = data?.getLongExtra("LOCATION_EXTRA", -1)
                GlobalScope.launch(Dispatchers.Main) {
                    val locationList = loadLocationsListAsync().await()
                    // The name stays null when the chosen location is not in the local table; the
                    // rule is still updated, just without a name.
                    val locationName = locationList.firstOrNull { it.id == secondaryLocationId }?.name
                    val duration = data?.getLongExtra("DURATION_EXTRA", -1)
                    if (ruleId != null && secondaryLocationId != null && duration != null) {
                        updateReachLocationRule(ruleId, secondaryLocationId, locationName, duration)
                    }
                }
            }
            ASSIGN_RULE_TO_OTHER_VEHICLE_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                GlobalScope.launch(Dispatchers.Main) {
                    // Read inside the coroutine, which captures data from the result callback.
                    val ruleId = data?.getIntExtra("RULE_ID_EXTRA", -1)
                    if (ruleId != null) {
                        val ruleEdited = loadRuleByIdAsync(ruleId.toLong()).await()
                        // data is known non-null here because ruleId came from it. A missing
                        // vehicle array arrives as null and is ignored.
                        assignRuleToOtherVehicles(ruleEdited, data.getIntArrayExtra("SELECTED_VEHICLES_ID_LIST_EXTRA"))
                    }
                }
            }
            ADD_NEW_POI_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                GlobalScope.launch(Dispatchers.Main) { reloadAdapterAsync().await() }
            }
        }
    }

    /**
     * A null selection does nothing. Each selected vehicle gets its own createPlaceRule call, and
     * every successful call stores its copy and reloads the whole list, so N vehicles can trigger N reloads.
     */
    internal suspend fun assignRuleToOtherVehicles(ruleEdited: PNRuleFullSet, selectedVehiclesIdList: IntArray?) {
        selectedVehiclesIdList ?: return
        for (vehicleId in selectedVehiclesIdList) {
            // Each copy is built with the target vehicle's id, so the portal creates it under that
            // vehicle.
            val ruleCopy = ruleEdited.preparePlaceRule(vehicleId)
            PortalApiClient.getInstance().createPlaceRule(ruleCopy) {
                if (it.isSuccessful) {
                    // the portal's copy is stored on the phone too, then the list reloads
                    GlobalScope.launch(Dispatchers.Main) { AssignRuleToOtherVehiclesTask(this@PlacesFragment, ruleEdited, it, vehicleId).run() }
                } else {
                    it.showServerError()
                }
            }
        }
    }

    /**
     * Updates the first rule row tagged with the edited id. The row is changed and redrawn before
     * the portal answers, and the stored location and duration change only when the portal accepts
     * the update.
     */
    private suspend fun updateReachLocationRule(ruleIdEdited: Int, secondaryLocationId: Long, secondaryLocationName: String?, duration: Long) {
        // The label lets return@loop leave both nested loops after the first match. Because
        // forEachIndexed is inline, the await inside is allowed.
        run loop@{
            placesAdapter.parentList.forEachIndexed { parentIndex, item ->
                item.childList.forEachIndexed { childIndex, child ->
                    if (child.type == RULE_TYPE_ID && child.tag == ruleIdEdited && child is RuleChildItem) {
                        child.secondaryLocationId = secondaryLocationId
                        child.secondaryLocationName = secondaryLocationName
                        child.timeToReachSecondaryLocation = duration
                        placesAdapter.notifyChildChanged(parentIndex, childIndex)
                        // The rule is reloaded from the database so the update sent carries all of
                        // its other fields, such as time ranges.
                        loadRuleByIdAsync(ruleIdEdited.toLong()).await().let { ruleWithAllData ->
                            ruleWithAllData.apply {
                                this.rule.secondaryLocationId = secondaryLocationId
                                this.rule.timeToReachSecondaryLocation = duration
                            }
                            val ruleToSend = ruleWithAllData.preparePlaceRule(ruleWithAllData.rule.vehicleId)
                            PortalApiClient.getInstance().updatePlaceRule(ruleToSend, ruleWithAllData.rule.id) {
                                if (it.isSuccessful) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        updateReachAnotherLocationParamsAsync(ruleWithAllData.rule.id, secondaryLocationId, duration).await()
                                    }
                                } else {
                                    it.showServerError()
                                }
                            }
                        }
                        return@loop
                    }
                }
            }
        }
    }

    /**
     * Runs on the default dispatcher. Rules are grouped by vehicle id, and a parent is made only
     * for a vehicle that both has rules and is found in the vehicle table by policyVehicleUnitId,
     * so vehicles without rules do not appear and rules of unknown vehicles are dropped.
     */
    private fun getParentListAsync() = GlobalScope.async {
        val vehicles = loadVehiclesList()
        val locations = loadLocationsList()
        val rules = loadRulesList()
        // mutableMapOf keeps insertion order, so groups appear in the order their vehicle first
        // occurs in the rule list.
        val listOfRulesAssignedToVehicles = mutableMapOf<Int, MutableList<PNRuleFullSet>>()
        rules.forEach { ruleFullSet ->
            val vehicleId = ruleFullSet.rule.vehicleId
            listOfRulesAssignedToVehicles.getOrPut(vehicleId, defaultValue = { mutableListOf() }).add(ruleFullSet)
        }
        val placesParentList = mutableListOf<PlacesParentItem>()
        listOfRulesAssignedToVehicles.forEach { entry ->
            vehicles.firstOrNull { it.policyVehicleUnitId == entry.key }?.let {
                // The parent's tag is the vehicle's policyVehicleUnitId, which the assign action
                // later reads as the source vehicle.
                val placesParentItem = PlacesParentItem(it.fullFriendlyName, getChildItemsList(entry.value, locations), it.policyVehicleUnitId)
                placesParentList.add(placesParentItem)
            }
        }
        placesParentList
    }

    /**
     * Builds the flat child list that other methods depend on: each location row is followed
     * directly by its rules. Rules r1 (place 5), r2 (place 7) and r3 (place 5) give [place 5, r1,
     * r3, place 7, r2]. Rules whose location is missing from the table are dropped, along with
     * their place.
     */
    private fun getChildItemsList(rulesList: List<PNRuleFullSet>, locationsList: List<PNLocation>): MutableList<ChildItem> {
        val rulesByLocationIds = mutableMapOf<Long, MutableList<PNRuleFullSet>>()
        rulesList.forEach { ruleFullSet ->
            val primaryLocationId = ruleFullSet.rule.primaryLocationId
            rulesByLocationIds.getOrPut(primaryLocationId, defaultValue = { mutableListOf() }).add(ruleFullSet)
        }
        val childItems = mutableListOf<MutableList<ChildItem>>()
        rulesByLocationIds.forEach { entry ->
            locationsList.firstOrNull { it.id == entry.key }?.let {
                val singleLocationWithRules = mutableListOf<ChildItem>()
                // The location row's tag is its id narrowed to Int; name edits and deletes match
                // rows on this tag.
                singleLocationWithRules.add(ChildItem(it.name, LOCATION_TYPE_ID, it.id.toInt()))
                val listOfRulesChildItems = mutableListOf<RuleChildItem>()
                entry.value.forEach {
                    // A stored rule whose ruleId matches no Rule entry is left out, while its
                    // location row is still shown.
                    Rule.values().firstOrNull { rule ->
                        rule.ruleEnumId == it.rule.ruleId.toInt()
                    }?.let { ruleType ->
                        createRuleChildItem(ruleType, it)?.apply {
                            listOfRulesChildItems.add(this)
                        }
                    }
                }
                singleLocationWithRules.addAll(listOfRulesChildItems)
                childItems.add(singleLocationWithRules)
            }
        }
        return childItems.flatten().toMutableList()
    }

    /**
     * The tag is the rule id as Int, which is what result handling and deletes match against.
     */
    internal fun createRuleChildItem(ruleType: Rule, ruleData: PNRuleFullSet) = RuleChildItem(ruleType, RULE_TYPE_ID, ruleData.rule.id.toInt()).apply {
        selected = ruleData.rule.enabled
        isRepeating = ruleData.rule.isRepeating
        timeRanges = ruleData.timeRanges
        secondaryLocationId = ruleData.secondaryLocation?.id
        secondaryLocationName = ruleData.secondaryLocation?.name
        timeToReachSecondaryLocation = ruleData.rule.timeToReachSecondaryLocation
    }


    /**
     * Blocking read on the caller's thread; it is called only from inside background asyncs.
     */
    private fun loadRulesList() = PNDatabase.getInstance(context).ruleFullSetDao.getAll()

    /**
     * This helper and the ones below run on GlobalScope's default dispatcher, so they are not
     * cancelled when the fragment goes away.
     */
    internal fun loadRuleByIdAsync(ruleId: Long) = GlobalScope.async { PNDatabase.getInstance(context).ruleFullSetDao.getRuleById(ruleId) }

    internal fun saveRuleToDBAsync(rule: PNRule) = GlobalScope.async { PNDatabase.getInstance(context).ruleDao.insert(rule) }

    /**
     * Null ids are skipped. The callback runs on the background thread once every delete has
     * finished.
     */
    internal fun deleteRulesAsync(ruleIdsToDelete: List<Int?>, callback: () -> Unit) = GlobalScope.async {
        val ruleDao = PNDatabase.getInstance(context).ruleDao
        ruleIdsToDelete.filterNotNull().forEach { ruleDao.deleteRuleById(it.toLong()) }
        callback()
    }

    private fun updateSelectedStateAsync(ruleId: Long, isEnabled: Boolean) = GlobalScope.async { PNDatabase.getInstance(context).ruleDao.updateSelectedState(ruleId, isEnabled) }

    private fun updateReachAnotherLocationParamsAsync(ruleId: Long, secondaryLocationId: Long, timeToReachSecondaryLocation: Long) =
        GlobalScope.async { PNDatabase.getInstance(context).ruleDao.updateReachAnotherLocationParams(ruleId, secondaryLocationId, timeToReachSecondaryLocation) }

    private fun loadLocationsListAsync() = GlobalScope.async { loadLocationsList() }

    internal fun getLocationWithRulesAsync(locationId: Long) = GlobalScope.async { PNDatabase.getInstance(context).locationWithRulesDao.getLocationWithId(locationId) }

    private fun loadLocationsList() = PNDatabase.getInstance(context).locationDao.getAll()

    internal fun deleteLocationAsync(locationId: Long) = GlobalScope.async { PNDatabase.getInstance(context).locationDao.deleteLocationById(locationId) }

    /**
     * Spreads the list into the DAO's vararg insert, in one call.
     */
    internal fun saveTimeRangesToDBAsync(timeRanges: List<PNTimeRange>) = GlobalScope.async { PNDatabase.getInstance(context).timeRangeDao.insert(*timeRanges.toTypedArray()) }

    /**
     * Opens the table, copies out the non-null vehicles and disposes the table before returning,
     * so the list stays usable after the table is closed.
     */
    private fun loadVehiclesList(): MutableList<InsuredVehicle> {
        val insuredVehicleTable = InsuredVehicleTable(context)
        val vehiclesList = insuredVehicleTable.getAll().filterNotNull().toMutableList()
        insuredVehicleTable.dispose()
        return vehiclesList
    }

    private fun deleteLocation(childPosition: Int, parentChildList: List<ChildItem>, parentPosition: Int, locationChildItem: ChildItem) {
        // The task removes the location's rules from the phone, then removes the place from the
        // portal (which drops its rules there) and from the phone.
        GlobalScope.launch(Dispatchers.Main) {
            // Its rules go from the phone, then the place from the portal (which drops its rules there) and the phone
            DeleteLocationRulesTask(childPosition, parentChildList, this@PlacesFragment, parentPosition, locationChildItem).run()
        }
    }

    /**
     * The same place can appear under several vehicles, so every matching location row in every
     * group is renamed, not just the first.
     */
    private fun updateLocationsSection(locationIdEdited: Int, locationNameEdited: String) {
        GlobalScope.launch(Dispatchers.Main) {
            placesAdapter.parentList.forEachIndexed { index, placesParentItem ->
                placesParentItem.childList.forEachIndexed { indexChild, itemChild ->
                    if (itemChild.type == LOCATION_TYPE_ID && itemChild.tag == locationIdEdited) {
                        itemChild.name = locationNameEdited
                        placesAdapter.notifyChildChanged(index, indexChild)
                    }
                }
            }
        }
    }

    /**
     * Builds the options sheet for one rule. The dialog is created before the listeners are set so
     * each button can dismiss it. Edit is live only for the three editable kinds. Assign is
     * decided in a coroutine dispatched to Main, which runs after show().
     */
    private fun showRuleOptionsDialog(locationName: String, childItem: RuleChildItem, parentPosition: Int) {
        val builder = AlertDialog.Builder(context!!)
        val customView = layoutInflater.inflate(R.layout.dialog_rule_options_custom_view, null, false)

        (customView as LinearLayout).apply {
            val locationTextView = findViewById<TextView>(R.id.location_text_view)
            val ruleTextView = findViewById<TextView>(R.id.rule_text_view)
            val ruleDeleteButton = findViewById<View>(R.id.rule_delete_button)
            val ruleEditButton = findViewById<TextView>(R.id.rule_edit_button)
            val ruleAssignButton = findViewById<TextView>(R.id.rule_assign_button)
            val dialog = builder.setView(this).create()
            // The edit label differs between the location-and-time editor and the time-only
            // editor.
            if (childItem.rule.ruleEnumId == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME.ruleEnumId) {
                ruleEditButton?.text = getString(R.string.poi_rule_edit_location_time)
            } else {
                ruleEditButton?.text = getString(R.string.poi_rule_edit_time)
            }
            locationTextView?.text = locationName
            ruleTextView?.text = getString(childItem.rule.title)
            ruleDeleteButton?.setOnClickListener {
                dialog.dismiss()
                showDeleteConfirmationDialog(OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    onRuleDeleteClicked(parentPosition, childItem)
                })
            }
            // Other kinds get a grey button with an empty listener, so taps on it do nothing.
            if (childItem.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME || childItem.rule == Rule.MUST_BE_IN_GIVEN_TIME || childItem.rule == Rule.MUST_LEAVE_IN_GIVEN_TIME) {
                ruleEditButton?.setTextColor(Color.BLACK)
                ruleEditButton?.setOnClickListener {
                    onRuleClicked(childItem)
                    dialog.dismiss()
                }
            } else {
                ruleEditButton?.setTextColor(Color.GRAY)
                ruleEditButton?.setOnClickListener { }
            }
            GlobalScope.launch(Dispatchers.Main) {
                // Assigning to another vehicle needs at least two vehicles in the table.
                if (loadVehiclesList().size > 1) {
                    ruleAssignButton?.setTextColor(Color.BLACK)
                    ruleAssignButton?.setOnClickListener {
                        // The parent's tag is the source vehicle id.
                        val vehicleId = placesAdapter.parentList[parentPosition].tag
                        // the fragment's, not the LinearLayout receiver's (View has a hidden one of that name)
                        this@PlacesFragment.startActivityForResult(AssignToVehicleActivity.getActivityIntent(this@PlacesFragment.context!!, vehicleId, childItem.tag), ASSIGN_RULE_TO_OTHER_VEHICLE_REQUEST)
                        dialog.dismiss()
                    }
                } else {
                    ruleAssignButton?.setTextColor(Color.GRAY)
                    ruleAssignButton?.setOnClickListener { }
                }
            }
            dialog.show()
        }
    }

    /**
     * A rule is removed on its own only when its location has another rule, that is when the row
     * above or below is also a rule. If it is the only rule, the whole location is deleted
     * instead. In [Home, rule A, Work], deleting rule A deletes Home.
     */
    private fun onRuleDeleteClicked(parentPosition: Int, childItem: RuleChildItem) {
        GlobalScope.launch(Dispatchers.Main) {
            val parentItem = placesAdapter.parentList[parentPosition]
            val parentChildList = parentItem.childList
            parentChildList.indexOf(childItem).let { childPosition ->
                if (childPosition > 0) {
                    // childPosition > 0 guarantees this index exists. The row above is either the
                    // location or a sibling rule.
                    val ruleLocationIndex = childPosition - 1
                    val prevItem = parentChildList[ruleLocationIndex]
                    val nextItem = if (parentChildList.size > childPosition + 1) parentChildList[childPosition + 1] else null
                    if (prevItem.type == RULE_TYPE_ID || (nextItem != null && nextItem.type == RULE_TYPE_ID)) {
                        // off the portal first; each answer takes it off the phone, then the row goes
                        deleteRules(mutableListOf(childItem.tag), RuleDeleteCallback(this@PlacesFragment, parentPosition, parentChildList as MutableList<ChildItem>, childPosition, childItem), this@PlacesFragment)
                    } else {
                        // This asks for confirmation a second time, now for the location, before
                        // anything is deleted.
                        onLocationDeleteClicked(parentPosition, prevItem)
                    }
                }
            }
        }
    }

    /**
     * The cancel button only dismisses; the OK button runs the given listener, which must dismiss
     * the dialog itself.
     */
    private fun showDeleteConfirmationDialog(okClickListener: OnClickListener) {
        AlertDialog.Builder(context!!)
            .setTitle(R.string.poi_delete_confirmation)
            .setPositiveButton(R.string.button_ok, okClickListener)
            .setNegativeButton(R.string.button_cancel, OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
            .show()
    }

    /**
     * The reload is started without waiting. The toast uses the receiver's context.
     */
    private val poiSynchronizedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Needs the adapter from the first load, which is ensured by registering only after
            // that load.
            reloadAdapterAsync()
            Toast.makeText(context, R.string.toast_poi_synchronized, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Rebuilds the list from the database, replaces the adapter's parent list wholesale and
     * reopens the first group when any exist.
     */
    internal fun reloadAdapterAsync() = GlobalScope.async(Dispatchers.Main) {
        val placesParentItemList = getParentListAsync().await()
        placesAdapter.setParentList(placesParentItemList, true)
        if (placesAdapter.itemCount > 0) {
            placesAdapter.expandParent(0)
        }
    }

    /**
     * The request codes route results in onActivityResult. The two type ids mark child rows as a
     * location or a rule.
     */
    companion object {
        private const val EDIT_LOCATION_REQUEST = 10001
        private const val EDIT_TIME_RANGES_REQUEST = 10002
        private const val ASSIGN_RULE_TO_OTHER_VEHICLE_REQUEST = 10004
        private const val REACH_ANOTHER_POI_REQUEST = 10003
        private const val ADD_NEW_POI_REQUEST = 10005
        private const val LOCATION_TYPE_ID = 100
        private const val RULE_TYPE_ID = 101
    }
}
