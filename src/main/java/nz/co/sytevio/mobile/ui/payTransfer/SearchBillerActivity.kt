/*
 * Runs a biller search seeded with the launch intent's query and returns the outcome to the
 * caller. A picked biller finishes with RESULT_OK and the query, biller code and biller name
 * extras. A back request finishes with code 20, a cancel with code 10, and the system back press
 * with RESULT_CANCELED.
 */
package nz.co.sytevio.mobile.ui.payTransfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.payTransfer.screens.SearchBillersFragment

class SearchBillerActivity: ToolbarActivity(), SearchBillersFragment.BillerListener {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val query = intent.getStringExtra("extra-query")
            val fragment = SearchBillersFragment.newInstance(query)

            showFragment(fragment, false)
        }

        title = ""
    }

    override fun onBackRequested() {
        setResult(20)
        finish()
    }

    override fun onBillerPicked(query: String?, billerCode: String?, billerName: String?) {
        val data = Intent()
        data.putExtra("extra-query", query)
        data.putExtra("extra-biller-code", billerCode)
        data.putExtra("extra-biller-name", billerName)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCancelled() {
        setResult(10)
        finish()
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, which may finish the activity.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
