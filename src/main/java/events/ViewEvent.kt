package events

/**
 * What a card subview's view model tells its screen.
 */
sealed class ViewEvent {
    /** The server's answer to a response sent from [event]'s component. */
    class Result(val result: ResponseStatus, val event: ComponentEvent) : ViewEvent()
}

/**
 * How the server answered a card response: accepted, refused (conflict) or failed with an error.
 */
sealed class ResponseStatus {
    object Success : ResponseStatus()
    object Conflict : ResponseStatus()
    object Error : ResponseStatus()
}
