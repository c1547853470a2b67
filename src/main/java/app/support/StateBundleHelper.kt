/*
 * Stores and reads one BaseState in a Bundle under a single class-derived key, and both calls
 * ignore a null bundle.
 */
package app.support

import android.os.Bundle
import app.support.ExtraNames.makeExtraName
import nz.co.sytevio.mobile.ui.base.BaseState

class StateBundleHelper {
    companion object {
        private val extraStateKey: String = makeExtraName(
            StateBundleHelper::class.java,
            "extra-state"
        )

        /**
         * Returns null when the bundle is null or holds nothing under the key. A stored value of
         * another type makes the cast throw ClassCastException.
         */
        fun getState(bundle: Bundle?): BaseState? {
            return bundle?.let { it.get(extraStateKey) as BaseState? }
        }

        fun putState(state: BaseState?, bundle: Bundle?) {
            bundle?.let { it.putParcelable(extraStateKey, state) }
        }
    }
}
