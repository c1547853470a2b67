// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_card_design as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_card_design

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import nz.co.sytevio.mobile.R

val Fragment.fab: FloatingActionButton
    get() = requireView().findViewById<FloatingActionButton>(R.id.fab)!!

val Fragment.kb_connection_error_container: FrameLayout
    get() = requireView().findViewById<FrameLayout>(R.id.kb_connection_error_container)!!

val Fragment.kb_progress_bar: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.kb_progress_bar)!!

val Fragment.kb_recycler_view_card_designs: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.kb_recycler_view_card_designs)!!

val Fragment.appbar: AppBarLayout
    get() = requireView().findViewById<AppBarLayout>(R.id.appbar)!!
