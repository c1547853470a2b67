/*
 * State subclass adding no members; CompositeStatusState and SimulatedRegistrationState extend it.
 */
package app.unauthenticated;

import app.callback3.State;

public class BaseUnauthState extends State {
}
