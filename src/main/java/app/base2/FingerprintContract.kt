/*
 * Declares lifecycle hooks, attaching a BaseView, and saving or restoring a BaseState.
 */
package app.base2

import nz.co.sytevio.mobile.ui.base.BaseState

interface FingerprintContract {

    fun onCreate()

    fun onResume()

    fun onStop()

    fun attachView(view: BaseView)

    fun getState(): BaseState

    fun restoreState(savedInstanceState: BaseState?)

}
