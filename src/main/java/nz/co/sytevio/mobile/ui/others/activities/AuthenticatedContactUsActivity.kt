/*
 * Shows the contact-us screen in its authenticated mode inside the toolbar activity's container.
 */
package nz.co.sytevio.mobile.ui.others.activities

import android.os.Bundle
import app.base2.ToolbarActivity
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.more.ContactUsFragment

class AuthenticatedContactUsActivity : ToolbarActivity() {

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, since a recreated activity restores its
        // fragment.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, ContactUsFragment.newInstance(isAuthenticated = true), true)
        }
    }

}
