/*
 * Lifecycle-aware view that can show an error message or a hint for a field.
 */
package app.contract;

public interface FieldEditView extends LifecycleView {
    void showFieldError(String error);

    void showFieldHint(String hint);
}
