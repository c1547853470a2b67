/*
 * Lifecycle view that adds one extra action callback.
 */
package app.contract;

public interface ViewActions extends LifecycleView {
    void onAction();
}
