/*
 * A RecyclerView whose constructors all chain to the three-argument one, and whose measured height
 * is capped by a resource dimension.
 */
package com.veldevan.aftermarket.app.location

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.veldevan.aftermarket.R

class MaxHeightRecyclerView : RecyclerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Limits the height to search_list_height
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's heightSpec is replaced by an AT_MOST spec, so the list may be shorter than
        // the dimension but never taller.
        super.onMeasure(
            widthSpec, MeasureSpec.makeMeasureSpec(
                context.resources.getDimensionPixelSize(R.dimen.search_list_height),
                MeasureSpec.AT_MOST
            )
        )
    }
}
