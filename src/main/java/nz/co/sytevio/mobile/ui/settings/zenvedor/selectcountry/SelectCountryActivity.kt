/*
 * Screen that hosts SelectCountryFragment. Callers build the launch intent with createIntent, and
 * the fragment takes its country list from that intent. A chosen country comes back as an OK
 * result, which callers read with readCountry. The activity acts as the fragment's
 * SelectCountryListener and finishes on either a choice or a close request.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.ToolbarActivity
import app.support.AppUtils.makeExtraName
import app.ui.selectcountry.SelectCountryListener
import extensions.getParcelableArrayListOrThrow
import extensions.getParcelableOrThrow
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country

class SelectCountryActivity : ToolbarActivity(), SelectCountryListener {

    companion object IntentExtras {
        private val countryExtra: String = makeExtraName(SelectCountryActivity::class.java, "COUNTRY_EXTRA")
        private val countriesExtra: String = makeExtraName(SelectCountryActivity::class.java, "COUNTRIES_EXTRA")

        fun createIntent(context: Context, countries: List<Country>): Intent {
            val intent = Intent(context, SelectCountryActivity::class.java)
            intent.putParcelableArrayListExtra(countriesExtra, ArrayList(countries))
            return intent
        }

        private fun readCountries(intent: Intent): java.util.ArrayList<Country> {
            return intent.getParcelableArrayListOrThrow(countriesExtra)
        }

        fun readCountry(intent: Intent): Country {
            return intent.getParcelableOrThrow(countryExtra)
        }
    }

    /**
     * Puts the country under the same key that readCountry reads, so the two must stay in step.
     */
    override fun onCountryChosen(country: Country) {
        val intent = Intent()
        intent.putExtra(countryExtra, country)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.injectBaseActivity(this)

        setTitle(R.string.kb_select_country)

        // On recreation the framework restores the existing fragment, so a new one is added only
        // on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            showFragment(SelectCountryFragment.newInstance(IntentExtras.readCountries(intent)), false)
        }
    }
}
