/*
 * Drives a RecyclerView that shows the progress of an RD request from shared state in RDManager
 * rather than from its own list, except for the warnings. Rows are laid out by position: an info
 * row, a request status row, an optional result row, an optional new-request row, and then one row
 * per warning. The row count and the view types are recomputed from RDManager status on every
 * call. Callers must update RDManager first and then call the matching notify helper, so the
 * counts RecyclerView sees before and after agree. Cancel and new-request taps go back through
 * RDProgressListListener.
 */
package com.veldevan.aftermarket.app.diagnostics.progress

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.diagnostics.RDInfoViewHolder
import com.veldevan.aftermarket.app.diagnostics.RDManager
import com.veldevan.aftermarket.app.diagnostics.RDStatus
import com.veldevan.diagnostics.RDRestClient
import com.veldevan.diagnostics.models.RDUserWarning
import java.util.Objects

class RDProgressAdapter(private val listListener: RDProgressListListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Warnings shown after the common rows; only showWarnings replaces this list, and only while
     * the status is not an end state.
     */
    private var warnings: List<RDUserWarning> = emptyList()

    /**
     * Holder for the request status row at position 1, which shows the workshop, the vehicle, the
     * status text and icon, the progress bar and the cancel button.
     */
    class RDProgressViewHolder(parent: View) : ViewHolder(parent) {
        val workshopTextView: TextView = parent.findViewById(R.id.workshop_textView)
        val vehicleTextView: TextView = parent.findViewById(R.id.vehicle_textView)
        val statusTextView: TextView = parent.findViewById(R.id.status_textView)
        val statusImageView: ImageView = parent.findViewById(R.id.status_imageView)
        val progressBar: ProgressBar = parent.findViewById(com.veldevan.heritage.R.id.progressBar)
        val cancelButton: Button = parent.findViewById(com.veldevan.heritage.R.id.cancel_button)
    }

    class RDResultViewHolder(parent: View) : ViewHolder(parent) {
        val technicalTextView: TextView = parent.findViewById(R.id.technicalInfo_textView)
        val detailsTextView: TextView = parent.findViewById(com.veldevan.heritage.R.id.details_textView)
    }

    class RDNewRequestViewHolder(parent: View) : ViewHolder(parent) {
        val newRequestButton: Button = parent.findViewById(R.id.newRequest_button)
    }

    class RDWarningViewHolder(parent: View) : ViewHolder(parent) {
        var warningTextView: TextView = parent.findViewById(R.id.warning_textView)
    }

    /**
     * Maps each ITEM_TYPE constant returned by getItemViewType to its layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        var holder: ViewHolder? = null

        when (viewType) {
            ITEM_TYPE_INFO -> {
                val view = inflater.inflate(R.layout.item_rd_info, parent, false)
                holder = RDInfoViewHolder(view)
            }

            ITEM_TYPE_REQUEST -> {
                val view = inflater.inflate(R.layout.item_rd_progress, parent, false)
                holder = RDProgressViewHolder(view)
            }

            ITEM_TYPE_WARNING -> {
                val view = inflater.inflate(R.layout.item_rd_warning, parent, false)
                holder = RDWarningViewHolder(view)
            }

            ITEM_TYPE_RESULT -> {
                val view = inflater.inflate(R.layout.item_rd_result, parent, false)
                holder = RDResultViewHolder(view)
            }

            ITEM_TYPE_NEW_REQUEST -> {
                val view = inflater.inflate(R.layout.item_rd_new_request, parent, false)
                holder = RDNewRequestViewHolder(view)
            }
        }

        // A viewType not matched above is handed to super.createViewHolder.
        return holder ?: super.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (viewHolder is RDInfoViewHolder) {
            // Success is checked before end state, so a status that passes both checks gets the
            // success text.
            val rdCurrentStatus: String? = RDManager.rdCurrentStatus

            if (RDStatus.isSuccessState(rdCurrentStatus)) {
                viewHolder.titleTextView.text = MyApplication.getInstance().applicationContext.getString(R.string.rd_complete_success_info)
            } else if (RDStatus.isEndState(rdCurrentStatus)) {
                viewHolder.titleTextView.text = MyApplication.getInstance().applicationContext.getString(R.string.rd_complete_without_success_info)
            } else {
                viewHolder.titleTextView.text = MyApplication.getInstance().applicationContext.getString(R.string.rd_keep_stationary_info)
            }
        } else if (viewHolder is RDProgressViewHolder) {
            // A null vehicle or name sets null text, which leaves the TextView empty.
            viewHolder.vehicleTextView.text = RDManager.insuredVehicle?.fullFriendlyName
            var workshop = RDManager.rdWorkshop

            // Binding this row requires RDManager.rdWorkshop to be non-null; the non-null
            // assertion throws otherwise.
            if (workshop!!.description != null) {
                viewHolder.workshopTextView.text = RDManager.rdWorkshop?.description
            } else if (workshop!!.id != null) {
                // Description is missing locally, so fetch the full workshop and cache it
                RDRestClient.getInstance().getRDWorkshop(workshop!!.id) { rdWorkshopResponse ->
                    if (rdWorkshopResponse.isSuccessful && rdWorkshopResponse.result != null) {
                        // Caching the fetched workshop in RDManager means later binds take the
                        // description branch and skip the fetch.
                        workshop = rdWorkshopResponse.result
                        RDManager.rdWorkshop = workshop!!
                        viewHolder.workshopTextView.text = workshop!!.description
                    }
                }
            }

            // While a cancellation runs, only the animation and progress bar are set, so the
            // status text and the cancel button keep whatever an earlier bind gave them.
            if (RDManager.isCancellationInProgress) {
                viewHolder.statusImageView.setBackgroundResource(R.drawable.anim_rd_connecting)
                // Restart the animation once the view is attached, as it may not run while detached
                viewHolder.statusImageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        (Objects.requireNonNull(view.background) as AnimationDrawable).start()
                        viewHolder.statusImageView.removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(view: View) {}
                })
                (Objects.requireNonNull(viewHolder.statusImageView.background) as AnimationDrawable).start()
                viewHolder.progressBar.visibility = View.VISIBLE
            } else {
                val rdCurrentStatus: String? = RDManager.rdCurrentStatus
                // A null status means no status has arrived yet, so only the spinner is shown.
                if (rdCurrentStatus == null) {
                    viewHolder.progressBar.visibility = View.VISIBLE
                } else {
                    viewHolder.progressBar.visibility = View.GONE
                    // If statusFromString gives no status or no description, the status text is
                    // not touched.
                    val status = RDStatus.statusFromString(rdCurrentStatus)
                    var description = status?.description

                    if (description != null) {
                        viewHolder.statusTextView.text = MyApplication.getInstance().applicationContext.getString(description)
                    }

                    // Success and failure get static icons; any other status uses the animated
                    // connecting drawable, which is started the same way as in the cancellation
                    // branch.
                    if (RDStatus.isSuccessState(rdCurrentStatus)) {
                        viewHolder.statusImageView.setBackgroundResource(R.drawable.ic_rd_status_success)
                    } else if (RDStatus.isFailureState(rdCurrentStatus)) {
                        viewHolder.statusImageView.setBackgroundResource(R.drawable.ic_rd_status_failed)
                    } else {
                        viewHolder.statusImageView.setBackgroundResource(R.drawable.anim_rd_connecting)
                        viewHolder.statusImageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(view: View) {
                                (Objects.requireNonNull(view.background) as AnimationDrawable).start()
                                viewHolder.statusImageView.removeOnAttachStateChangeListener(this)
                            }

                            override fun onViewDetachedFromWindow(view: View) {
                            }
                        })
                        (Objects.requireNonNull(viewHolder.statusImageView.background) as AnimationDrawable).start()
                    }

                    // End states hide the cancel button, because there is nothing left to cancel.
                    if (RDStatus.isEndState(rdCurrentStatus)) {
                        viewHolder.cancelButton.visibility = View.GONE
                    } else {
                        viewHolder.cancelButton.visibility = View.VISIBLE
                    }
                }

                // A cancel that has finished, or failed, leaves the button usable again.
                viewHolder.cancelButton.isEnabled = true
                viewHolder.cancelButton.setOnClickListener {
                    listListener.onCancelClicked()
                    // Disabling the button and showing the spinner blocks a second cancel tap on
                    // this bound view until the cancellation finishes.
                    viewHolder.cancelButton.isEnabled = false
                    viewHolder.progressBar.visibility = View.VISIBLE
                }
            }
        } else if (viewHolder is RDResultViewHolder) {
            // Each text is set only when the result and that field are present.
            val rdResult = RDManager.rdResult
            if (rdResult != null) {
                rdResult.userFriendlyDescription?.let { viewHolder.detailsTextView.text = it }
            }
            if (rdResult != null) {
                rdResult.technicalDescription?.let { viewHolder.technicalTextView.text = it }
            }
        } else if (viewHolder is RDNewRequestViewHolder) {
            // The listener is set again on every bind, so a recycled holder always reports to this
            // adapter's listener.
            viewHolder.newRequestButton.setOnClickListener { listListener.onNewRequestClicked() }
        } else if (viewHolder is RDWarningViewHolder) {
            // Warnings start right after the common rows; with common count 2, position 3 maps to
            // warnings[1].
            val warningIndex = position - getCommonItemCount()
            if (warnings.size > warningIndex) {
                val warning = warnings[warningIndex]
                viewHolder.warningTextView.text = warning.text
            }
        }
    }

    /**
     * For an end state with a result, positions are 0 info, 1 request, 2 result, 3 new request.
     * For an end state without a result, position 2 is the new-request row. Otherwise warnings
     * begin at position 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_TYPE_INFO

            1 -> ITEM_TYPE_REQUEST

            BASE_ITEM_TYPE_INDEX -> {
                if (shouldAddResultItem()) {
                    ITEM_TYPE_RESULT
                } else if (shouldAddNewRequestItem()) {
                    ITEM_TYPE_NEW_REQUEST
                } else {
                    ITEM_TYPE_WARNING
                }
            }

            BASE_ITEM_TYPE_INDEX + 1 -> {
                // Position 3 is the new-request row only when the result row has taken position 2.
                if (shouldAddResultItem() && shouldAddNewRequestItem()) {
                    ITEM_TYPE_NEW_REQUEST
                } else {
                    ITEM_TYPE_WARNING
                }
            }

            else -> ITEM_TYPE_WARNING
        }
    }

    /**
     * Warnings count only outside end states. For example, two warnings while in progress give 2 +
     * 2 = 4 rows, and a successful end with a result gives 2 + 1 + 1 = 4.
     */
    override fun getItemCount() = getCommonItemCount() + if (!RDStatus.isEndState(RDManager.rdCurrentStatus)) warnings.size else 0

    /**
     * Common rows are the two static rows plus the result row and the new-request row when they
     * apply. This number is also the position of the first warning.
     */
    private fun getCommonItemCount() = STATIC_ROW_COUNT + (if (shouldAddResultItem()) 1 else 0) + (if (shouldAddNewRequestItem()) 1 else 0)

    fun updateInfo() {
        // Rebinds the info row, which picks its text from the current status.
        notifyItemChanged(0)
    }

    fun updateStatus() {
        // Rebinds the request row after RDManager's status, workshop or cancellation flag changes.
        notifyItemChanged(1)
    }

    fun addResultItem() {
        // shouldAddResultItem must already be true, with a success status and a non-null rdResult,
        // so the item count has grown by one to match this insert.
        notifyItemInserted(BASE_ITEM_TYPE_INDEX)
    }

    fun removeResultItem() {
        // shouldAddResultItem must already be false, so the item count has dropped by one to match
        // this removal.
        notifyItemRemoved(BASE_ITEM_TYPE_INDEX)
    }

    fun updateResultItem() {
        notifyItemChanged(BASE_ITEM_TYPE_INDEX)
    }

    fun updateList() {
        // Used when several rows change at once, such as when the status moves into an end state
        // and rows appear and vanish together.
        notifyDataSetChanged()
    }

    fun removeWarnings() {
        // The list itself is kept. This removal matches the item count only once getItemCount
        // stops counting warnings, which happens when the status is an end state.
        if (warnings.isNotEmpty()) {
            notifyItemRangeRemoved(getCommonItemCount(), warnings.size)
        }
    }

    fun showWarnings(userWarnings: List<RDUserWarning>?) {
        // In an end state the call is ignored completely, and the warnings field keeps its old
        // list.
        if (!RDStatus.isEndState(RDManager.rdCurrentStatus)) {
            val oldWarningsCount = warnings.size
            val newWarningsCount = userWarnings?.size ?: 0
            // A null list is treated as no warnings.
            warnings = userWarnings ?: emptyList()
            // Trailing rows are reported as removed or inserted, then the rows both lists share are
            // rebound. For example, going from 3 warnings to 1 removes 2 rows at common + 1 and
            // then changes 1 row at common; going from 0 to 2 inserts 2 rows at common.
            if (newWarningsCount < oldWarningsCount) {
                notifyItemRangeRemoved(getCommonItemCount() + newWarningsCount, oldWarningsCount - newWarningsCount)
            } else if (newWarningsCount > oldWarningsCount) {
                notifyItemRangeInserted(getCommonItemCount() + oldWarningsCount, newWarningsCount - oldWarningsCount)
            }
            // Shared rows are rebound only when both lists are non-empty, because their text may
            // differ.
            if (minOf(oldWarningsCount, newWarningsCount) > 0) {
                notifyItemRangeChanged(getCommonItemCount(), minOf(oldWarningsCount, newWarningsCount))
            }
        }
    }

    /**
     * The result row needs both a success status and a stored result; a success without a result
     * shows no result row.
     */
    private fun shouldAddResultItem(): Boolean = RDStatus.isSuccessState(RDManager.rdCurrentStatus) && RDManager.rdResult != null

    /**
     * The new-request row appears for every end state, successful or not.
     */
    private fun shouldAddNewRequestItem(): Boolean = RDStatus.isEndState(RDManager.rdCurrentStatus)

    companion object {
        // View type ids only need to be distinct, since getItemViewType and onCreateViewHolder are
        // the only places that use them.
        private const val ITEM_TYPE_INFO = 0
        private const val ITEM_TYPE_REQUEST = 1
        private const val ITEM_TYPE_WARNING = 2
        private const val ITEM_TYPE_RESULT = 3
        private const val ITEM_TYPE_NEW_REQUEST = 4
        // The info and request rows are always present at positions 0 and 1.
        private const val STATIC_ROW_COUNT = 2
        // This is the first position after the static rows, where the result, new-request or first
        // warning row goes.
        private const val BASE_ITEM_TYPE_INDEX = 2
    }

}
