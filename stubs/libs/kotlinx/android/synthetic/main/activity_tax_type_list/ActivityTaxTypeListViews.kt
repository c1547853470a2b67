// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout activity_tax_type_list as properties of Activity, each found by id in
// the activity's content, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.activity_tax_type_list

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import nz.co.sytevio.mobile.R

val Activity.search: SearchView
    get() = findViewById<SearchView>(R.id.search)!!

val Activity.progress: ContentLoadingProgressBar
    get() = findViewById<ContentLoadingProgressBar>(R.id.progress)!!

val Activity.empty_view: TextView
    get() = findViewById<TextView>(R.id.empty_view)!!

val Activity.empty_state_message_panel: LinearLayout
    get() = findViewById<LinearLayout>(R.id.empty_state_message_panel)!!

val Activity.list: RecyclerView
    get() = findViewById<RecyclerView>(R.id.list)!!

val Activity.confirm_btn: Button
    get() = findViewById<Button>(R.id.confirm_btn)!!
