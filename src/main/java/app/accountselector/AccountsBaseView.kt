/*
 * Declares view callbacks for showing progress and receiving an untyped result, on top of
 * FingerprintContract.
 */
package app.accountselector

import app.base2.FingerprintContract

interface AccountsBaseView : FingerprintContract {
    fun showProgress()

    fun onResult(authState: Any?)
}
