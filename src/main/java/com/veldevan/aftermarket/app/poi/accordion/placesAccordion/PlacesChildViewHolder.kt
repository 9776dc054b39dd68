/*
 * Binds one child row of the places accordion: location rows get edit and delete click handlers,
 * and rule rows get a switch, click handlers, an optional details line and a status dot. For rule
 * rows, bind paints the dot red, then sends two asynchronous PortalApiClient requests, one for the
 * rule's effective status and one for its activations. Each callback first checks that the
 * holder's tag still equals the rule id it was sent for, so replies that arrive after the row is
 * rebound are dropped. It then updates its flag and calls invalidateStatusIcon, which turns the
 * dot green only once both flags are true.
 */
package com.veldevan.aftermarket.app.poi.accordion.placesAccordion

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.Rule
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RuleChildItem
import com.veldevan.aftermarket.utils.NewUtils
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceCallback
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.poi.RuleActivation
import com.veldevan.portalapiclient.models.poi.RuleEffectiveStatus

import timber.log.Timber

class PlacesChildViewHolder(itemView: View) : ChildViewHolder<ChildItem>(itemView) {

    private companion object {
        val colorActivated = Color.rgb(0, 205, 25)
        val colorDeactivated = Color.rgb(255, 80, 80)
    }

    /**
     * mutate gives this holder its own drawable state, so the color filter set here does not tint
     * other views that load the same ic_circle resource.
     */
    private val statusIcon: Drawable =
        ContextCompat.getDrawable(MyApplication.getInstance().applicationContext, R.drawable.ic_circle)!!.mutate()

    private val titleTextView: TextView = itemView.findViewById(R.id.child_title_text_view)
    /**
     * These views are nullable because one holder class serves both row layouts, and a layout may
     * lack some of them; every use goes through ?. so missing views are skipped.
     */
    private val detailsTextView: TextView? = itemView.findViewById(R.id.child_details_text_view)
    private val itemSwitch: SwitchCompat? = itemView.findViewById(R.id.item_switch)
    private val statusImageView: ImageView? = itemView.findViewById(R.id.iv_status)
    private val editButton: View? = itemView.findViewById(R.id.edit_button)
    private val deleteButton: View? = itemView.findViewById(R.id.delete_button)
    private val moreButton: View? = itemView.findViewById(R.id.more_button)

    /**
     * Both flags start false on every rule bind and are set by separate callbacks that may arrive
     * in either order; the dot turns green only when both are true.
     */
    private var isActivated = false
    private var isEffective = false

    // Tag of the item currently bound; used to drop results of stale requests
    private var tag = -1

    fun bind(childItem: ChildItem, childClickListener: PlacesAccordionClickListener, parentPosition: Int) {
        tag = childItem.tag
        titleTextView.text = childItem.name

        when (childItem.type) {
            100 -> { // location item
                editButton?.setOnClickListener {
                    // Reads this.child at click time rather than the captured childItem, so the
                    // tag passed is that of the item bound when the user clicks.
                    childClickListener.onLocationEditClicked(this.child.tag)
                }

                deleteButton?.setOnClickListener {
                    childClickListener.onLocationDeleteClicked(parentPosition, childItem)
                }
            }
            PlacesAdapter.CHILD_RULE -> { // view rule
                if (childItem is RuleChildItem) {
                    // set switch data
                    itemSwitch?.isChecked = childItem.selected
                    itemSwitch?.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                        if (buttonView.isPressed) {
                            childClickListener.onRuleSwitchClicked(this.child.tag, isChecked)
                            childItem.selected = isChecked
                        }
                    }
                    // click events
                    moreButton?.setOnClickListener { childClickListener.onRuleMoreButtonClicked(childItem, parentPosition) }
                    itemView.setOnClickListener { childClickListener.onRuleClicked(childItem) }

                    // set details
                    if ((childItem.rule == Rule.MUST_BE_IN_GIVEN_TIME || childItem.rule == Rule.MUST_LEAVE_IN_GIVEN_TIME) &&
                        !childItem.timeRanges.isNullOrEmpty()
                    ) {
                        // Visibility is set on every branch because recycled rows may still show
                        // details from the item they held before.
                        detailsTextView?.visibility = View.VISIBLE
                        detailsTextView?.text = NewUtils.getTimeRangesText(childItem.timeRanges)
                    } else if (childItem.rule == Rule.REACH_ANOTHER_POI_IN_GIVEN_TIME &&
                        (childItem.secondaryLocationId != null || childItem.timeToReachSecondaryLocation != null)
                    ) {
                        detailsTextView?.visibility = View.VISIBLE
                        detailsTextView?.text = NewUtils.getReachAnotherPoiText(
                            childItem.secondaryLocationName,
                            childItem.timeToReachSecondaryLocation
                        )
                    } else detailsTextView?.visibility = View.GONE
                }

                // Resets the dot to red before the requests start, since invalidateStatusIcon can
                // only switch it to green and never back.
                statusImageView?.run {
                    statusIcon.setColorFilter(colorDeactivated, PorterDuff.Mode.SRC_ATOP)
                    setImageDrawable(statusIcon)
                }

                isActivated = false
                isEffective = false
                val portalApiClient = PortalApiClient.getInstance()
                val imeiId = portalApiClient.deviceId
                val ruleId = childItem.tag
                // The rule id doubles as the row's tag, so the same value is sent to the server
                // and used for the stale-result check.
                portalApiClient.getRuleEffectiveStatus(ruleId.toLong(),
                    object : ServiceCallback<ServiceResponse<RuleEffectiveStatus>> {
                        val id = ruleId
                        override fun onResult(response: ServiceResponse<RuleEffectiveStatus>?) {
                            // If the holder was rebound to another item, for example tag 7 while
                            // this request was sent for 4, the reply is ignored.
                            if (id != this@PlacesChildViewHolder.tag) return
                            if (response!!.isSuccessful) {
                                val result = response.result
                                if (result != null) {
                                    isEffective = result.isEffective
                                    invalidateStatusIcon()
                                    if (!isEffective) Timber.i(String.format("Rule %d is not effective", id))
                                }
                            }
                        }
                    }
                )

                portalApiClient.getRuleActivations(childItem.tag.toLong(),
                    object : ServiceCallback<ServiceResponse<List<RuleActivation>>> {
                        val id = ruleId
                        override fun onResult(response: ServiceResponse<List<RuleActivation>>?) {
                            if (id != this@PlacesChildViewHolder.tag) return
                            if (response!!.isSuccessful) {
                                val result = response.result
                                if (result != null) {
                                    for (activation in result) {
                                        // Only activations for this rule on this device count; if
                                        // several match, the last one in the list decides
                                        // isActivated, and a null activationDate means not
                                        // activated.
                                        if (activation.ruleId == id.toLong() && activation.deviceId == imeiId) {
                                            isActivated = activation.activationDate != null
                                            invalidateStatusIcon()
                                            if (!isActivated) Timber.i(String.format("Rule %d is not activated", id))
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Called after each reply; with isEffective true and isActivated false it does nothing, and
     * the second reply, when it sets both, paints the dot green.
     */
    private fun invalidateStatusIcon() {
        if (isEffective && isActivated) {
            statusImageView?.run {
                statusIcon.setColorFilter(colorActivated, PorterDuff.Mode.SRC_ATOP)
                setImageDrawable(statusIcon)
            }
        }
    }
}
