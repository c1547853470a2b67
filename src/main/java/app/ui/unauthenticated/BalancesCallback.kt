package app.ui.unauthenticated

import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse

/**
 * The parent fragment of QuataTroFragment must implement this to receive its clicks,
 * subtitles and account selections.
 */
interface BalancesCallback {
    fun onLoginClicked()
    fun onSetupQuataTroClicked()
    fun showSubtitle(subtitle: String)
    fun onAccountSelected(account: QuickInfoResponse.Account)
}
