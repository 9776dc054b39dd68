// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout fragment_heritage_reset_password, by id.

package kotlinx.android.synthetic.main.fragment_heritage_reset_password

import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.veldevan.aftermarket.R

val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.reset_button: Button get() = requireView().findViewById(R.id.reset_button)
val Fragment.username_editText: EditText get() = requireView().findViewById(R.id.username_editText)
