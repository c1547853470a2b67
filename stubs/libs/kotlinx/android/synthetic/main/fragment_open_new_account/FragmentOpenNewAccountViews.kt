// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_open_new_account as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_open_new_account

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import nz.co.sytevio.mobile.R

val Fragment.open_everyday_toolbar: AppBarLayout
    get() = requireView().findViewById<AppBarLayout>(R.id.open_everyday_toolbar)!!

val Fragment.inputLayout: TextInputLayout
    get() = requireView().findViewById<TextInputLayout>(R.id.inputLayout)!!

val Fragment.textAccountIdentifier: TextInputEditText
    get() = requireView().findViewById<TextInputEditText>(R.id.textAccountIdentifier)!!

val Fragment.cb_terms: CheckBox
    get() = requireView().findViewById<CheckBox>(R.id.cb_terms)!!

val Fragment.textHint: TextView
    get() = requireView().findViewById<TextView>(R.id.textHint)!!

val Fragment.footer: TextView
    get() = requireView().findViewById<TextView>(R.id.footer)!!

val Fragment.btnSave: Button
    get() = requireView().findViewById<Button>(R.id.btnSave)!!
