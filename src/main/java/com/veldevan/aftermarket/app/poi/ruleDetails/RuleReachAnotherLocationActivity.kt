/*
 * Lets the user pick one other location and a duration for a rule, then hands both back to the
 * calling screen as result extras. The launching intent seeds the selected location, the duration
 * and the rule id. The location list is read from the database off the main thread and given to
 * the adapter together with the current selection and duration. Each location click or duration
 * change updates those fields and reloads the whole list. Leaving through up or back returns all
 * three values under the same keys used to launch it.
 */
package com.veldevan.aftermarket.app.poi.ruleDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.DurationPickerDialog
import com.veldevan.aftermarket.app.poi.db.PNDatabase
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RuleReachAnotherLocationActivity : AbsBaseActivity(), RuleReachAnotherLocationListener, DurationPickerDialog.DurationPickerDialogListener {

    private var duration = 0L

    private val listAdapter: RuleReachAnotherLocationAdapter = RuleReachAnotherLocationAdapter(this)

    private var selectedLocationId = 0L

    private var ruleId : Int = -1

    companion object {

        const val LOCATION_EXTRA = "LOCATION_EXTRA"
        const val DURATION_EXTRA = "DURATION_EXTRA"

        const val RULE_ID_EXTRA = "RULE_ID_EXTRA"

        /**
         * A null location or duration is stored as a null extra, so onCreate reads it back as the
         * 0L default of getLongExtra.
         */
        fun getActivityIntent(ctx : Context, secondaryLocationId : Long?, timeToReachSecondaryLocation : Long?, ruleId : Int = -1) : Intent {
            val intent = Intent(ctx, RuleReachAnotherLocationActivity::class.java)
            intent.putExtra(LOCATION_EXTRA, secondaryLocationId)
            intent.putExtra(DURATION_EXTRA, timeToReachSecondaryLocation)
            intent.putExtra(RULE_ID_EXTRA, ruleId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rule_another_location)

        // The rule id is never changed here; it is only echoed back in the result.
        ruleId = intent.getIntExtra(RULE_ID_EXTRA, -1)

        title = getString(R.string.action_bar_text_another_location)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // 0L means nothing chosen; onLocationClicked uses the same 0L to clear the selection.
        duration = intent.getLongExtra(DURATION_EXTRA, 0L)
        selectedLocationId = intent.getLongExtra(LOCATION_EXTRA, 0L)

        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = listAdapter

        loadData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                saveAndFinish()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onBackPressed() {
        saveAndFinish()
    }

    /**
     * The result is always RESULT_OK, even when nothing was changed.
     */
    private fun saveAndFinish() {
        val data = Intent()
        data.putExtra(LOCATION_EXTRA, selectedLocationId)
        data.putExtra(DURATION_EXTRA, duration)
        data.putExtra(RULE_ID_EXTRA, ruleId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Runs on the main dispatcher so the view changes below happen on the UI thread, while the
     * query itself runs in getLocationsAsync.
     */
    private fun loadData() {
        GlobalScope.launch(Dispatchers.Main) {
            val locations = getLocationsAsync().await()

            val isNotEmpty = listAdapter.setData(locations, selectedLocationId, duration)

            // With no locations the whole RecyclerView is hidden, including the trailing duration
            // row that the adapter always adds.
            if (isNotEmpty) {
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            }
        }
    }

    /**
     * GlobalScope.async with no dispatcher runs on Dispatchers.Default, which keeps the database
     * read off the main thread.
     */
    private fun getLocationsAsync(): Deferred<List<PNLocation>> {
        return GlobalScope.async {
            PNDatabase.getInstance(this@RuleReachAnotherLocationActivity).getLocationDao().getAll()
        }
    }

    override fun onLocationClicked(locationId: Long) {
        // Clicking the already selected location clears the selection
        selectedLocationId = if (locationId == selectedLocationId) 0L
                else locationId
        // The list is reloaded from the database so every checkbox is redrawn and at most one
        // stays checked.
        loadData()
    }

    /**
     * The dialog starts at the current duration, and its result comes back through onOkClicked
     * because this activity is its listener.
     */
    override fun onDefineTimeClicked() {
        val dialog = DurationPickerDialog()
        dialog.setListener(this)
        dialog.setDuration(duration)
        dialog.show(fragmentManager, getString(R.string.duration_dialog_title))
    }

    override fun onOkClicked(hours: Int, minutes: Int) {
        // Hours and minutes become milliseconds; for example, 1 h 30 min gives 90 * 60000 = 5400000.
        duration = 60000L * (hours*60 + minutes)
        // The reload makes the duration row show the new value.
        loadData()
    }
}
