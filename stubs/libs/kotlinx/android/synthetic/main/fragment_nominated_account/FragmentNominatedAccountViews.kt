// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_nominated_account as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_nominated_account

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import nz.co.sytevio.mobile.R

val Fragment.toolbar: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!

val Fragment.contentLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.contentLayout)!!

val Fragment.descriptionText: TextView
    get() = requireView().findViewById<TextView>(R.id.descriptionText)!!

val Fragment.myAccountOption: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.myAccountOption)!!

val Fragment.anotherAccountOption: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.anotherAccountOption)!!

val Fragment.progressIndicator: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progressIndicator)!!
