package app.ui.selectcountry

import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country

/**
 * The host of the country picker: told the country chosen, or that the picker is closed.
 */
interface SelectCountryListener {
    fun onCountryChosen(country: Country)

    fun closeScreen()
}
