/*
 * Shows a fuel log with one list of monthly totals and one list of refuellings, both covering the
 * current month and the eleven before it. onCreateView inflates the layout and wires the two lists
 * and the buttons that open FuelEntryActivity. onResume chooses between a one-time welcome layout
 * and the main layout, then calls loadData on every resume. loadData fetches monthly summaries,
 * the fuel configuration and the entries through PortalApiClient, and builds fresh adapters in the
 * callbacks. DailyAdapter turns the entries into alternating day-label and refuelling rows, then
 * adds a start row at the end.
 */
package com.veldevan.aftermarket.app.fuel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.view.ChevronsRecyclerView
import com.veldevan.aftermarket.models.FuelEntry
import com.veldevan.aftermarket.models.FuelMonthlySummary
import com.veldevan.aftermarket.utils.PrefUtil
import com.veldevan.portalapiclient.PortalApiClient
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

class FuelSummaryFragment : Fragment() {
    /**
     * Set in onCreateView and force-unwrapped in the loadData callbacks, which return early once
     * the fragment is no longer added.
     */
    private var dailyRecyclerView: RecyclerView? = null
    private var monthlyRecyclerView: RecyclerView? = null

    /**
     * Assigned only inside loadData's response callbacks, so they are uninitialised until the
     * first successful response.
     */
    private lateinit var monthlyAdapter: MonthlyAdapter
    private lateinit var dailyAdapter: DailyAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_fuel_summary, container, false)

        // The months list is the inner RecyclerView of the ChevronsRecyclerView, not the chevron
        // view itself.
        monthlyRecyclerView = view.findViewById<ChevronsRecyclerView>(R.id.rv_months).recyclerView

        val daysRecyclerView = view.findViewById<RecyclerView>(R.id.rv_days)
        daysRecyclerView.setHasFixedSize(true)
        daysRecyclerView.layoutManager = LinearLayoutManager(daysRecyclerView.context)
        dailyRecyclerView = daysRecyclerView

        // add listeners

        view.findViewById<Button>(R.id.btn_refueling).setOnClickListener {
            startActivity(Intent(context, FuelEntryActivity::class.java))
        }

        view.findViewById<Button>(R.id.btn_refueling_welcome).setOnClickListener {
            startActivity(Intent(context, FuelEntryActivity::class.java))
        }

        return view
    }

    /**
     * The welcome layout shows once, because the flag is cleared when it is shown; each later
     * resume shows the main layout. Data is reloaded on every resume, so entries added in
     * FuelEntryActivity appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        if (PrefUtil.showFuelWelcome) {
            requireView().findViewById<LinearLayout>(R.id.layout_main).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_welcome).visibility = View.VISIBLE
            PrefUtil.showFuelWelcome = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_main).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_welcome).visibility = View.GONE
        }
        loadData()
    }

    /**
     * The months of the last year with their totals, and the refuellings of that time, newest first, above the start
     * row with the initial values (the vehicle's fuel configuration).
     */
    private fun loadData() {
        val client = PortalApiClient.getInstance()
        // Up to the end of today, so that what was logged today is in.
        val end = DateTime.now().plusDays(1).withTimeAtStartOfDay()
        // If today is the 15th, end is the start of the 16th; one day back is the 15th again,
        // eleven months back gives the 15th of a month eleven months earlier, and day 1 of that
        // month makes the start. The range is therefore twelve calendar months.
        val start = end.minusDays(1).minusMonths(11).withDayOfMonth(1)
        // The summaries request and the configuration/entries chain run independently, so either
        // list can be filled first.
        client.getFuelSummaries(start, end) { response ->
            if (!isAdded || !response.isSuccessful) return@getFuelSummaries
            // The portal counts months from 1, the adapter's calendar from 0.
            val monthlySummaries = response.result.map {
                // Cost is rounded to whole units, so 79.6 becomes 80. Month 1 from the portal
                // becomes 0, which is Calendar.JANUARY.
                FuelMonthlySummary(it.month - 1, it.cost.roundToInt(), it.quantity, it.odometer)
            }
            monthlyAdapter = MonthlyAdapter(
                monthlySummaries,
                object : MonthlyAdapter.Listener {
                    // Selection only changes the highlight; nothing else reacts to it here.
                    override fun onItemSelected(item: FuelMonthlySummary) {
                    }
                })

            val monthsRecyclerView = monthlyRecyclerView!!
            monthsRecyclerView.adapter = monthlyAdapter
            // Shows the last item the portal returned.
            monthsRecyclerView.scrollToPosition(monthsRecyclerView.adapter!!.itemCount - 1)
        }
        // Entries are requested only after the configuration answers, so the start row's text is
        // known when DailyAdapter is built. A failed request or a null amount falls back to the
        // fuel_set_initial_values string.
        client.getFuelConfiguration { config ->
            val startAmount = if (config.isSuccessful) config.result.amount?.let { "${it.roundToInt()}L" } else null
            client.getFuelEntries(start, end) { response ->
                if (!isAdded || !response.isSuccessful) return@getFuelEntries
                val dayFormat = SimpleDateFormat("MMM d")
                // Newest refuelling first. Every entry must have a refuelledOnDateTime, because
                // the !! throws on null. Missing cost, odometer or distance become 0.
                val dailyRefuelings = response.result.sortedByDescending { it.refueledOnDateTime }.map {
                    FuelEntry(dayFormat.format(it.refueledOnDateTime!!.toDate()), (it.cost ?: 0f).roundToInt(), it.quantity,
                        it.odometer ?: 0, it.drivingDistance ?: 0)
                }
                dailyAdapter = DailyAdapter(dailyRefuelings, startAmount ?: getString(R.string.fuel_set_initial_values))
                dailyRecyclerView!!.adapter = dailyAdapter
            }
        }
    }

    class MonthlyAdapter(private val dataSet: List<FuelMonthlySummary>, private val listener: Listener) :
        RecyclerView.Adapter<MonthlyAdapter.ViewHolder>() {
        /**
         * Position of the single highlighted month, or NO_POSITION before any click.
         */
        var selected = RecyclerView.NO_POSITION

        class ViewHolder(val view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {
            companion object {
                /**
                 * The formatter and Calendar are shared by every holder and are changed on each
                 * getMonthName call.
                 */
                val monthFormat = SimpleDateFormat("MMM")
                val calendar = Calendar.getInstance()
            }

            val monthView: TextView = view.findViewById(R.id.tv_month)
            val costView: TextView = view.findViewById(R.id.tv_cost)
            val amountView: TextView = view.findViewById(R.id.tv_amount)
            val odometerView: TextView = view.findViewById(R.id.tv_odometer)
            val arrowView: ImageView = view.findViewById(R.id.iv_arrow)

            var isSelected: Boolean = false
                set(value) {
                    field = value
                    // A background resource of 0 removes the border.
                    view.setBackgroundResource(if (value) R.drawable.black_border_bg else 0)
                }

            init {
                // Marks this holder at once, then lets the adapter record the position and rebind
                // all rows. onBindViewHolder then clears the highlight on every other row.
                view.setOnClickListener {
                    isSelected = true
                    listener?.onSelected(adapterPosition)
                }
            }

            interface Listener {
                fun onSelected(position: Int)
            }
        }

        interface Listener {
            fun onItemSelected(item: FuelMonthlySummary)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_fuel_monthly_summary, parent, false
                ),
                object : ViewHolder.Listener {
                    override fun onSelected(position: Int) {
                        selected = position
                        // A full rebind is what removes the previous row's border, because only
                        // onBindViewHolder resets isSelected on the other rows.
                        notifyDataSetChanged()
                        listener?.onItemSelected(dataSet[position])
                    }
                })
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = dataSet[position]
            holder.apply {
                monthView.text = getMonthName(item.month)
                costView.text = item.cost.toString() + " €"
                amountView.text = item.amount.toString() + " L"
                odometerView.text = item.odometer.toString() + " km"

                isSelected = selected == position
            }
        }

        override fun getItemCount(): Int = dataSet.size

        private fun getMonthName(month: Int): String {
            // Only the month and day are set, so the year of the shared Calendar stays at the year
            // it was created in.
            with(ViewHolder) {
                // first day of month, so the month does not roll over on days 29-31
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.MONTH, month)
                return monthFormat.format(calendar.time)
            }
        }
    }

    private class DailyAdapter(dataSet: List<FuelEntry>, private val startAmount: String) :
        RecyclerSwipeAdapter<RecyclerView.ViewHolder>() {
        /**
         * Holds two rows per entry: first the day label as a String, then the FuelEntry. The row
         * types come from these classes.
         */
        private val items: MutableList<Any> = mutableListOf()

        init {
            dataSet.forEach {
                items.add(it.day)
                items.add(it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return when (viewType) {
                ITEM_DAY -> DayViewHolder(inflater.inflate(R.layout.item_fuel_day, parent, false))

                ITEM_REFUELING -> RefuelingViewHolder(
                    inflater.inflate(
                        R.layout.item_fuel_entry,
                        parent,
                        false
                    )
                )

                ITEM_START -> StartViewHolder(
                    inflater.inflate(
                        R.layout.item_fuel_start,
                        parent,
                        false
                    )
                )

                else -> RefuelingViewHolder(inflater.inflate(R.layout.item_fuel_entry, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DayViewHolder -> {
                    holder.dayView.text = items[position] as String?
                }

                is RefuelingViewHolder -> {
                    val entry = items[position] as FuelEntry
                    holder.apply {
                        swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
                        costView.text = entry.cost.toString() + " €"
                        amountView.text = entry.amount.toString() + " L"
                        odometerView.text = entry.odometer.toString() + " km"

                        // Example: 45 L over 600 km gives 45 × 100 / 600 = 7.5, shown as "7.5
                        // L/100km". A distance of 0 shows a dash, so there is no division by zero.
                        litrePerKmView.text = if (entry.distance > 0) "%.1f L/100km".format(entry.amount * 100f / entry.distance) else "–"
                        // Example: a cost of 80 for 45 L gives 1.777…, shown as "1.78 €/L". An
                        // amount of 0 shows a dash.
                        costPerLitreView.text = if (entry.amount > 0) "%.2f €/L".format(entry.cost.toFloat() / entry.amount) else "–"
                    }
                }

                is StartViewHolder -> {
                    holder.amountView.text = startAmount
                }
            }
        }

        /**
         * One extra row for the start row after all items. Three entries give six items and seven
         * rows.
         */
        override fun getItemCount(): Int = items.size + 1

        override fun getItemViewType(position: Int): Int {
            // The last position, equal to items.size, has no backing item and is always the start
            // row.
            if (position == items.size) return ITEM_START
            return when (items[position]) {
                is String -> ITEM_DAY
                is FuelEntry -> ITEM_REFUELING
                else -> -1
            }
        }

        override fun getSwipeLayoutResourceId(position: Int): Int = com.veldevan.heritage.R.id.swipe

        class DayViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The inflated item_fuel_day layout must itself be a TextView, or this cast throws.
             */
            val dayView: TextView = view as TextView
        }

        class RefuelingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val costView: TextView = view.findViewById(R.id.tv_cost)
            val amountView: TextView = view.findViewById(R.id.tv_amount)
            val odometerView: TextView = view.findViewById(R.id.tv_odometer)
            val litrePerKmView: TextView = view.findViewById(R.id.tv_litre_per_km)
            val costPerLitreView: TextView = view.findViewById(R.id.tv_cost_per_litre)
            val swipeLayout: SwipeLayout = view.findViewById(R.id.swipe)
            val arrowView: ImageView = view.findViewById(R.id.iv_arrow)
        }

        class StartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val amountView: TextView = view.findViewById(R.id.tv_amount)

            init {
                // Opens FuelInitialValuesActivity, where the amount this row displays is set.
                view.setOnClickListener {
                    val context = view.context
                    context.startActivity(Intent(context, FuelInitialValuesActivity::class.java))
                }
            }
        }

        /**
         * The values only need to differ from each other and from the -1 returned for unknown
         * items.
         */
        private companion object {
            private const val ITEM_DAY = 1
            private const val ITEM_REFUELING = 2
            private const val ITEM_START = 3
        }
    }
}
