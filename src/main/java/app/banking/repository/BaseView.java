/*
 * Base contract the view interfaces extend; it adds only clear.
 */
package app.banking.repository;

public interface BaseView {
    void clear();
}
