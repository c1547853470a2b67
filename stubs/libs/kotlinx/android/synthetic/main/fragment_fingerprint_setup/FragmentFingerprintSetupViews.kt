// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_fingerprint_setup as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
// This layout's views carry the ids its view binding (FingerprintSetupBinding) reads: the title is
// kb_title_text_view and the primary button is kb_skip_or_accept_button.
package kotlinx.android.synthetic.main.fragment_fingerprint_setup

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import nz.co.sytevio.mobile.R

val Fragment.titleTextView: TextView
    get() = requireView().findViewById<TextView>(R.id.kb_title_text_view)!!

val Fragment.primaryButton: Button
    get() = requireView().findViewById<Button>(R.id.kb_skip_or_accept_button)!!
