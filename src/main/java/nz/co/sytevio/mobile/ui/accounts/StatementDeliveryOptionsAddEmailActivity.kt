/*
 * Collects a new email address for statement delivery and returns it to the caller. onCreate shows
 * the add-email fragment on first creation. When the fragment calls saveEmail, the address goes
 * into the result intent under extraName, and the activity finishes with OK.
 */
package nz.co.sytevio.mobile.ui.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.loan.args.StatementDeliveryOptionsAddEmailFragment
import app.support.AppUtils.makeExtraName
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.settings.contactdetails.fragments.AddEmailFragment

private val EXTRA_NEW_EMAIL_ID = makeExtraName(StatementDeliveryOptionsAddEmailActivity::class.java, "extra-new-email-id")

class StatementDeliveryOptionsAddEmailActivity : ToolbarActivity(), AddEmailFragment.AddEmailInteraction {

    companion object {

        /**
         * Public alias of the file-private key, so callers can read the address from the result
         * intent.
         */
        val extraName: String = EXTRA_NEW_EMAIL_ID

        fun createIntent(context: Context): Intent {
            return Intent(context, StatementDeliveryOptionsAddEmailActivity::class.java)
        }
    }

    override fun saveEmail(emailAddressesDataModel: ContactDetails.EmailAddressesDataModel?) {
        val data = Intent()
        // A null model puts a null value under the key, while the result is still OK.
        data.putExtra(extraName, emailAddressesDataModel?.value)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle == null) {
            val fragment = StatementDeliveryOptionsAddEmailFragment.create()
            showFragment(fragment, false)
        }
    }

}
