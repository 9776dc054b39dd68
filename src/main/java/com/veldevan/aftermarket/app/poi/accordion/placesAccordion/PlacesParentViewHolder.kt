/*
 * Binds a section header of the places accordion and keeps its expand arrow in line with the
 * expansion state. bind sets the title and sends the section's tag to the listener when the
 * new-POI button is pressed. setExpanded snaps the arrow to its resting angle, and
 * onExpansionToggled plays a short rotation.
 */
package com.veldevan.aftermarket.app.poi.accordion.placesAccordion

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.poi.accordion.models.ChildItem
import com.veldevan.aftermarket.app.poi.accordion.models.PlacesParentItem

class PlacesParentViewHolder(itemView: View) : ParentViewHolder<PlacesParentItem, ChildItem>(itemView) {

    companion object {
        private const val INITIAL_POSITION = 0f
        private const val ROTATED_POSITION = 90f
    }

    private val expandArrowIcon: ImageView = itemView.findViewById(R.id.expand_arrow_icon)
    private val sectionTitle: TextView = itemView.findViewById(R.id.section_title_text_view)
    private val newPoiButton: TextView = itemView.findViewById(R.id.new_poi_button)

    fun bind(parentItem: PlacesParentItem, itemClickListener: PlacesAccordionClickListener) {
        sectionTitle.text = parentItem.name

        newPoiButton.setOnClickListener {
            itemClickListener.onNewPoiClicked(parentItem.tag)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        // Sets a static angle, 90 degrees when expanded and 0 when collapsed, which the toggle
        // animation is drawn on top of.
        expandArrowIcon.rotation = if (expanded) ROTATED_POSITION else INITIAL_POSITION
    }

    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)
        // A view animation adds to the view's rotation property, so with rotation 90, a run from
        // -90 to 0 shows the arrow turning from 0 to 90.
        val rotateAnimation = if (expanded) {
            RotateAnimation(
                ROTATED_POSITION,
                INITIAL_POSITION,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        } else {
            RotateAnimation(
                -ROTATED_POSITION,
                INITIAL_POSITION,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        }

        rotateAnimation.duration = 200
        // fillAfter keeps the final transform applied after the 200 ms run, so the arrow does not
        // jump back before the next bind.
        rotateAnimation.fillAfter = true
        expandArrowIcon.startAnimation(rotateAnimation)
    }
}
