package com.torradex.actioncards.sdk

/**
 * A type of `AACStreamContainer` for a single card view container.
 */
class SingleCardViewContainer(
    private val singleCardViewContainerId: String,
    private var singleCardConfiguration: AACStreamConfiguration = AACStreamConfiguration(),
) : AACStreamContainer(singleCardViewContainerId, singleCardConfiguration, false) {

    companion object {

        /**
         * Creates a single card view container for the given container ID.
         *
         * @param containerId the container ID.
         * @return [SingleCardViewContainer]
         */
        fun create(containerId: String): SingleCardViewContainer {
            // Uses the default AACStreamConfiguration; call the constructor directly to supply
            // another.
            return SingleCardViewContainer(containerId)
        }
    }

    /**
     * Backed by singleCardConfiguration, so reassigning it changes what this getter returns.
     */
    override val configuration: AACStreamConfiguration
        get() = singleCardConfiguration
}
