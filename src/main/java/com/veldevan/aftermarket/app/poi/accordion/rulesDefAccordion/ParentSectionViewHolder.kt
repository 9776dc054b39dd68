/*
 * Draws one accordion section header and drives its expand arrow. bind copies the item's name and
 * grayedOut colour and stores whether clicks may toggle the section. onClick drops the toggle when
 * that flag is off. The library's expansion callbacks keep the arrow at 0 or 90 degrees:
 * setExpanded snaps it there, while onExpansionToggled animates a quarter turn.
 */
package com.veldevan.aftermarket.app.poi.accordion.rulesDefAccordion

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.RulesDefParentItem

/**
 * Parent section title class.
 * Manages basic actions on the section, including animating the arrow icon
 */
class ParentSectionViewHolder(itemView: View): ParentViewHolder<RulesDefParentItem, ChildItem>(itemView) {

    private val expandArrowIcon: ImageView = itemView.findViewById(R.id.expand_arrow_icon)
    private val sectionTitle: TextView = itemView.findViewById(R.id.section_title_text_view)

    /**
     * Set from the item on each bind; while false, a tap never reaches the base onClick, so the
     * header cannot expand or collapse by tapping.
     */
    private var shouldItemViewClickToggleExpansion = true

    companion object {
        private const val INITIAL_POSITION = 0.0f
        private const val ROTATED_POSITION = 90.0f
    }

    fun bind(parentItem: RulesDefParentItem) {
        sectionTitle.text = parentItem.name
        shouldItemViewClickToggleExpansion = parentItem.clicksEnabled
        sectionTitle.setTextColor(if (parentItem.grayedOut) Color.GRAY else Color.WHITE)
    }

    /**
     * Not allowing parent click action on specific items
     */
    override fun onClick(v: View?) {
        if (shouldItemViewClickToggleExpansion) {
            super.onClick(v)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        // Snaps the arrow with no animation; for example, expanded true gives a rotation of 90.
        // This property is the base that the animation below is drawn over.
        expandArrowIcon.rotation = if (expanded) ROTATED_POSITION else INITIAL_POSITION
    }

    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)

        // A view animation is drawn on top of the rotation property. Each animation ends at offset
        // 0, leaving the arrow at the angle setExpanded set. Starting 90 degrees above or below
        // that angle makes it sweep in from the other position, pivoting on the icon's centre.
        val rotateAnimation: RotateAnimation
        if (expanded) { // rotate counterclockwise
            rotateAnimation = RotateAnimation(ROTATED_POSITION,
                INITIAL_POSITION,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)
        } else { // rotate clockwise
            rotateAnimation = RotateAnimation(-1 * ROTATED_POSITION,
                INITIAL_POSITION,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)
        }

        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        expandArrowIcon.startAnimation(rotateAnimation)
    }
}
