/*
 * Declares the session contract for action-card streams: setup with the Application, container ids
 * and interface style, starting a stream into a container tied to a Fragment, progress as LiveData
 * per stream id, and refreshing, stopping and ending the session.
 */
package actioncards

import android.app.Application
import androidx.lifecycle.LiveData
import app.feed.FeedState as ActionCardEvent
import cards.ActionCardItem
import com.torradex.actioncards.sdk.AACInterfaceStyle
import com.torradex.actioncards.sdk.AACStreamContainer
import alerts.carousel.ZalnoVoViewModel

interface ActionCardsSessionApi {

    fun initialize(application: Application)

    fun getMessageCentreContainerId(): String

    fun getDashboardContainerId(): String

    fun getInterfaceStyle(): AACInterfaceStyle

    fun refresh()

    fun startStream(
        streamContainer: AACStreamContainer,
        zalnoVoViewModel: ZalnoVoViewModel?,
        lifecycleOwner: androidx.fragment.app.Fragment
    )

    /**
     * Either null, or a function that takes the current items and a callback for the resolved
     * items.
     */
    fun getStreamItems(): ((List<ActionCardItem>, (List<ActionCardItem>) -> Unit) -> Unit)?

    fun observeStreamProgress(streamId: String): LiveData<Int>

    fun stopAllStreams()

    /**
     * The callback is optional, and the event it receives may be null.
     */
    fun endSession(callback: ((ActionCardEvent?) -> Unit)? = null)
}
