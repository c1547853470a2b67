/*
 * Drives a screen for editing the particulars, code and reference on both the source and the
 * target statement details of a payment. It keeps working copies next to originals, which are set
 * by initialise or restoreState. The originals are used to detect changes and to revert target
 * fields that failed validation. For company payees, onResume registers with the EventBus and
 * calls refreshPayee. A PayeeTypeEvent then configures the target fields from the biller rules and
 * validates them. The expected order is setView, initialise or restoreState, setupView, onResume,
 * user actions, then onStop, which unregisters. The loading and updating flags survive saveState
 * and restoreState.
 */
package nz.co.sytevio.mobile.ui.payTransfer.presenters;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;

import app.support.AppUtils;
import app.support.ViewModelProviderHelper;

import app.ui.inputfilter.DigitsInputFilter;
import app.ui.inputfilter.LettersAndSpacesInputFilter;
import app.ui.inputfilter.WordSymbolsInputFilter;

import app.banking.repository.PayeeManagerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.contract.ErrorFlagEvent;
import app.contract.PayeeActions;
import app.contract.PayeeTypeEvent;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.policies.StatementDetailValidationPolicy;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

public class StatementDetailsPresenter {

    private final AnalyticsTracker analyticsTracker;
    private final PayeeManagerView payeeRepository;
    private final PayeeActions payeeService;
    private final StatementDetailValidationPolicy validationPolicy;
    private final EventBus eventBus;

    private StatementDetailsView view;

    /**
     * When set before setupView, the target side is shown first, and onEntityChanged keeps the
     * target current.
     */
    private boolean startOnTarget;
    private boolean showSaveAsPayee;
    /**
     * Null when there is no payee. Only company payees are validated and refreshed.
     */
    private PayeesResponse.Payee payee;
    /**
     * Biller rules from the last successful PayeeTypeEvent. They are not put in the bundle, so
     * after a restore they stay null until another event arrives.
     */
    private BillerDetailsResponse.BillerDetails payeeDetails;
    private StatementDetail sourceDetails;
    private StatementDetail targetDetails;
    /**
     * Original values, used by hasChanges, onNextClicked and restoreValidationResult. They are
     * never edited after initialise or restoreState.
     */
    private StatementDetail originalSourceDetails;
    private StatementDetail originalTargetDetails;
    private Context context;
    /**
     * The side the user is editing; syncDetails copies from this side to the other one.
     */
    private Entity currentEntity = Entity.SOURCE;
    private boolean loading;
    /**
     * The last failed result from onNextClicked. restoreValidationResult reverts the target fields
     * that this result flags.
     */
    private StatementDetailValidationPolicy.ValidationResult validationResult;
    /**
     * True from saveChanges until onModifyPayeeReturned. While it is set, a biller-details event
     * does not hide the loading indicator.
     */
    private boolean updating;
    /**
     * When set, only the save-payee prompt is suppressed; validation still runs.
     */
    private boolean skipPayeeValidation;

    public StatementDetailsPresenter(AnalyticsTracker analyticsTracker, PayeeManagerView payeeRepository,
                                     PayeeActions payeeService, StatementDetailValidationPolicy validationPolicy,
                                     EventBus eventBus, Context context) {
        this.analyticsTracker = analyticsTracker;
        this.payeeRepository = payeeRepository;
        this.payeeService = payeeService;
        this.validationPolicy = validationPolicy;
        this.eventBus = eventBus;
        this.context = context;
    }

    private void finishLoading() {
        view.hideLoading();
        loading = false;
    }

    private void finishLoadingWithError() {
        view.showLoadError();
        loading = false;
    }

    private boolean shouldSavePayee(boolean hasChanged) {
        // Offers saving only for a changed payee that has a non-blank key and is not editable,
        // unless skipped. payee must be non-null.
        return hasChanged && !AppUtils.isBlank(payee.key) && !payee.editable && !skipPayeeValidation;
    }

    private void applyFieldFilter(int index, int inputType, String guidance, InputFilter... filters) {
        view.configureField(index, filters, inputType, guidance);
    }

    private int getInputType(String dataType) {
        // Only "Numeric" brings up a number keyboard; any other value, including null, gives text
        // input.
        return "Numeric".equals(dataType) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Maps the biller data type to a character filter. "Numeric" allows digits, "Alphabetic"
     * allows letters and spaces, and a blank or any other value falls back to word symbols.
     */
    private InputFilter createInputFilter(String dataType) {
        InputFilter inputType;

        if (!AppUtils.isBlank(dataType)) {
            switch (dataType) {

                case "Numeric":
                    inputType = new DigitsInputFilter();
                    break;

                case "Alphabetic":
                    inputType = new LettersAndSpacesInputFilter();
                    break;

                default:
                    inputType = new WordSymbolsInputFilter();
                    break;
            }
        } else {
            inputType = new WordSymbolsInputFilter();
        }

        return inputType;
    }

    /**
     * Returns a ViewModelProviderHelper built from maxLength, which is used as each field's second
     * filter.
     */
    private InputFilter createMaxLengthFilter(int maxLength) {
        return new ViewModelProviderHelper(maxLength);
    }

    /**
     * Gives each of the three fields its input type, its guidance hint, a character filter and the
     * ViewModelProviderHelper filter, all taken from the biller details.
     */
    private void applyPayeeDetails(BillerDetailsResponse.BillerDetails payeeDetails) {

        applyFieldFilter(StatementDetailsView.PART,
                getInputType(payeeDetails.particularsDataType),
                payeeDetails.particularsGuidance,
                createInputFilter(payeeDetails.particularsDataType),
                createMaxLengthFilter(payeeDetails.particularsMaxLength));

        applyFieldFilter(StatementDetailsView.CODE,
                getInputType(payeeDetails.codeDataType),
                payeeDetails.codeGuidance, createInputFilter(payeeDetails.codeDataType),
                createMaxLengthFilter(payeeDetails.codeMaxLength));

        applyFieldFilter(StatementDetailsView.REF,
                getInputType(payeeDetails.referenceDataType),
                payeeDetails.referenceGuidance, createInputFilter(payeeDetails.referenceDataType),
                createMaxLengthFilter(payeeDetails.referenceMaxLength));
    }

    private boolean hasPayee() {
        // Only company payees count; a non-company payee behaves as if none were set for refresh
        // and filter setup.
        return payee != null && payee.company;
    }

    private void notifyDetailsChanged() {
        view.showDetails(sourceDetails, targetDetails);
    }

    private void trackAction(String action) {
        analyticsTracker.send("Pay and Transfer", "Modify Payee Statement Details", action);
    }

    private void refreshPayee() {
        // Shows loading only if it is not already shown. onBillerDetailsReturned clears it.
        if (!loading) {
            startLoading();
        }
        // Calls payeeService.showError with the payee's biller code; payee must be non-null.
        payeeService.showError(payee.billerCode);
    }

    private void startLoading() {
        view.showLoading();
        loading = true;
    }

    public void onOneOffSelected() {
        trackAction("One-off");
        notifyDetailsChanged();
    }

    public void saveChanges() {
        // Marks an update in flight before loading starts, so a biller-details event arriving
        // meanwhile leaves the indicator up.
        updating = true;
        startLoading();
        trackAction("Save");
        // Copies the fields as they stand, without re-reading the view. onNextClicked or
        // syncDetails must have pulled the latest values first.
        payee.sourcePart = sourceDetails.particulars;
        payee.sourceCode = sourceDetails.code;
        payee.sourceRef = sourceDetails.reference;
        payee.setPart(targetDetails.particulars);
        payee.setCode(targetDetails.code);
        payee.setRef(targetDetails.reference);
        payeeService.applyCode(null, payee);
    }

    public boolean hasChanges() {
        // Compares live view values with the originals, so the view must return non-null details.
        return !view.getSourceDetails().equals(originalSourceDetails) || !view.getTargetDetails().equals(originalTargetDetails);
    }

    public void syncDetails() {
        // Takes the side being edited from the view, merges it into the other side, and redisplays
        // only that other side.
        if (currentEntity == Entity.SOURCE) {
            sourceDetails = view.getSourceDetails();
            targetDetails.merge(sourceDetails);
            view.showTargetDetails(targetDetails);
        } else {
            targetDetails = view.getTargetDetails();
            sourceDetails.merge(targetDetails);
            view.showSourceDetails(sourceDetails);
        }
    }

    /**
     * Reads the same keys that saveState writes. A null bundle leaves all state as it is.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            sourceDetails = (StatementDetail) savedInstanceState.getSerializable("extra-source-statement-details");
            targetDetails = (StatementDetail) savedInstanceState.getSerializable("extra-target-statement-details");
            originalSourceDetails = (StatementDetail) savedInstanceState.getSerializable("extra-original-source-statement-details");
            originalTargetDetails = (StatementDetail) savedInstanceState.getSerializable("extra-original-target-statement-details");
            payee = (PayeesResponse.Payee) savedInstanceState.getSerializable("extra-payee");
            validationResult = (StatementDetailValidationPolicy.ValidationResult) savedInstanceState.getSerializable("extra-validation-result");
            loading = savedInstanceState.getBoolean("extra-is-loading");
            updating = savedInstanceState.getBoolean("extra-is-updating");
        }
    }

    /**
     * Fills fresh StatementDetail objects by merge, so the working copies and the originals are
     * distinct instances.
     */
    public void initialise(StatementDetail source, StatementDetail target, PayeesResponse.Payee payee) {
        sourceDetails = new StatementDetail();
        sourceDetails.merge(source);
        targetDetails = new StatementDetail();
        targetDetails.merge(target);

        originalSourceDetails = new StatementDetail();
        originalSourceDetails.merge(source);

        originalTargetDetails = new StatementDetail();
        originalTargetDetails.merge(target);

        this.payee = payee;
    }

    /**
     * Reads both sides from the view, so that validation and change checks see current input.
     */
    public void onNextClicked() {
        sourceDetails = view.getSourceDetails();
        targetDetails = view.getTargetDetails();

        if (payee == null) {
            notifyDetailsChanged();
        } else {

            boolean hasErrors = false;

            // Only company payees are validated, against payeeDetails fetched through
            // refreshPayee.
            if (payee.company) {
                StatementDetailValidationPolicy.ValidationResult hasError = validationPolicy.validate(targetDetails, payeeDetails);
                hasErrors = hasError.hasErrors();

                if (hasErrors) {
                    validationResult = hasError;

                    // The field mapping is: second error to particulars, first error to code,
                    // third error to reference. onBillerDetailsReturned and
                    // restoreValidationResult must keep the same mapping.
                    if (hasError.hasSecondError()) {
                        view.showFieldError(hasError.getSecondError(), StatementDetailsView.PART);
                    }

                    if (hasError.hasFirstError()) {
                        view.showFieldError(hasError.getFirstError(), StatementDetailsView.CODE);
                    }

                    if (hasError.hasThirdError()) {
                        view.showFieldError(hasError.getThirdError(), StatementDetailsView.REF);
                    }
                }
            }

            if (!hasErrors) {

                // The target is compared first; the source is checked only when the target is
                // unchanged.
                boolean hasChanged = !targetDetails.equals(originalTargetDetails);

                if (!hasChanged) {
                    hasChanged = !sourceDetails.equals(originalSourceDetails);
                }

                if (shouldSavePayee(hasChanged)) {
                    String message = context.getString(R.string.kb_save_payee_msg, payee.getDisplayName());
                    view.showSavePrompt(message);
                } else {
                    notifyDetailsChanged();
                }
            }
        }
    }

    public void saveState(Bundle outState) {
        // Pulls the view's values first, so unsaved edits go into the bundle.
        sourceDetails = view.getSourceDetails();
        targetDetails = view.getTargetDetails();
        outState.putSerializable("extra-source-statement-details", sourceDetails);
        outState.putSerializable("extra-target-statement-details", targetDetails);
        outState.putSerializable("extra-original-source-statement-details", originalSourceDetails);
        outState.putSerializable("extra-original-target-statement-details", originalTargetDetails);
        outState.putSerializable("extra-payee", payee);
        outState.putSerializable("extra-validation-result", validationResult);
        outState.putBoolean("extra-is-loading", loading);
        outState.putBoolean("extra-is-updating", updating);
    }

    /**
     * On success, stores the biller rules, reconfigures the fields and validates the current
     * target. On failure, shows the load error.
     */
    @Subscribe
    public void onBillerDetailsReturned(PayeeTypeEvent event) {
        if (event.flag) {
            payeeDetails = event.value;

            applyPayeeDetails(payeeDetails);

            StatementDetailValidationPolicy.ValidationResult hasError = validationPolicy.validate(targetDetails, payeeDetails);

            // Unlike onNextClicked, every failing field gets the same required-text message, and
            // validationResult is not stored.
            if (hasError.hasErrors()) {
                String message = context.getString(R.string.kb_required_text);

                if (hasError.hasSecondError()) {
                    view.showFieldError(message, StatementDetailsView.PART);
                }

                if (hasError.hasFirstError()) {
                    view.showFieldError(message, StatementDetailsView.CODE);
                }

                if (hasError.hasThirdError()) {
                    view.showFieldError(message, StatementDetailsView.REF);
                }
            }

            // If a save is in progress, loading stays visible until onModifyPayeeReturned.
            if (!updating) {
                finishLoading();
            }
        } else {
            finishLoadingWithError();
        }
    }

    @Subscribe
    public void onModifyPayeeReturned(ErrorFlagEvent event) {
        // Clears updating whatever the outcome; on failure, both the load error and the update
        // error are shown.
        updating = false;

        if (event.flag) {
            notifyDetailsChanged();
        } else {
            finishLoadingWithError();
            view.showUpdateError();
        }
    }

    public void setupView() {
        view.setSourceTitle(R.string.kb_your_statement_text);
        view.setTargetTitle(R.string.kb_their_statement_text);
        view.showSourceDetails(sourceDetails);
        view.showTargetDetails(targetDetails);
        view.setSaveAsPayeeVisible(showSaveAsPayee);

        // Starting on the target clears the source side and makes the target current.
        if (startOnTarget) {
            view.clearSourceEntity();
            view.showTargetEntity();
            currentEntity = Entity.TARGET;
        }

        // Default filters: word symbols with a ViewModelProviderHelper of 12. The view gets them
        // together with whether a company payee is present.
        InputFilter[] aDefault = new InputFilter[]{new WordSymbolsInputFilter(), new ViewModelProviderHelper(12)};

        boolean hasPayee = hasPayee();

        view.setFieldFilters(aDefault, hasPayee);
    }

    public void onResume() {
        eventBus.register(this);

        // A restored loading flag brings the indicator back on the new view; refreshPayee will not
        // start loading again while the flag is set.
        if (loading) {
            startLoading();
        }

        if (hasPayee()) {
            refreshPayee();
        }
    }

    public void onEntityChanged() {
        // When starting on the target, the target stays current and no save option is offered.
        if (startOnTarget) {
            currentEntity = Entity.TARGET;
        } else {
            currentEntity = Entity.SOURCE;

            if (showSaveAsPayee) {
                // The save-as-payee option is offered for a missing payee, a non-company payee, or
                // a company payee that is not editable.
                if (payee == null || !payee.company || !payee.editable) {
                    view.showSaveAsPayeeOption();
                }
            }
        }
    }

    public void onTargetSelected() {
        currentEntity = Entity.TARGET;
        view.showTargetEntity();
    }

    public void restoreValidationResult() {
        // Reverts only the target fields flagged by the last failed onNextClicked to their
        // originals, then redisplays the target. Nothing happens when there is no stored result.
        if (validationResult != null) {
            if (validationResult.hasSecondError()) {
                targetDetails.particulars = originalTargetDetails.particulars;
            }

            if (validationResult.hasFirstError()) {
                targetDetails.code = originalTargetDetails.code;
            }

            if (validationResult.hasThirdError()) {
                targetDetails.reference = originalTargetDetails.reference;
            }

            view.showTargetDetails(targetDetails);
        }
    }

    public void setStartOnTarget(boolean startOnTarget) {
        this.startOnTarget = startOnTarget;
    }

    public void setShowSaveAsPayee(boolean showSaveAsPayee) {
        this.showSaveAsPayee = showSaveAsPayee;
    }

    public void onStop() {
        eventBus.unregister(this);
    }

    public void refreshView() {
        notifyDetailsChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void onRetry() {
        refreshPayee();
    }

    public void setSkipValidation(boolean skipValidation) {
        this.skipPayeeValidation = skipValidation;
    }

    public void setView(StatementDetailsView view) {
        this.view = view;
    }

    private enum Entity {SOURCE, TARGET}

    public interface StatementDetailsView {

        /**
         * Field indexes used by configureField and showFieldError.
         */
        int PART = 0;
        int CODE = 1;
        int REF = 2;

        void showDetails(StatementDetail sourceDetails, StatementDetail targetDetails);

        void setSourceTitle(int resId);

        StatementDetail getTargetDetails();

        StatementDetail getSourceDetails();

        void showSourceDetails(StatementDetail details);

        void showTargetDetails(StatementDetail details);

        void showFieldError(String error, int field);

        void configureField(int field, InputFilter[] inputFilters, int inputType, String hint);

        void setSaveAsPayeeVisible(boolean visible);

        void clearSourceEntity();

        void showTargetEntity();

        void hideLoading();

        void showLoadError();

        void showLoading();

        void showUpdateError();

        void showSavePrompt(String v);

        void setFieldFilters(InputFilter[] defaultFilters, boolean payee);

        void showSaveAsPayeeOption();

        void setTargetTitle(int resId);
    }
}
