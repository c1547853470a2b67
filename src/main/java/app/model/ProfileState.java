/*
 * Empty class body; creating one records no state of any kind.
 */
package app.model;

public class ProfileState {
}
