// Stand-in for the kotlin-android-extensions compiler plugin (kotlinx.android.synthetic), which
// Kotlin 2 no longer has: the views of layout card_product as properties of View, each found by id in
// this view, for the views the app's code names through this import.
package kotlinx.android.synthetic.main.card_product.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import nz.co.sytevio.mobile.R

val View.layout_container: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_container)!!

val View.tv_product_title: TextView
    get() = findViewById<TextView>(R.id.tv_product_title)!!

val View.tv_product_description: TextView
    get() = findViewById<TextView>(R.id.tv_product_description)!!

val View.kb_more_info: TextView
    get() = findViewById<TextView>(R.id.kb_more_info)!!
