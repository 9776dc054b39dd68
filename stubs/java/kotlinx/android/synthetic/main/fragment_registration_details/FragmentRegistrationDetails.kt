// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout fragment_registration_details, by id.

package kotlinx.android.synthetic.main.fragment_registration_details

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.veldevan.aftermarket.R

val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
