/*
 * Turns card-stream interactions reported through CardTracker into AnalyticsEvent records and
 * hands each one to the inherited track method. Every tracking method takes the same path. It
 * reads its inputs on the caller's thread, then launchJwtFetch starts a coroutine on the injected
 * dispatcher. That coroutine gets a session token, jwtUtil extracts the user id from it, and only
 * then is the event assembled and sent. Site id comes from the inherited source, while container
 * id and the multi-card flag come from aacStreamContainer, and card positions mostly pass through
 * incrementPosition. Because sending is asynchronous, each method returns before its event is
 * tracked.
 */
package app.analytics2

import app.analytics.ApiErrorReporter
import app.feed.FeedAnalyticsTracker
import app.fonts.SdkGlobal
import app.jwt.JwtPayloadParser
import com.torradex.actioncards.analytics.model.AnalyticsEvent
import com.torradex.actioncards.analytics.model.CardContext
import com.torradex.actioncards.analytics.model.Properties
import com.torradex.actioncards.analytics.model.SdkContext
import com.torradex.actioncards.analytics.model.StreamContext
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.feature.feedback.FeedbackType
import com.torradex.actioncards.sdk.AACStreamContainer
import zenralor.CardTracker
import cardaction.CardActionSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * analyticsRepository is not kept as a field here; it only goes to the ApiErrorReporter
 * constructor, and events reach it through the inherited track.
 */
class AacAnalyticsReporter
    (
        private val aacStreamContainer : AACStreamContainer,
        private val jwtUtil: JwtPayloadParser,
        analyticsRepository: FeedAnalyticsTracker,
        private val dispatcher: CoroutineDispatcher,
    ) : ApiErrorReporter(analyticsRepository), CardTracker {

        // Shifts a stream position up by one before it goes into StreamContext, so a position of 0
        // is reported as 1 and 4 as 5. A null position stays null rather than becoming any number.
        private fun incrementPosition(position: Int?): Int? {
            return position?.plus(1)
        }

        // Each call creates a new CoroutineScope on dispatcher with no shared parent Job, so
        // nothing in this class waits for or cancels the launched work. The callback runs inside
        // that coroutine after getToken returns, and a null token is passed on as is rather than
        // skipping the event.
        private fun launchJwtFetch(callback: (String?) -> Unit) {
            CoroutineScope(dispatcher).launch {
                val token = SdkGlobal.requireInstance().sessionDelegate.getToken()
                callback(token)
            }
        }

        // Records the feedback as an event named card-voted-down, with feedbackType, the action
        // source and the optional message packed by Properties.feedback. The source parameter
        // shadows the inherited property, so siteId has to be read as this.source.
        override fun trackFeedback(
            card: Card,
            source: CardActionSource,
            isCardPresented: Boolean,
            currentCardPosition: Int?,
            streamLength: Int?,
            streamLengthVisible: Int?,
            feedbackType: FeedbackType,
            message: String?
        ) {
            // Card id, status and properties are read before the coroutine starts, so the event
            // holds the values seen at call time, not when the token arrives.
            val cardId = card.identifier.id
            val cardStatus = card.identifier.status
            val properties = Properties.feedback(feedbackType, source, message)

            // A null token becomes an empty string before extractClaim, so the event is still sent
            // and its userId is whatever extractClaim returns for that input; the same pattern
            // repeats in every method below.
            launchJwtFetch { jwt->
                track(
                    AnalyticsEvent(
                        siteId = this.source,
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        ),
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "card-voted-down",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed,
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = isCardPresented,
                            false,
                        ),
                        properties = properties,
                    ),
                )
            }
        }

        // Reports a redirect from a card as user-redirected. Unlike the Card-based methods, it
        // takes the card id and status as plain strings.
        override fun userRedirected(
            cardId: String,
            cardStatus: String,
            isCardVisible: Boolean,
            isUrl: Boolean,
            url: String?,
            payload: Map<String, Any>?,
            currentCardPosition: Int?,
            streamLength: Int?,
            streamLengthVisible: Int?
        ) {
            // isUrl picks exactly one of the two inputs. When it is true only url is recorded and
            // payload is ignored; when it is false only payload is recorded and url is dropped,
            // even if it is non-null.
            val properties =
                if (isUrl) {
                    Properties.url(url)
                } else {
                    Properties.payload(payload)
                }

            launchJwtFetch { jwt->
                track(
                    AnalyticsEvent(
                        siteId = source,
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        ),
                        eventName = "user-redirected",
                        properties = properties,
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed,
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = isCardVisible,
                            false,
                        ),
                    ),
                )
            }
        }

        // Despite the view-related name, this emits only runtime-vars-updated, and only when both
        // guards below pass. Otherwise no coroutine is launched and nothing is tracked.
        override fun trackCardViewed(
            card: Card,
            isCardPresented: Boolean,
            currentCardPosition: Int?,
            streamLength: Int?,
            streamLengthVisible: Int?,
        ) {
            // The switch is read from the container configuration on each call rather than cached
            // in this class.
            if (!aacStreamContainer.configuration.runtimeVariableAnalyticsEnabled) {
                return
            }

            val runtimeVariableMap = card.getRuntimeVariableMap()
            // A card with no runtime variables sends no event. For example, an enabled
            // configuration with an empty map still returns here.
            if (runtimeVariableMap.isEmpty()) {
                return
            }

            val cardId = card.identifier.id
            val cardStatus = card.identifier.status
            val properties = Properties.variables(runtimeVariableMap)

            launchJwtFetch { jwt->
                track(
                    AnalyticsEvent(
                        siteId = source,
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        ),
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "runtime-vars-updated",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = isCardPresented,
                            false,
                        ),
                        properties = properties,
                    ),
                )
            }
        }

    // Sends card-dismissed with card and stream context but passes no properties argument, unlike
    // the feedback, redirect and view methods.
    override fun trackCardDismissed(
        card: Card,
        isCardPresented: Boolean,
        currentCardPosition: Int?,
        streamLength: Int?,
        streamLengthVisible: Int?
    ) {
        val cardId = card.identifier.id
        val cardStatus = card.identifier.status

        launchJwtFetch { jwt->
            track(
                AnalyticsEvent(
                    siteId = source,
                    sdkContext = SdkContext(
                        containerId = aacStreamContainer.containerId,
                    ),
                    userId = jwtUtil.extractClaim(jwt ?: ""),
                    eventName = "card-dismissed",
                    streamContext = StreamContext.create(
                        incrementPosition(currentCardPosition),
                        streamLength,
                        streamLengthVisible,
                        aacStreamContainer.isMultiCardFeed
                    ),
                    cardContext = CardContext.create(
                        cardInstanceId = cardId,
                        cardInstanceStatus = cardStatus,
                        isTopView = isCardPresented,
                        false,
                    ),
                ),
            )
        }
    }

        // Sends card-subview-displayed for a subview of the card given by cardId and cardStatus.
        // isTopView is always false here, whatever the card's visibility.
        override fun trackSubviewViewed(
            subviewId: String?,
            cardId: String,
            cardStatus: String,
            subviewTitle: String?,
            subviewLevel: Int?,
            currentCardPosition: Int?,  // Nullable
            streamLength: Int?,         // Nullable
            streamLengthVisible: Int?   // Nullable
        ) {
            // Subview id, title and level may each be null, and they go to Properties.subview
            // unchanged.
            val properties =
                Properties.subview(
                    subviewId,
                    subviewTitle,
                    subviewLevel,
                )

            launchJwtFetch { jwt ->
                track(
                    AnalyticsEvent(
                        siteId = source,
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "card-subview-displayed",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = false,
                            false
                        ),
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        ),
                        properties = properties,
                    ),
                )
            }
        }

    // Reports the stream as a whole under the event name stream-displayed; no card is passed in.
    override fun trackStreamScrolled(
        isStreamPresent: Boolean,
        streamLength: Int?,
        streamLengthVisible: Int?
    ) {
        val properties = Properties.empty()

        // The position is a fixed 0 that skips incrementPosition, card id and status are empty
        // strings, and isStreamPresent is carried in the isTopView slot of CardContext.
        launchJwtFetch { jwt ->
            track(
                AnalyticsEvent(
                    siteId = source,
                    userId = jwtUtil.extractClaim(jwt ?: ""),
                    eventName = "stream-displayed",
                    streamContext = StreamContext.create(
                        0,
                        streamLength,
                        streamLengthVisible,
                        aacStreamContainer.isMultiCardFeed
                    ),
                    cardContext = CardContext.create(
                        cardInstanceId = "",
                        cardInstanceStatus = "",
                        isTopView = isStreamPresent,
                        false
                    ),
                    sdkContext = SdkContext(
                        containerId = aacStreamContainer.containerId,
                    ),
                    properties = properties,
                ),
            )
        }
    }

        // Mirrors trackSubviewViewed with the event name card-subview-exited and the same
        // Properties.subview input, with isTopView again fixed to false.
        override fun trackSubviewClosed(
            subviewId: String?,
            cardId: String,
            cardStatus: String,
            subviewTitle: String?,
            subviewLevel: Int?,
            currentCardPosition: Int?,
            streamLength: Int?,
            streamLengthVisible: Int?
        ) {
            val properties =
                Properties.subview(
                    subviewId,
                    subviewTitle,
                    subviewLevel,
                )

            launchJwtFetch { jwt ->
                track(
                    AnalyticsEvent(
                        siteId = source,
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "card-subview-exited",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = false,
                            false
                        ),
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        ),
                        properties = properties,
                    ),
                )
            }
        }

        // The CardActionSource parameter hides the inherited source property. It is recorded only
        // through Properties.source, and siteId still comes from this.source.
        override fun trackCardOpened(
            card: Card,
            source: CardActionSource,
            isCardPresented: Boolean,
            currentCardPosition: Int?,
            streamLength: Int?,
            streamLengthVisible: Int?
        ) {
            // An opened card is recorded under the event name card-voted-up, with only the action
            // source as its properties.
            val cardId = card.identifier.id
            val cardStatus = card.identifier.status
            val properties = Properties.source(source)

            launchJwtFetch { jwt->
                track(
                    AnalyticsEvent(
                        siteId = this.source,
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        ),
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "card-voted-up",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = isCardPresented,
                            false,
                        ),
                        properties = properties,
                    ),
                )
            }
        }

        // Public but not an override, so it implements no CardTracker member and is reached only
        // through this class. It sends snooze-options-canceled with no properties argument.
        fun trackSnoozeOptionsCanceled(
            cardId: String,
            cardStatus: String,
            isCardVisible: Boolean,
            currentCardPosition: Int?,  // Nullable
            streamLength: Int?,         // Nullable
            streamLengthVisible: Int?   // Nullable
        ) {
            launchJwtFetch { jwt ->
                track(
                    AnalyticsEvent(
                        siteId = source,
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "snooze-options-canceled",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = isCardVisible,
                            false
                        ),
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        )
                    ),
                )
            }
        }

        // Same shape as trackSnoozeOptionsCanceled but with the event name
        // snooze-options-displayed, so both events carry the same card and stream context fields.
        fun trackSnoozeOptionsDisplayed(
            cardId: String,
            cardStatus: String,
            isCardVisible: Boolean,
            currentCardPosition: Int?,  // Nullable
            streamLength: Int?,         // Nullable
            streamLengthVisible: Int?   // Nullable
        ) {
            launchJwtFetch { jwt ->
                track(
                    AnalyticsEvent(
                        siteId = source,
                        userId = jwtUtil.extractClaim(jwt ?: ""),
                        eventName = "snooze-options-displayed",
                        streamContext = StreamContext.create(
                            incrementPosition(currentCardPosition),
                            streamLength,
                            streamLengthVisible,
                            aacStreamContainer.isMultiCardFeed
                        ),
                        cardContext = CardContext.create(
                            cardInstanceId = cardId,
                            cardInstanceStatus = cardStatus,
                            isTopView = isCardVisible,
                            false
                        ),
                        sdkContext = SdkContext(
                            containerId = aacStreamContainer.containerId,
                        )
                    ),
                )
            }
        }

        companion object
    }
