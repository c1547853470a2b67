// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_fingerprint_setup as properties of Fragment,
// each found by id in the fragment's view, for the views the app's code names through this import.
// This layout's views carry the ids its view binding (FingerprintSetupBinding) reads: the title is
// kb_title_text_view and the primary button is kb_skip_or_accept_button. Those ids belong to that
// layout and its binding, so they are looked up by name here rather than declared a second time.
package kotlinx.android.synthetic.main.fragment_fingerprint_setup

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

private fun <T : View> Fragment.viewNamed(idName: String): T {
    val id = resources.getIdentifier(idName, "id", requireContext().packageName)
    return requireView().findViewById<T>(id)!!
}

val Fragment.titleTextView: TextView
    get() = viewNamed("kb_title_text_view")

val Fragment.primaryButton: Button
    get() = viewNamed("kb_skip_or_accept_button")
