package com.torradex.actioncards.sdk

/** Light or dark theme for a stream; AUTOMATIC follows the device's night mode. */
enum class AACInterfaceStyle { AUTOMATIC, LIGHT, DARK }

/** Voting options offered on cards; None offers no voting. */
enum class VotingOption { None, Useful, NotUseful }

/** Whether cards in a stream are shown with an action (overflow) button. */
enum class PresentationMode { WITH_ACTION_BUTTON, WITHOUT_ACTION_BUTTON }
