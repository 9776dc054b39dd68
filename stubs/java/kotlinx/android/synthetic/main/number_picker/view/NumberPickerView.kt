// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout number_picker (View receivers), by id.

package kotlinx.android.synthetic.main.number_picker.view

import android.view.View
import android.widget.NumberPicker
import com.veldevan.aftermarket.R

val View.h_picker: NumberPicker get() = findViewById(R.id.h_picker)
val View.min_picker: NumberPicker get() = findViewById(R.id.min_picker)
