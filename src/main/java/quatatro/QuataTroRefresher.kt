/*
 * refresh simply asks the injected QuickInfoView to show its quick info, keeping no state.
 */
package quatatro

import app.banking.repository.QuickInfoView
import javax.inject.Inject

class QuataTroRefresher @Inject constructor(
    private val quataTroRepository: QuickInfoView
) {

    fun refresh() {
        quataTroRepository.showQuickInfo()
    }
}
