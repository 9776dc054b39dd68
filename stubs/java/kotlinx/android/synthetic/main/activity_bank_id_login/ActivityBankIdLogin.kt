// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout activity_bank_id_login, by id.

package kotlinx.android.synthetic.main.activity_bank_id_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import com.veldevan.aftermarket.R

val Activity.loginButton: Button get() = findViewById(R.id.loginButton)
val Activity.saveSSNSwitch: Switch get() = findViewById(R.id.saveSSNSwitch)
val Activity.userNumber: EditText get() = findViewById(R.id.userNumber)
