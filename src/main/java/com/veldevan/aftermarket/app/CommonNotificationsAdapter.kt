/*
 * Shows notifications in a swipeable RecyclerView list, newest first, and the library's item
 * manager tracks each row's swipe state. setData sorts the incoming list and replaces the data set
 * with it. The remove icon deletes its row from the list in place. A tap on the row body goes to
 * the shared click listener, which gets the row's position from the view tag.
 */
package com.veldevan.aftermarket.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.notifications.model.Notification
import kotlinx.android.synthetic.main.item_common_notification.view.*
import java.util.Collections

class CommonNotificationsAdapter(
	var mDataSet: MutableList<Notification>,
	val notificationClickListener: View.OnClickListener
) :
	RecyclerSwipeAdapter<CommonNotificationsAdapter.CommonNotificationViewHolder>() {
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonNotificationViewHolder {
		val view =
			LayoutInflater.from(parent.context).inflate(R.layout.item_common_notification, parent, false)
		return CommonNotificationViewHolder(view)
	}
	
	override fun getItemCount() = mDataSet.size
	
	override fun onBindViewHolder(holder: CommonNotificationViewHolder, position: Int) {
		holder.bind(mDataSet[position])
		
		// The removal listener reads the row's current position when tapped.
		holder.itemView.iv_remove.setOnClickListener {
			val pos = holder.adapterPosition
			if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
			mItemManger.removeShownLayouts(holder.itemView.swiped_item)
			mDataSet.removeAt(pos)
			notifyItemRemoved(pos)
			// Rebinding the rows from the removed position onward refreshes their tags, which
			// would otherwise still hold their old positions.
			notifyItemRangeChanged(pos, mDataSet.size)
			mItemManger.closeAllItems()
		}
		
		holder.itemView.layout_item.tag = position
		holder.itemView.layout_item.setOnClickListener(notificationClickListener)
		
		mItemManger.bindView(holder.itemView , position)
	}
	
	override fun getSwipeLayoutResourceId(position: Int): Int {
		return com.veldevan.heritage.R.id.swiped_item
	}
	
	
	
	fun setData(notificationsList: List<Notification>?) {
		if (notificationsList != null) {
			// Sorts by dateTime in descending order; Collections.sort works on the caller's list
			// in place, so that list must be mutable and the caller sees the new order.
			Collections.sort(notificationsList) { o1, o2 -> o2!!.dateTime.compareTo(o1!!.dateTime) }
			mDataSet = notificationsList.toMutableList()
			notifyDataSetChanged()
		}
	}
	
	class CommonNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		fun bind(item: Notification) {
			itemView.notification_text.text = item.title
			itemView.notification_date.text = item.dateTime.toString("MMMM dd, HH:mm")
		}
	}
	
}
