package app.unauthenticated;

/**
 * Posted on the event bus when the user taps the update button on the obsolete screen. It carries
 * no data.
 */
public class UpdateRequest {
}
