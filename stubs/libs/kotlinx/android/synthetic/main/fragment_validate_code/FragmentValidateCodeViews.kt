// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_validate_code as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_validate_code

import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import nz.co.sytevio.mobile.R

val Fragment.phoneNumber: EditText
    get() = requireView().findViewById<EditText>(R.id.phoneNumber)!!

val Fragment.submitButton: Button
    get() = requireView().findViewById<Button>(R.id.submitButton)!!

val Fragment.mobileText: TextView
    get() = requireView().findViewById<TextView>(R.id.mobileText)!!

val Fragment.progress: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progress)!!
