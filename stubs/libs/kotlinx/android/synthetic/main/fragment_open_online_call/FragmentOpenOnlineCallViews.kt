// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_open_online_call as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_open_online_call

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import nz.co.sytevio.mobile.R

val Fragment.toolbar: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!

val Fragment.kb_product_unavailable_text_view: TextView
    get() = requireView().findViewById<TextView>(R.id.kb_product_unavailable_text_view)!!

val Fragment.kb_continue_button: Button
    get() = requireView().findViewById<Button>(R.id.kb_continue_button)!!

val Fragment.kb_secondary_button: Button
    get() = requireView().findViewById<Button>(R.id.kb_secondary_button)!!
