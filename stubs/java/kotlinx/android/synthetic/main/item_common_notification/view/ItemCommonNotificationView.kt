// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout item_common_notification (View receivers), by id.

package kotlinx.android.synthetic.main.item_common_notification.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.veldevan.aftermarket.R

val View.iv_remove: TextView get() = findViewById(R.id.iv_remove)
val View.layout_item: FrameLayout get() = findViewById(R.id.layout_item)
val View.notification_date: TextView get() = findViewById(R.id.notification_date)
val View.notification_text: TextView get() = findViewById(R.id.notification_text)
val View.swiped_item: SwipeLayout get() = findViewById(R.id.swiped_item)
