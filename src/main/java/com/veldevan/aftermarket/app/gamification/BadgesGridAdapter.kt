/*
 * Lays out badge groups as grid cells, one per group, each showing the group's first badge and an
 * "xN" count. updateData replaces the groups with the map's values in the map's iteration order.
 * getItemCount pads the count up to a full last row. onBindViewHolder picks a corner, edge or
 * center background from the position and blanks the padding cells. Clicking a filled cell hands
 * that group's first badge to the listener.
 */
package com.veldevan.aftermarket.app.gamification

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veldevan.aftermarket.R
import com.veldevan.portalapiclient.models.Badge

/**
 * columnCount must be above zero because getItemCount takes a remainder by it, and it should equal
 * the grid's span so the row-based backgrounds line up.
 */
class BadgesGridAdapter(private val badgeClickListener: BadgeClickListener, private val columnCount: Int) : RecyclerView.Adapter<BadgesGridAdapter.BadgeViewHolder>() {

    /**
     * Each entry is one group and must be non-empty, since binding reads first().
     */
    private val badgesGroupsList = ArrayList<List<Badge>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_badge, parent, false)
        return BadgeViewHolder(item)
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        //Setup background
        if (position == 0) {
            if (position == itemCount - columnCount)
                holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_left)
            else
                holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_top_left)
        } else if (position == columnCount - 1) {
            if (position == itemCount - 1)
                holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_right)
            else
                holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_top_right)
        } else if (position == itemCount - columnCount) {
            holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_bottom_left)
        } else if (position == itemCount - 1) {
            holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_bottom_right)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.grid_item_bg_center)
        }

        // Filler positions past the real groups have no data and are shown blank.
        val badgesGroupItems = if (badgesGroupsList.size > position) badgesGroupsList[position] else null
        badgesGroupItems?.let {
            // The first badge stands for the whole group, both in the cell and in the click
            // callback.
            val badge = it.first()
            if (!TextUtils.isEmpty(badge.badgeImageUrl)) {
                holder.badgeImage.visibility = View.VISIBLE
                Glide.with(holder.itemView.context)
                    .load(badge.badgeImageUrl)
                    .apply(RequestOptions()
                        .placeholder(R.drawable.badge_placeholder)
                        .error(R.drawable.badge_placeholder))
                    .into(holder.badgeImage)
            } else holder.badgeImage.visibility = View.GONE
            holder.badgeTitle.text = badge.badgeName
            holder.itemView.setOnClickListener { badgeClickListener.onBadgeClicked(badge) }
            holder.badgeFlag.visibility = View.VISIBLE
            // Shows how many badges share the group, e.g. "x3" for three.
            holder.badgeFlagText.text = "x" + it.size
        } ?: kotlin.run {
            // Holders are recycled, so a padding cell must clear any earlier image load, title,
            // click handler and flag.
            Glide.with(holder.itemView.context).clear(holder.badgeImage)
            holder.badgeImage.visibility = View.GONE
            holder.badgeTitle.text = ""
            holder.itemView.setOnClickListener(null)
            holder.badgeFlag.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        val listSize = badgesGroupsList.size
        // Pads to whole rows: 7 groups in 3 columns gives rest 1 and 7 + 3 - 1 = 9 cells, the last
        // two blank; 6 groups stay 6, and 0 stays 0.
        var rest = listSize % columnCount
        return if (rest > 0) badgesGroupsList.size + columnCount - rest
        else badgesGroupsList.size
    }

    fun updateData(newBadgesList: Map<String, List<Badge>>) {
        badgesGroupsList.clear()
        badgesGroupsList.addAll(newBadgesList.values.toMutableList())
        // A full refresh is needed because the padded count and every cell's background depend on
        // the total size.
        notifyDataSetChanged()
    }

    class BadgeViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val badgeImage: ImageView = itemView.findViewById(R.id.badge_image)
        val badgeFlag: View = itemView.findViewById(R.id.badge_flag)
        val badgeFlagText: TextView = itemView.findViewById(R.id.badge_flag_text)
        val badgeTitle: TextView = itemView.findViewById(R.id.badge_title)
    }

}
