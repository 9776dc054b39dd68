// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout fragment_trial_summary, by id.

package kotlinx.android.synthetic.main.fragment_trial_summary

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldevan.aftermarket.R

val Fragment.distanceValue_textView: TextView get() = requireView().findViewById(R.id.distanceValue_textView)
val Fragment.email_textView: TextView get() = requireView().findViewById(R.id.email_textView)
val Fragment.feedback_textView: TextView get() = requireView().findViewById(R.id.feedback_textView)
val Fragment.scoreValue_textView: TextView get() = requireView().findViewById(R.id.scoreValue_textView)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_refresh_layout)
val Fragment.title_textView: TextView get() = requireView().findViewById(R.id.title_textView)
val Fragment.tripsButton: Button get() = requireView().findViewById(R.id.tripsButton)
val Fragment.tripsValue_textView: TextView get() = requireView().findViewById(R.id.tripsValue_textView)
