/*
 * Sets a boolean flag under a key and reports a single enabled state.
 */
package app.banking.repository;

public interface SwitchView extends BaseView {
    void setFlag(String key, boolean enabled);

    boolean isEnabled();
}
