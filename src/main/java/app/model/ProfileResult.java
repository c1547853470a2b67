/*
 * Class with no members; instances hold no data and offer only Object behaviour.
 */
package app.model;

public class ProfileResult {
}
