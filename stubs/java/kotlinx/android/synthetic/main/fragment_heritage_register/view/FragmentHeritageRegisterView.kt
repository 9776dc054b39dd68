// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout fragment_heritage_register (View receivers), by id.

package kotlinx.android.synthetic.main.fragment_heritage_register.view

import android.view.View
import android.widget.EditText
import com.veldevan.aftermarket.R

val View.broker_editText: EditText get() = findViewById(R.id.broker_editText)
val View.cellNumber_editText: EditText get() = findViewById(R.id.cellNumber_editText)
val View.code_editText: EditText get() = findViewById(R.id.code_editText)
val View.county_editText: EditText get() = findViewById(R.id.county_editText)
val View.email_editText: EditText get() = findViewById(R.id.email_editText)
val View.firstName_editText: EditText get() = findViewById(R.id.firstName_editText)
val View.idNumber_editText: EditText get() = findViewById(R.id.idNumber_editText)
val View.password_editText: EditText get() = findViewById(R.id.password_editText)
val View.surname_editText: EditText get() = findViewById(R.id.surname_editText)
val View.username_editText: EditText get() = findViewById(R.id.username_editText)
