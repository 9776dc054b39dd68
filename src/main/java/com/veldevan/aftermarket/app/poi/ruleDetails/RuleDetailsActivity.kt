package com.veldevan.aftermarket.app.poi.ruleDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange
import com.veldevan.aftermarket.app.poi.db.relations.PNRuleFullSet
import com.veldevan.aftermarket.utils.preparePlaceRule
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.poi.PlaceRule
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RuleDetailsActivity : AbsBaseActivity(), RuleTimeRangeListListener {

    companion object {

        /**
         * Tags picker results so onActivityResult can tell them apart. The add button and item
         * clicks share it.
         */
        private const val TIME_RANGE_REQUEST_CODE = 30001

        const val TIME_RANGES_EXTRA = "TIME_RANGES_EXTRA"
        const val RULE_ENUM_ID_EXTRA = "RULE_ENUM_ID_EXTRA"
        const val RULE_ID_EXTRA = "RULE_ID_EXTRA"
        const val IS_REPEATING_EXTRA = "IS_REPEATING_EXTRA"

        /**
         * ruleId defaults to -1, meaning no stored rule exists yet. The screen then edits the
         * passed ranges locally.
         */
        fun getActivityIntent(
            ctx: Context,
            timeRanges: ArrayList<PNTimeRange>,
            isRepeating: Boolean,
            ruleEnumId: Int,
            ruleId: Int = -1
        ): Intent {
            return Intent(ctx, RuleDetailsActivity::class.java).apply {
                putParcelableArrayListExtra(TIME_RANGES_EXTRA, timeRanges)
                putExtra(RULE_ENUM_ID_EXTRA, ruleEnumId)
                putExtra(RULE_ID_EXTRA, ruleId)
                putExtra(IS_REPEATING_EXTRA, isRepeating)
            }
        }
    }

    private var ruleId = -1
    var timeRanges: ArrayList<PNTimeRange>? = null
    private var enumId = -1
    var isRepeating = true

    private val listAdapter = RuleDetailsListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rule_details)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.action_bar_text_poi_time)
        // get passed extras
        enumId = intent.getIntExtra(RULE_ENUM_ID_EXTRA, -1)
        ruleId = intent.getIntExtra(RULE_ID_EXTRA, -1)
        timeRanges = intent.getParcelableArrayListExtra(TIME_RANGES_EXTRA)
        // A missing extra becomes an empty list, so later code can rely on timeRanges being
        // non-null.
        if (timeRanges == null) {
            timeRanges = ArrayList()
        }
        isRepeating = intent.getBooleanExtra(IS_REPEATING_EXTRA, true)

        // update the view
        findViewById<SwitchCompat>(R.id.repeatSwitch).isChecked = isRepeating
        findViewById<SwitchCompat>(R.id.repeatSwitch).setOnCheckedChangeListener { _, isChecked ->
            GlobalScope.launch(Dispatchers.Main) {
                // check if there is a rule already existing, if not, just update the repeat flag
                if (ruleId < 0) {
                    isRepeating = isChecked
                    refreshList()
                } else {
                    // there is a rule already, update it and save remote
                    val rule = getRuleFromDBAsync(ruleId.toLong()).await()
                    // The isRepeating field is not set here. It only follows the server's copy
                    // after a successful update.
                    rule.rule.isRepeating = isChecked
                    updateRemoteRule(rule)
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(this)

        refreshList()
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = listAdapter

        findViewById<FloatingActionButton>(R.id.addButton)?.setOnClickListener {
            // add a new time range
            val intent = RuleTimePickerActivity.getActivityIntent(this)
            // start activity and handle result
            startActivityForResult(intent, TIME_RANGE_REQUEST_CODE)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                saveAndFinish()
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        // use default implementation except finish with result intent
        saveAndFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TIME_RANGE_REQUEST_CODE -> {
                // if the ok button
                if (resultCode == Activity.RESULT_OK) {
                    // get the time data
                    val newTimeRange = data?.getParcelableExtra<PNTimeRange>("EXTRA_TIME_RANGE")
                    val index = data?.getIntExtra("EXTRA_TIME_RANGE_INDEX", -1)

                    if (newTimeRange != null) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // check if it is a new range or updated one
                            if (index != null && index == -1) {

                                if (ruleId >= 0) {
                                    // if there is a rule, save to remote and let the callback save to DB
                                    val rule = getRuleFromDBAsync(ruleId.toLong()).await()
                                    rule.timeRanges?.add(newTimeRange)
                                    updateRemoteRule(rule)
                                } else {
                                    // it is a new time range case, just add it and populate the list
                                    timeRanges?.add(newTimeRange)
                                    refreshList()
                                }
                            } else {
                                // edited time range case
                                if (ruleId < 0) {
                                    // since it is a new rule just update the list
                                    timeRanges?.set(index!!, newTimeRange)
                                    refreshList()
                                } else {
                                    // there is an existing rule, get it and update
                                    val rule = getRuleFromDBAsync(ruleId.toLong()).await()
                                    rule.timeRanges?.set(index!!, newTimeRange)
                                    updateRemoteRule(rule)
                                }
                            }
                        }
                    }

                    Log.i("TAG", "result: ${newTimeRange?.startTime} ${newTimeRange?.days}")
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both back and up return RESULT_OK with the current state. The repeat flag is read from the
     * switch, not from isRepeating, so it reflects the last toggle even for a stored rule.
     */
    private fun saveAndFinish() {
        // set result and finish
        val resultIntent = Intent()
            .putExtra(TIME_RANGES_EXTRA, timeRanges)
            .putExtra(RULE_ENUM_ID_EXTRA, enumId)
            .putExtra(RULE_ID_EXTRA, ruleId)
            .putExtra(IS_REPEATING_EXTRA, findViewById<SwitchCompat>(R.id.repeatSwitch).isChecked)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onTimeRangeItemClicked(index: Int) {
        // open the time range activity, pass the time range and handle the result
        val intent = RuleTimePickerActivity.getActivityIntent(
            this,
            timeRanges!![index],
            index
        )
        startActivityForResult(intent, TIME_RANGE_REQUEST_CODE)
    }

    override fun onTimeRangeDeleteButtonClicked(index: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            // get the time range
            val timeRange = timeRanges?.get(index) ?: return@launch
            // a time range without a DB id only exists locally
            if (timeRange.id <= 0) {
                // only remove from the array
                timeRanges?.removeAt(index)
                refreshList()
            } else {
                // if not, delete from remote, and the remote callback will update the DB and the list
                val rule = getRuleFromDBAsync(ruleId.toLong()).await()
                // The range is removed from the stored rule's list, which is matched by equality,
                // not by position.
                rule.timeRanges?.remove(timeRange)
                updateRemoteRule(rule)
            }
        }
    }

    /**
     * Requires timeRanges to be non-null, which onCreate guarantees. The Boolean from setData
     * chooses between the list and the empty view.
     */
    fun refreshList() {
        if (listAdapter.setData(timeRanges!!)) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
        }
    }

    private fun saveTimeRangeToDBAsync(timeRange: PNTimeRange): Deferred<Unit> = GlobalScope.async {
        PNDatabase.getInstance(this@RuleDetailsActivity)
            .timeRangeDao
            .insert(timeRange)
    }

    private fun updateTimeRangeToDBAsync(timeRange: PNTimeRange): Deferred<Unit> = GlobalScope.async {
        PNDatabase.getInstance(this@RuleDetailsActivity)
            .timeRangeDao
            .update(timeRange)
    }

    private fun deleteTimeRangeFromDBAsync(timeRange: PNTimeRange): Deferred<Unit> = GlobalScope.async {
        PNDatabase.getInstance(this@RuleDetailsActivity)
            .timeRangeDao
            .delete(timeRange)
    }

    fun getRuleFromDBAsync(ruleId: Long) = GlobalScope.async {
        PNDatabase.getInstance(this@RuleDetailsActivity)
            .ruleFullSetDao
            .getRuleById(ruleId)
    }

    /**
     * Runs after the server accepts an edit. From here on the remote id is the rule's id, so later
     * edits and the result returned by saveAndFinish use it. The Long is narrowed to Int to fit
     * the field.
     */
    private fun onRemoteRuleUpdatedAsync(rule: PNRuleFullSet, remoteRuleId: Long) = GlobalScope.async(Dispatchers.Main) {
        // parse the id, update the local rule id
        ruleId = remoteRuleId.toInt()
        // replace the local rule with the one stored under the remote id
        GlobalScope.async {
            PNDatabase.getInstance(this@RuleDetailsActivity)
                .replaceRule(rule, remoteRuleId)
        }.await()
        // replace time ranges
        timeRanges?.apply {
            clear()
            addAll(rule.timeRanges)
        }
        isRepeating = rule.rule.isRepeating
        // refresh the list
        refreshList()
    }

    /**
     * The progress overlay stays visible until the server responds. On failure the local rule and
     * list are left unchanged.
     */
    fun updateRemoteRule(ruleEdited: PNRuleFullSet) {

        val placeRule = ruleEdited.preparePlaceRule(ruleEdited.rule.vehicleId)

        // show progress
        showProgress(true)
        // call update remote rule
        PortalApiClient.getInstance().updatePlaceRule(placeRule, ruleEdited.rule.id) { response ->
            // hide progress
            showProgress(false)
            // check if the request succeeded
            if (response.isSuccessful) {
                // get response object
                val updatedRule = response.result as PlaceRule
                // get the new id
                val id = updatedRule.id

                // update the rule in the DB with the remote ID
                onRemoteRuleUpdatedAsync(ruleEdited, id)

            } else {
                response.showServerError()
            }
        }
    }

    private fun showProgress(show: Boolean) {
        findViewById<FrameLayout>(R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }
}
