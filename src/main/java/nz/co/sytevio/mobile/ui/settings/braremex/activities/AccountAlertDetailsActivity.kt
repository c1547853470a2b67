/*
 * Hosts the account alert details screen: createIntent puts an AccountAlertDetailsBundle into an
 * intent extra, and onCreate reads it back under the same extra name and shows an
 * AccountAlertDetailsFragment built from it. onDone closes the screen with an OK result.
 */
package nz.co.sytevio.mobile.ui.settings.braremex.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.callback.Callback
import app.support.AppUtils
import extensions.getParcelableOrThrow
import nz.co.sytevio.mobile.ui.settings.braremex.bundles.AccountAlertDetailsBundle
import nz.co.sytevio.mobile.ui.settings.braremex.fragments.AccountAlertDetailsFragment

class AccountAlertDetailsActivity : ToolbarActivity(), Callback {

  override fun onDone() {
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This runs only on first creation, so a recreated activity with saved state does not add a
    // second fragment or read the extra again.
    if (savedInstanceState == null) {
      val bundle = getIntent().getParcelableOrThrow<AccountAlertDetailsBundle>(extraName)
      showFragment(AccountAlertDetailsFragment.newInstance(bundle), false) }
  }

  companion object {

    /**
     * createIntent and onCreate both use this key, so the extra is written and read under the same
     * name.
     */
    private val extraName: String = AppUtils.makeExtraName(
        AccountAlertDetailsActivity::class.java,
        "extra-account-alert-bundle")

    fun getExtraName() = extraName

    fun createIntent(context: Context, bundle: AccountAlertDetailsBundle)
        : Intent = Intent(context, AccountAlertDetailsActivity::class.java)
        .apply { putExtra(getExtraName(), bundle) }
  }
}
