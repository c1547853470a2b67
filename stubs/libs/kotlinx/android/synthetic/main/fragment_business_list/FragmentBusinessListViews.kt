// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout fragment_business_list as properties of Fragment, each found by id in
// the fragment's view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.fragment_business_list

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import nz.co.sytevio.mobile.R

val Fragment.toolbar: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!

val Fragment.recycler_business_list: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recycler_business_list)!!
