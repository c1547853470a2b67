// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_add_external_accounts as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_add_external_accounts

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import nz.co.sytevio.mobile.R

val Fragment.toolbar: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!

val Fragment.payee_name: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.payee_name)!!

val Fragment.account_number_holder: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.account_number_holder)!!

val Fragment.account_number: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.account_number)!!

val Fragment.account_number_hint: TextView
    get() = requireView().findViewById<TextView>(R.id.account_number_hint)!!

val Fragment.notice_title: TextView
    get() = requireView().findViewById<TextView>(R.id.notice_title)!!

val Fragment.progress: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progress)!!
