// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_verify_code as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_verify_code

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import nz.co.sytevio.mobile.R

val Fragment.scrollView: ScrollView
    get() = requireView().findViewById<ScrollView>(R.id.scrollView)!!

val Fragment.contentLayout: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.contentLayout)!!

val Fragment.messageTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.messageTextView)!!

val Fragment.codeInputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.codeInputLayout)!!

val Fragment.codeEditText: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.codeEditText)!!

val Fragment.hintTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.hintTextView)!!

val Fragment.submitButton: Button
    get() = requireView().findViewById<Button>(R.id.submitButton)!!

val Fragment.progressIndicator: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progressIndicator)!!
