/*
 * Lets the user pick a workshop for a service job. An address is typed, or filled in from the
 * device's last known location. The text is geocoded to coordinates, quotes for the job at that
 * point are fetched from the portal API, and they are listed under the sort chosen in the radio
 * group. Tapping a row opens ServiceDetailsActivity with request code 1. When that screen returns
 * RESULT_OK, this screen passes RESULT_OK on and closes.
 */
package com.veldevan.aftermarket.app.after_market

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.CustomTransitionActionBarActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.GeocoderUtil
import com.veldevan.aftermarket.utils.showServerError
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.WorkshopQuote
import kotlinx.android.synthetic.main.activity_pick_workshop.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PickWorkshopActivity : CustomTransitionActionBarActivity() {

    companion object {
        const val KEY_SERVICE_JOB_ID = "SERVICE_JOB_ID"
    }


    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Taken from the launching intent, or 0 when the extra is absent. Every quote request and
     * every details screen opened from a row carries this id.
     */
    var serviceJobId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before locateMe runs, since the field is lateinit.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        serviceJobId = intent.getIntExtra(KEY_SERVICE_JOB_ID, 0)
        setContentView(R.layout.activity_pick_workshop)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Starts empty. Later code casts recyclerView.adapter to WorkshopsAdapter, so the
            // adapter must stay of this type.
            adapter = WorkshopsAdapter(emptyList())
        }

        locateMeButton.setOnClickListener {
            locateMe()
        }

        sortingGroup.setOnCheckedChangeListener { _, checkedId ->
            (recyclerView.adapter as WorkshopsAdapter).apply {
                // Re-sorts the rows already shown without fetching again. sortedWith returns a new
                // list, so clearing dataSet inside update does not empty the list being added.
                update(sort(dataSet, checkedId))
            }
        }

        searchButton.setOnClickListener {
            hideSoftKeyboard()
            search(search.text.toString())
        }

        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard()
                search(search.text.toString())
            }
            // Returning false means the action is not reported as consumed, so the editor may
            // still run its default handling.
            false
        }
    }

    private fun locateMe() {
        // Checks only the coarse location permission. When it is not granted, the method does
        // nothing and does not ask for it.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            progress.visibility = View.VISIBLE
            // lastLocation can deliver null when no fix is cached. That case, like a failure, only
            // hides the spinner.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        // GlobalScope.launch runs on a background dispatcher. That is why the view
                        // changes below are posted to the UI thread.
                        GlobalScope.launch {
                            val address = GeocoderUtil.getAddressFromLocation(
                                location.latitude,
                                location.longitude,
                                this@PickWorkshopActivity
                            ).await()

                            progress.post {
                                progress.visibility = View.GONE
                            }

                            if (address != null) {
                                var description = StringBuilder()
                                // Joins the address lines with ", ". With maxAddressLineIndex 1
                                // this gives "line0, line1", and no separator follows the last
                                // line.
                                for (i in 0..address.maxAddressLineIndex) {
                                    description.append(address.getAddressLine(i))
                                    if (i < address.maxAddressLineIndex) {
                                        description.append(", ")
                                    }
                                }
                                search.post {
                                    // Only fills the field. The user still has to press search to
                                    // fetch quotes.
                                    search.setText(description.toString())
                                }

                            }
                        }
                    } else {
                        progress.visibility = View.GONE
                    }
                }
                .addOnFailureListener {
                    progress.visibility = View.GONE
                }
        }
    }

    override fun onBackPressed() {
        closeActivityWithAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow closes the screen the same way as back. Other menu items return false
            // and are left unhandled.
            closeActivityWithAnimation()
            return true
        }

        return false
    }

    private fun search(text: String) {
        progress.visibility = View.VISIBLE

        // Geocoding of the typed text runs off the main thread. A null address means the text
        // could not be resolved.
        GlobalScope.launch {
            val address = GeocoderUtil.getAddressFromName(text, this@PickWorkshopActivity)
                .await()

            if (address != null) {
                PortalApiClient.getInstance().getQuotes(
                    serviceJobId,
                    address.latitude,
                    address.longitude
                ) { result ->
                    progress.visibility = View.GONE
                    if (result.isSuccessful) {
                        result.result?.let {
                            (recyclerView.adapter as WorkshopsAdapter).apply {
                                // Sorts by the currently checked radio button, so new results keep
                                // the order the user chose.
                                update(sort(it, sortingGroup.checkedRadioButtonId))
                            }
                            // The sorting controls are hidden when the list is empty. INVISIBLE
                            // keeps their space in the layout.
                            sortingLayout.visibility =
                                if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                        }
                    } else {
                        showServerError(result)
                    }
                }
            } else {
                // No address was found, so the list is cleared and sorting is hidden, all on the
                // UI thread.
                progress.post {
                    progress.visibility = View.GONE
                    sortingLayout.visibility = View.INVISIBLE
                    (recyclerView.adapter as WorkshopsAdapter).apply {
                        update(emptyList())
                    }
                }
            }
        }
    }

    // Distance and price sort ascending, rating descending; unknown ids keep the order.
    fun sort(items: List<WorkshopQuote>, sortingId: Int): List<WorkshopQuote> {

        // sortedWith is stable, so ties keep the API's order. For example, with rating selected,
        // ratings 3.5, 4.0, 4.0 become 4.0, 4.0, 3.5, and the two 4.0 entries stay in their
        // original order. The comparator takes nullable quotes and treats a null as equal to
        // anything.
        return items.sortedWith(Comparator<WorkshopQuote?> { quote1, quote2 ->
            if (quote1 == null || quote2 == null) {
                0
            } else when (sortingId) {
                R.id.distanceButton -> {
                    when {
                        quote1.distanceMeters < quote2.distanceMeters -> -1
                        quote1.distanceMeters > quote2.distanceMeters -> 1
                        else -> 0
                    }
                }
                R.id.priceButton -> {
                    when {
                        quote1.quote < quote2.quote -> -1
                        quote1.quote > quote2.quote -> 1
                        else -> 0
                    }
                }
                R.id.ratingButton -> {
                    when {
                        quote1.rating > quote2.rating -> -1
                        quote1.rating < quote2.rating -> 1
                        else -> 0
                    }
                }
                else -> 0
            }
        })
    }

    private fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden using the token of whichever view currently has focus.
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the one used when a row starts ServiceDetailsActivity. Results
        // for any other code or any other result code are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            closeActivityWithAnimation()
        }
    }

    inner class WorkshopsAdapter(data: List<WorkshopQuote>) :
        RecyclerView.Adapter<WorkshopsAdapter.ViewHolder>() {
        /**
         * Copies the given list, so later calls to update never change the caller's list.
         */
        val dataSet = mutableListOf<WorkshopQuote>().apply { addAll(data) }

        /**
         * hidePrice is passed in from the adapter's lazy value, so every holder shares one
         * setting.
         */
        inner class ViewHolder(val view: View, val hidePrice: Boolean) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.name)
            val distance: TextView = view.findViewById(R.id.distance)
            val rating: RatingBar = view.findViewById(com.veldevan.heritage.R.id.rating)
            val address: TextView = view.findViewById(com.veldevan.heritage.R.id.address)
            val cost: TextView = view.findViewById(com.veldevan.heritage.R.id.cost)

            fun bind(item: WorkshopQuote) {
                name.text = item.name

                // Shows the distance in kilometres by dividing distanceMeters by 1000, prefixed
                // with "~" and followed by the localized unit abbreviation.
                distance.text = "~${item.distanceMeters/1000} ${view.resources.getString(R.string.distance_km_abbr)}"

                rating.rating = item.rating
                address.text = item.addressDescription
                if (hidePrice) {
                    cost.visibility = View.GONE
                } else {
                    // Two decimals in the default locale, so 12.5 becomes "12.50", followed by the
                    // currency.
                    var formatted = String.format("%.2f", item.quote)
                    cost.text = "$formatted ${item.currency}"
                }
                // The listener is set again on each bind, so a recycled view opens the workshop it
                // currently shows.
                view.setOnClickListener {
                    this@PickWorkshopActivity.startActivityForResult(
                        Intent(this@PickWorkshopActivity, ServiceDetailsActivity::class.java)
                            .putExtra(KEY_SERVICE_JOB_ID, serviceJobId)
                            .putExtra("WORKSHOP_ID", item.id),
                        1
                    )
                    slideInTransition()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_workshop,
                    parent,
                    false
                ),
                hidePrice
            )
        }

        override fun getItemCount() = dataSet.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(dataSet[position])
        }

        /**
         * Replaces the whole list and redraws every row. Callers pass either sorted quotes or an
         * empty list.
         */
        fun update(data: List<WorkshopQuote>) {
            dataSet.clear()
            dataSet.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Read from the configuration on first use, which is the first onCreateViewHolder call.
         * The value is then kept for this adapter's lifetime.
         */
        private val hidePrice: Boolean by lazy {
            ConfigurationHelper.getInstance(MyApplication.getInstance())
                .upcomingServicesHidePrice()
        }
    }

}
