// Stand-in for the Kotlin Android Extensions (a Gradle-only plugin) synthetic views of layout activity_pick_workshop, by id.

package kotlinx.android.synthetic.main.activity_pick_workshop

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.aftermarket.R
import info.hoang8f.android.segmented.SegmentedGroup

val Activity.locateMeButton: TextView get() = findViewById(R.id.locateMeButton)
val Activity.progress: FrameLayout get() = findViewById(R.id.progress)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.search: EditText get() = findViewById(R.id.search)
val Activity.searchButton: Button get() = findViewById(R.id.searchButton)
val Activity.sortingGroup: SegmentedGroup get() = findViewById(R.id.sortingGroup)
val Activity.sortingLayout: FrameLayout get() = findViewById(R.id.sortingLayout)
