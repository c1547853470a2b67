/*
 * Contract for a transfer screen: content, empty, error and organization states, field and
 * credential validation, loading and enabled toggles, and reporting of unsaved changes.
 */
package app.payments.contract;

import android.util.Pair;

import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public interface TransferView {
    void dismiss();

    void hideKeyboard();

    boolean updateProfileCounter(int field, int value);

    boolean isReady();

    boolean isSupported(String accountNumber);

    boolean isValid();

    boolean validateField(int viewId, boolean allowEmpty);

    Pair<Boolean, String> getCredentials();

    void navigateBack();

    void refresh();

    void setEnabled(boolean enabled);

    void setLoading(Boolean enabled);

    void setTranslators(PromptCallback list);

    void showContent();

    void showDialog();

    void showEmpty();

    void showError();

    void showMessage(boolean success, String message);

    void showOrganization(Organization organization, boolean isBusiness);
    void showTranslators(PromptCallback list);

    /**
     * Declared public abstract, which interface methods already are, so it behaves like the
     * others.
     */
    public abstract boolean hasChanges();
}
