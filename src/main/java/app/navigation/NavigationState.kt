/*
 * Holds two boolean flags: enabled can be set and read, while consumed can only be read.
 */
package app.navigation

public class NavigationState {
    private var consumed = false
    private var enabled = false

    public fun isEnabled(): Boolean = enabled

    public fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    public fun isConsumed(): Boolean = consumed
}
