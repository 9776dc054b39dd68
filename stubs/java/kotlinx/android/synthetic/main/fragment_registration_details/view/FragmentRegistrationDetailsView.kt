// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout fragment_registration_details (View receivers), by id.

package kotlinx.android.synthetic.main.fragment_registration_details.view

import android.view.View
import android.widget.TextView
import com.veldevan.aftermarket.R

val View.broker_textView: TextView get() = findViewById(R.id.broker_textView)
val View.county_textView: TextView get() = findViewById(R.id.county_textView)
val View.email_textView: TextView get() = findViewById(R.id.email_textView)
val View.firstName_textView: TextView get() = findViewById(R.id.firstName_textView)
val View.idNumber_textView: TextView get() = findViewById(R.id.idNumber_textView)
val View.phone_textView: TextView get() = findViewById(R.id.phone_textView)
val View.surname_textView: TextView get() = findViewById(R.id.surname_textView)
