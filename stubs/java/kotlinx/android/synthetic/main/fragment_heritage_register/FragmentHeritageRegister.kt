// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout fragment_heritage_register, by id.

package kotlinx.android.synthetic.main.fragment_heritage_register

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.veldevan.aftermarket.R

val Fragment.idNumber_editText: EditText get() = requireView().findViewById(R.id.idNumber_editText)
val Fragment.password_editText: EditText get() = requireView().findViewById(R.id.password_editText)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
val Fragment.register_button: Button get() = requireView().findViewById(R.id.register_button)
val Fragment.terms_checkbox: CheckBox get() = requireView().findViewById(R.id.terms_checkbox)
val Fragment.terms_textView: TextView get() = requireView().findViewById(R.id.terms_textView)
val Fragment.username_editText: EditText get() = requireView().findViewById(R.id.username_editText)
