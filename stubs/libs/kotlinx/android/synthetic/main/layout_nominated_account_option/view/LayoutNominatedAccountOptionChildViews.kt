// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout layout_nominated_account_option as properties of View, each found by id in
// this view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.layout_nominated_account_option.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import nz.co.sytevio.mobile.R

val View.optionTitle: TextView
    get() = findViewById<TextView>(R.id.optionTitle)!!

val View.accountName: TextView
    get() = findViewById<TextView>(R.id.accountName)!!

val View.image: ImageView
    get() = findViewById<ImageView>(R.id.image)!!
