/*
 * Drives a pay/transfer form screen. It holds one Payment being edited, resolves the payment's
 * source account through the accounts repository, and pushes labels, errors, enable states and
 * progress into a PayTransferView. A PaymentScreen helper supplies the screen-specific resources
 * and actions. Call setHelper and setView before setPayment or restoreState, because bindPayment
 * and most updates use both, then call refreshView to render. Payments go out through PaymentsApi,
 * and results come back as sticky EventBus events, which arrive only between onStart and onStop.
 * Most lookups choose between account identifier and account number using
 * featureFlags.isBiometricEnabled().
 */
package payTransfer.presenters;

import android.content.Context;
import android.os.Bundle;

import app.support.AppUtils;
import app.support.TaskScheduler;

import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountDetailsView;
import app.banking.repository.AccountsView;
import app.banking.repository.ContactInfoView;
import app.banking.repository.PayeeManagerView;
import app.banking.repository.SettingsView;
import app.banking.repository.TransactionListView;

import api.model.AccountBalance;
import api.model.PaymentParams;

import app.model.CustomerProfile;

import app.network.api.PaymentsApi;

import app.payment.AccountPaymentAction;
import app.payment.PaymentAction;
import app.payment.PaymentLabelFormatter;
import app.payment.PaymentScreen;
import app.payment.PayeePaymentAction;
import app.payment.StatementDescriptionBuilder;

import app.result.AccountArrayResult;
import app.result.FlaggedPayloadResult;
import app.result.StringsResult;
import app.result.TaggedRecordsResult;

import app.payments.contract.TransferView;

import app.contract.TaxAccountFilter;

import app.eventbus.FeatureFlags;

import images.AccountImageHelper;
import app.services.ApplicationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.Payment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payTax.TaxPayment;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PaymentTemplate;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.others.states.AccountSelectorPayTransferConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.DateFrequencyConfig;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig;

public class PayTransferPresenter
{

	private static final Logger log = LoggerFactory.getLogger(PayTransferPresenter.class);
	private final AccountDetailsRepository detailRepository;
	private final TaxAccountFilter cashAdvanceChecker;
	private final AnalyticsTracker tracker;
	private final AccountsView accountRepository;
	private final Context context;
	private final TransactionListView statementRepository;
	private final ApplicationService accountSelector;
	private final PaymentLabelFormatter statementFormatter;
	private final PayTransferInteractor payTransferInteractor;
	private final PayeeManagerView navigator;
	private final TaskScheduler handler;
	private final PaymentsApi paymentInteractor;
	private final AccountDetailsView lookupRepository;
	private final ContactInfoView payeeRepository;
	private final SettingsView templateRepository;
	private final AccountImageHelper rules;
	private final FeatureFlags featureFlags;
	/**
	 * Subscribed in onStart and unsubscribed in onStop. Every handler except the CustomerProfile
	 * one removes its sticky event, so the event is not delivered again on the next register.
	 */
	private EventBus eventBus;
	private PaymentScreen helper;
	private TransferView progressDialog;
	private PayTransferView view;
	/**
	 * The payment being edited. It is replaced by setPayment or restoreState, and every other
	 * method assumes it is non-null.
	 */
	private Payment payment;
	/**
	 * Last CustomerProfile delivered on the bus. applyLookupResult reads its rank when the lookup
	 * result carries tags.
	 */
	private CustomerProfile lastLookup;
	/**
	 * Guards the recurring-fee popup and the payee refresh in updateTaxFields. setPayment clears
	 * it; restoreState and the first fee display set it.
	 */
	private boolean feeShown;
	/**
	 * Mirrors the progress indicator so saveState can persist it and updateAccountState can show
	 * it again after a restore.
	 */
	private boolean loading;

	public PayTransferPresenter(AnalyticsTracker tracker,
								AccountsView accountRepository,
								TransactionListView statementRepository,
								ContactInfoView payeeRepository,
								SettingsView templateRepository,
								AccountDetailsView lookupRepository,
								AccountDetailsRepository detailRepository,
								PaymentsApi paymentInteractor,
								PayeeManagerView navigator,
								Context context,
								EventBus eventBus,
								TaskScheduler handler,
								TransferView progressDialog,
								ApplicationService accountSelector,
								PayTransferInteractor payTransferInteractor,
								PaymentLabelFormatter statementFormatter,
								TaxAccountFilter cashAdvanceChecker,
								AccountImageHelper rules,
								FeatureFlags featureFlags)
	{

		this.tracker = tracker;
		this.accountRepository = accountRepository;
		this.statementRepository = statementRepository;
		this.payeeRepository = payeeRepository;
		this.templateRepository = templateRepository;
		this.lookupRepository = lookupRepository;
		this.detailRepository = detailRepository;
		this.paymentInteractor = paymentInteractor;
		this.navigator = navigator;
		this.context = context;
		this.eventBus = eventBus;
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.accountSelector = accountSelector;
		this.payTransferInteractor = payTransferInteractor;
		this.statementFormatter = statementFormatter;
		this.cashAdvanceChecker = cashAdvanceChecker;
		this.rules = rules;
		this.featureFlags = featureFlags;

	}

	/**
	 * Formats the payment's current frequency through the helper. Used when no field errors are
	 * reported.
	 */
	private String getFrequencyLabel()
	{
		return helper.formatFrequency(payment.getFrequency());
	}

	/**
	 * Handles a flagged StringsResult. A null or empty array means nothing is missing, so the
	 * frequency label is shown; for example, ["amount"] goes to showFieldErrors instead. Progress
	 * is stopped in both cases.
	 */
	private void showErrors(String[] errorTags)
	{
		setLoading(false);

		if (errorTags == null || errorTags.length == 0)
		{
			view.showLabel(getFrequencyLabel());

		} else
		{
			view.showFieldErrors(errorTags);
		}

	}

	/**
	 * Looks up the account with the payment's source account number.
	 */
	private Account getSourceAccount()
	{
		return accountRepository.getAccountByNumber(payment.getSourceAccount());
	}

	private Account findAccountByIdentifier(String sourceAccountIdentifier)
	{
		return accountRepository.getAccountById(sourceAccountIdentifier);
	}

	private Account findAccountByNumber(String sourceAccount)
	{
		return accountRepository.getAccountByNumber(sourceAccount);
	}

	/**
	 * Keeps the field and the view's progress indicator in step. Always change loading through
	 * here rather than assigning the field.
	 */
	private void setLoading(boolean loading)
	{
		this.loading = loading;
		view.setProgressVisible(loading);
	}

	/**
	 * A null account is ignored entirely, leaving the view untouched. restoration=true skips
	 * updateAccountType, so a restored payment keeps its saved account-type settings.
	 */
	private void updateSourceAccount(Account account, boolean restoration)
	{

		if (account != null)
		{
			payment.setSourceAccount(account.number);
			payment.setSourceAccountIdentifier(account.identifier);
			// With availableFunds 12.5 the balance uses the theme's colorPositiveValue; with 0 or
			// a negative value it uses selector_primary_text.
			int balanceColor = account.availableFunds > 0 ? AppUtils.getThemeResourceId(context, R.attr.colorPositiveValue) : R.color.selector_primary_text;
			view.showSourceAccount(new PaymentParams(account.name, account.formattedAvailableFunds, rules.getTransferMode(account), balanceColor, true));

			// If the helper derives a target action from the new account, that action is applied.
			// Otherwise, valid input causes the date range to be shown and the helper fields to be
			// cleared.
			PaymentAction action = helper.buildPaymentAction(account);

			if (action != null)
			{
				applyTarget(action);

			} else if (helper.isValidInput())
			{
				showAmountDetails();
				helper.clearFields();
			}

			if (!restoration)
			{
				updateAccountType(PayTransferInteractor.AccountType.SOURCE);
			}

			view.setAccountEnabled(true);
			view.setContinueEnabled(payment.isValid());
			// Runs after the target is applied, so the continue button reflects the payment's
			// final state.
			view.setFrequencyVisible(helper.isScheduled());
		}

	}

	private void bindPayment()
	{
		helper.setPayment(payment);
		helper.setAccountSelection(view);
	}

	/**
	 * Shows the cash-advance dialog only when the filter matches. The 500 ms delay is posted on
	 * the TaskScheduler rather than shown directly.
	 */
	private void showCashAdvanceWarning(Account account)
	{
		if (cashAdvanceChecker.matches(account))
		{
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					view.showDialog(R.string.kb_cash_advance_dialog_title, R.string.kb_cash_advance_dialog_content);
				}
			}, 500);
		}

	}

	private void showAmountDetails()
	{
		view.showDateRange(helper.getRangeStart(), helper.getRangeEnd());
	}

	/**
	 * Passes each balance to isTransactionAllowed and only logs when it returns false. A null
	 * array throws NullPointerException, so callers pass records as they are.
	 */
	private void updateAccounts(AccountBalance[] balances)
	{

		for (AccountBalance balance : balances)
		{

			if (!accountRepository.isTransactionAllowed(balance))
			{
				log.debug("no account found to update for account number {}", balance.number);
			}

		}

	}

	private String buildDescription(StatementDetail sourceStatementDetail, StatementDetail targetStatementDetail)
	{
		return new StatementDescriptionBuilder().withPrimaryDetail(sourceStatementDetail).withSecondaryDetail(targetStatementDetail).build();
	}

	/**
	 * Turns on progress and schedules the payment. The outcome arrives later as a
	 * TaggedRecordsResult event.
	 */
	private void submit()
	{
		setLoading(true);
		paymentInteractor.schedulePayment(payment);
	}

	/**
	 * Builds the error message: the server label if it is present, otherwise a generic
	 * unexpected-error text for authority-number payments or the attempt-failed text for others.
	 * Any returned balances are applied first, the source account is re-resolved and the content
	 * is redrawn. The message is shown last.
	 */
	private void onPaymentFailed(TaggedRecordsResult result)
	{
		String label;

		if (AppUtils.isBlank(result.getLabel()))
		{
			int messageRes = payment.hasAuthorityNumber() ? R.string.kb_unexpected_error_message : R.string.kb_pay_transfer_payment_attempt_failed_text;
			label = context.getString(messageRes);

		} else
		{
			label = result.getLabel();
		}

		AccountBalance[] balances = result.getRecords();

		if (balances != null && balances.length > 0)
		{
			updateAccounts(balances);
			// Passes this.payment, so the source account is looked up again against the balances
			// just refreshed.
			setPaymentAccount(payment);

			try
			{
				// showContent can throw IllegalStateException, which is turned into the
				// session-error view rather than propagated.
				helper.showContent();

			} catch (IllegalStateException ex)
			{
				view.showSessionError();
			}

		}

		view.showErrorMessage(label);
	}

	/**
	 * Only authority-number payments fill these fields. Payees are refreshed only while feeShown
	 * is false, so a restored state does not trigger the refresh.
	 */
	private void updateTaxFields()
	{

		if (payment.hasAuthorityNumber())
		{
			view.setAuthorityNumber(payment.getAuthorityNumber());
			view.setAmount(payment.getAmount());

			if (!feeShown)
			{
				navigator.refreshPayees();
			}

		}

	}

	/**
	 * A payment with no frequency leaves the frequency text as it was.
	 */
	private void updateAmount()
	{

		if (payment.getFrequency() != null)
		{
			view.showFrequencyText(statementFormatter.formatLabel(payment));
		}

	}

	/**
	 * With a source account, it is re-resolved with restoration=true. Without one, continue,
	 * frequency and account controls are disabled, and the date range is shown only for scheduled
	 * screens whose payment has neither a target account number nor a target identifier.
	 */
	private void updateAccountState()
	{

		if (payment.hasSourceAccount())
		{
			// Without the flag, the account number is tried first and the identifier is the fallback
			updateSourceAccount(featureFlags.isBiometricEnabled() ? findAccountByIdentifier(payment.getSourceAccountIdentifier()) :
					findAccountByNumber(payment.getSourceAccount()) != null ? findAccountByNumber(payment.getSourceAccount()) :
					findAccountByIdentifier(payment.getSourceAccountIdentifier()), true);


			// restoreState sets the loading field without touching the view, so the progress
			// indicator is shown again here.
			if (loading)
			{
				setLoading(true);
			}

		} else
		{
			view.setContinueEnabled(false);
			view.setFrequencyVisible(false);
			view.setAccountEnabled(false);

			if (helper.isScheduled() && AppUtils.isBlank(payment.getTargetAccount()) && AppUtils.isBlank(payment.getTargetAccountIdentifier()))
			{
				showAmountDetails();
			}

		}

	}

	private void updateDetails()
	{
		setStatementDetails(payment.getSourceStatementDetail(), payment.getTargetStatementDetail());
	}

	/**
	 * Returns false only when showContent throws IllegalStateException; refreshView then skips all
	 * further updates. A payment with neither an unnamed nor a named target falls through to show
	 * the date range when it has a source account.
	 */
	private boolean validatePayment()
	{

		if (payment.isUnnamedTarget() || payment.hasTargetName())
		{

			try
			{
				helper.showContent();

			} catch (IllegalStateException ex)
			{
				view.showSessionError();
				return false;
			}

		} else if (payment.hasSourceAccount())
		{
			showAmountDetails();
		}

		return true;
	}

	/**
	 * Handles a successful lookup. It empties every cached repository, zeroes the account
	 * selector, writes the count and size into profile counters 0 and 1, and refreshes the account
	 * balances. Counter 3 is set to rank+1 only when tags are present; for example, rank 2 writes
	 * 3.
	 */
	private void applyLookupResult(TaggedRecordsResult result)
	{

		statementRepository.clear();
		payeeRepository.clear();
		templateRepository.clear();
		detailRepository.clear();
		lookupRepository.clear();
		accountSelector.update(0);
		progressDialog.updateProfileCounter(0, result.getCount());
		progressDialog.updateProfileCounter(1, result.getSize());

		String[] tags = result.getTags();

		if (tags != null && tags.length > 0)
		{
			progressDialog.updateProfileCounter(3, lastLookup.getRank() + 1);
		}

		updateAccounts(result.getRecords());
		helper.showFrequencyOptions(result.getTags(), payment.getFrequency());
	}

	/**
	 * The keys must match those read in restoreState.
	 */
	public void saveState(Bundle outState)
	{
		outState.putSerializable("extra-payment", payment);
		outState.putBoolean("extra-is-loading", loading);
	}

	/**
	 * Preselects the current source account in the selector config, by identifier or by number
	 * according to the flag, when the payment has the matching value. Otherwise no account is
	 * preselected.
	 */
	public void applyAccountSelector()
	{
		AccountSelectorPayTransferConfig config = helper.getAccountSelectorConfig();

		if (featureFlags.isBiometricEnabled())
		{
			if (payment.getSourceAccountIdentifier() != null)
			{
				config.setSelectedAccount(findAccountByIdentifier(payment.getSourceAccountIdentifier()));
			}

		} else if (payment.getSourceAccount() != null)
		{
			config.setSelectedAccount(getSourceAccount());
		}

		view.showAccountSelector(config);
	}

	/**
	 * Re-resolves the picked account from the repository instead of using the passed object, so
	 * the stored Account instance is the one applied.
	 */
	public void setSourceAccount(Account account)
	{
		updateSourceAccount(featureFlags.isBiometricEnabled() ? findAccountByIdentifier(account.identifier) : findAccountByNumber(account.number), false);
	}

	public void setPaymentAccount(Payment payment)
	{
		updateSourceAccount(featureFlags.isBiometricEnabled() ? findAccountByIdentifier(payment.getSourceAccountIdentifier()) : findAccountByNumber(payment.getSourceAccount()), false);
	}

	/**
	 * Stores both details on the payment. Shows only the title when the built description is
	 * blank, otherwise the title with the description. The continue button is updated only for
	 * authority-number payments.
	 */
	public void setStatementDetails(StatementDetail sourceDetail, StatementDetail targetDetail)
	{
		payment.setTargetStatementDetail(targetDetail);
		payment.setSourceStatementDetail(sourceDetail);

		String description = buildDescription(sourceDetail, targetDetail);

		if (AppUtils.isBlank(description))
		{
			view.showStatementTitle(helper.getDescriptionRes());

		} else
		{
			view.showStatementDetail(helper.getDescriptionRes(), description);
		}

		helper.submit();

		if (payment.hasAuthorityNumber())
		{
			view.setContinueEnabled(payment.isValid());
		}

	}

	/**
	 * Applies the action to the payment, then marks the account type TARGETABLE, which may
	 * recompute the schedule. Statement details are re-rendered only when at least one of them is
	 * set.
	 */
	public void applyTarget(PaymentAction action)
	{
		action.applyTo(payment);
		updateAccountType(PayTransferInteractor.AccountType.TARGETABLE);

		view.setContinueEnabled(payment.isValid());

		try
		{
			helper.showContent();

		} catch (IllegalStateException ex)
		{
			view.showSessionError();
		}

		if (payment.getSourceStatementDetail() != null || payment.getTargetStatementDetail() != null)
		{
			setStatementDetails(payment.getSourceStatementDetail(), payment.getTargetStatementDetail());
		}

	}

	/**
	 * A null config counts as invalid. The schedule is shown as valid only when isHasFrequency and
	 * isHasEndDate are both false. The frequency text is refreshed either way.
	 */
	public void updateSchedule(Date startDate, ExtantLexiconResponse.PaymentFrequency frequency, Date endDate)
	{
		payment.setStartDate(startDate);
		payment.setFrequency(frequency);
		payment.setEndDate(endDate);

		DateFrequencyConfig config = payTransferInteractor.getDateFrequencyConfig(payment);

		if (config != null && !config.isHasFrequency() && !config.isHasEndDate())
		{
			view.showFrequencyValid();

		} else
		{
			view.showFrequencyInvalid();
		}

		view.showFrequencyText(statementFormatter.formatLabel(payment));

		if (payment.hasAuthorityNumber())
		{
			view.setContinueEnabled(payment.isValid());
		}

	}

	public void onLoadFailed()
	{
		setLoading(false);
		view.hideProgress();
	}

	/**
	 * Throws if setView was never called. Every update step runs only after validatePayment
	 * succeeds.
	 */
	public void refreshView()
	{
		AppUtils.requireNonNullWithMessage(view, "Pay transfer listener was not set");

		if (validatePayment())
		{
			updateAccountState();
			updateAmount();
			updateDetails();
			updateTaxFields();

			// An amount of exactly 0.0 leaves the amount field untouched.
			if (payment.getAmount() != 0.0d)
			{
				view.setAmount(payment.getAmount());
			}

			// Authority-number payments get the save-changes label; otherwise the label resource
			// comes from the helper.
			int labelRes = payment.hasAuthorityNumber() ? R.string.kb_save_changes_text : helper.getLayoutResId();
			view.setSaveLabel(labelRes);

			view.setTitle(helper.getTitle());
			navigator.showPayeeList();
		}

	}

	/**
	 * Registering makes the bus deliver any sticky results posted while the screen was stopped.
	 */
	public void onStart()
	{
		eventBus.register(this);
		helper.showError();
	}

	/**
	 * Can be called before or after setPayment and setView; whichever of those values is already
	 * present is pushed into the new helper.
	 */
	public void setHelper(PaymentScreen helper)
	{
		this.helper = helper;

		if (payment != null)
		{
			helper.setPayment(payment);
		}

		if (view != null)
		{
			this.helper.setAccountSelection(view);
		}

	}

	/**
	 * && binds tighter than ||, so the source account is set when the flag is on and particulars
	 * are non-blank, or whenever the template name is non-blank. The lookup then uses particulars
	 * when the flag is on and the template name when it is off. Payee, account target and amount
	 * are applied afterwards in that order.
	 */
	public void applyTemplate(PaymentTemplate template)
	{

		if (featureFlags.isBiometricEnabled() && AppUtils.isNotBlank(template.getParticulars()) || AppUtils.isNotBlank(template.getTemplateName()))
		{
			Account account = featureFlags.isBiometricEnabled() ? findAccountByIdentifier(template.getParticulars()) :
					findAccountByNumber(template.getTemplateName());
			updateSourceAccount(account, false);
			showCashAdvanceWarning(account);
		}

		if (template.getPayee() != null)
		{
			PaymentAction action = new PayeePaymentAction(template.getPayee());
			applyTarget(action);
		}

		// Favourite templates never apply the reference/code account target, even when those
		// fields are filled.
		if (!template.isFavourite() && (AppUtils.isNotBlank(template.getReference()) || AppUtils.isNotBlank(template.getCode())))
		{
			applyTarget(new AccountPaymentAction(template.getReference(), template.getCode()));
		}

		if (template.getAmount() != 0.0d)
		{
			setAmount(template.getAmount());
		}

	}

	/**
	 * After the interactor adjusts the payment for the account type, an existing schedule is
	 * revalidated with its own current values.
	 */
	public void updateAccountType(PayTransferInteractor.AccountType type)
	{
		payTransferInteractor.setPaymentAccount(payment, type);

		if (payment.hasSchedule())
		{
			updateSchedule(payment.getStartDate(), payment.getFrequency(), payment.getEndDate());
		}

	}

	public void onStop()
	{
		eventBus.unregister(this);
		helper.dismissDialog();
	}

	/**
	 * Clears the view and helper fields and disables continue. The payment object itself is not
	 * replaced.
	 */
	public void reset()
	{
		view.clearFields();
		view.showStatementTitle(helper.getDescriptionRes());
		view.setContinueEnabled(false);
		helper.clearFields();
		showAmountDetails();
	}

	/**
	 * A flagged result carries the missing-field tags for showErrors; an unflagged one ends
	 * loading as a failure.
	 */
	@Subscribe(sticky = true)
	public void onEvent(StringsResult result)
	{
		eventBus.removeStickyEvent(result);

		if (result.isFlag())
		{
			showErrors(result.getValues());

		} else
		{
			onLoadFailed();
		}

	}

	public void setAmount(double amount)
	{
		payment.setAmount(amount);
		view.setContinueEnabled(payment.isValid());
	}

	/**
	 * Requires setHelper to have been called, since bindPayment uses the helper. Setting feeShown
	 * to true suppresses the fee popup and payee refresh after recreation.
	 */
	public void restoreState(Bundle savedInstanceState)
	{
		payment = (Payment) savedInstanceState.getSerializable("extra-payment");
		loading = savedInstanceState.getBoolean("extra-is-loading");
		feeShown = true;
		bindPayment();
	}

	/**
	 * Sets the payment, creating an empty one when none is given.
	 */
	public void setPayment(Payment payment)
	{
		// A new payment may show the recurring fee again.
		feeShown = false;

		if (payment == null)
		{
			this.payment = new Payment();

		} else
		{
			this.payment = payment;
		}

		bindPayment();
		helper.submit();
	}

	/**
	 * Stores the reference as the correlation id, then schedules the payment immediately.
	 */
	public void setReference(String reference)
	{
		payment.setCorrelationId(reference);
		submit();
	}

	/**
	 * Selectable-account screens ask for confirmation first; the others schedule the payment
	 * immediately.
	 */
	public void onContinue()
	{

		if (helper.isAccountSelectable())
		{
			view.showConfirmation();

		} else
		{
			submit();
		}

	}

	/**
	 * Tracks the action before sending. Authority-number payments go through submitPayment, all
	 * others through updatePayment.
	 */
	public void onConfirm()
	{
		tracker.send(helper.getReferenceHint(), helper.getButtonText(), helper.getPayeeLabel());
		setLoading(true);

		if (payment.hasAuthorityNumber())
		{
			paymentInteractor.submitPayment(payment);

		} else
		{
			paymentInteractor.updatePayment(payment);
		}

	}

	/**
	 * Picks a default source account from the returned matrix only when a payment exists, its
	 * account number resolves to nothing, and the matrix is non-empty. A blank label chosen by the
	 * helper leaves the payment unchanged.
	 */
	@Subscribe(sticky = true)
	public void onEvent(AccountArrayResult result)
	{
		eventBus.removeStickyEvent(result);
		AccountMatrixResponse.AccountMatrixEntry[] accounts = result.getAccounts();

		if (payment != null && getSourceAccount() == null && AppUtils.isNotEmpty(accounts))
		{
			String identifier = helper.formatAccountLabel(accounts, featureFlags.isBiometricEnabled());

			if (AppUtils.isNotBlank(identifier))
			{
				Account account = featureFlags.isBiometricEnabled() ? findAccountByIdentifier(identifier) :
						findAccountByNumber(identifier);
				showCashAdvanceWarning(account);
				updateSourceAccount(account, false);
			}

		}

	}

	/**
	 * This handler does not remove the sticky event, so the same profile is delivered again on
	 * every onStart.
	 */
	@Subscribe(sticky = true)
	public void onEvent(CustomerProfile result)
	{
		lastLookup = result;
	}

	/**
	 * result is final because the delayed Runnable reads its payload.
	 */
	@Subscribe(sticky = true)
	public void onEvent(final FlaggedPayloadResult result)
	{
		eventBus.removeStickyEvent(result);

		// Shows the fee only when the resource flag allows it, it has not been shown yet, and the
		// frequency is set and not once-off.
		if (context.getResources().getBoolean(R.bool.show_recurring_payment_fee_if_available) && !feeShown
				&& payment.getFrequency() != null && !payment.getFrequency().isOnceOff())
		{

			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					view.showRecurringFee(result.getPayload().getFeeMessage(context));
				}
			}, 500);

			// Set before the delayed popup runs, so a second event arriving within the 500 ms
			// delay does not queue another popup.
			feeShown = true;
		}

	}

	/**
	 * Progress stops before either branch: a flagged result is a lookup success, an unflagged one
	 * a payment failure.
	 */
	@Subscribe(sticky = true)
	public void onEvent(TaggedRecordsResult result)
	{
		eventBus.removeStickyEvent(result);
		setLoading(false);

		if (result.isFlag())
		{
			applyLookupResult(result);

		} else
		{
			onPaymentFailed(result);
		}

	}

	public void openTaxPayment()
	{
		view.openTaxPayment(new TaxPayment(payment));
	}

	public void onBack()
	{
		helper.navigateBack();
	}

	public void onSelectorOpened()
	{
		helper.showConfirmation();
	}

	/**
	 * The statement details field was tapped: the helper opens the statement details screen.
	 */
	public void showStatementDetails()
	{
		helper.refreshDetails();
	}

	public void showFrequencyLabel()
	{
		view.showLabel(getFrequencyLabel());
	}

	public void setView(PayTransferView view)
	{
		this.view = view;
	}

	public boolean isLoading()
	{
		return loading;
	}

	/**
	 * Returns the helper's isScheduled value unchanged.
	 */
	public boolean isSingleAccount()
	{
		return helper.isScheduled();
	}

	public void showFrequencyConfig()
	{
		view.showDateFrequency(payTransferInteractor.getDateFrequencyConfig(payment));
	}

	public void showPayee()
	{
		view.showPayee(new PayeesResponse.Payee(payment));
	}

	/**
	 * Implemented by the screen. Must be attached through setView before refreshView, setPayment
	 * or any event handler reaches it.
	 */
	public interface PayTransferView
	{

		void clearFields();

		void showSourceAccount(PaymentParams params);

		void showStatementDetail(int stringRes, String label);

		void showSessionError();

		void showLabel(String s);

		void showPaymentErrors(Payment payment, String[] validParams);

		void showErrorMessage(String message);

		void showFrequencyInvalid();

		void showFrequencyValid();

		void showSelectedPayee(PayeesResponse.Payee payee);

		void setSaveLabel(int stringRes);

		void setTitle(int stringRes);

		void showPayeeInfo(PayeesResponse.Payee payee);

		void setFrequencyVisible(boolean visible);

		void setPayTaxVisible(boolean visible);

		void showAccountSelectorState(AccountSelectorPayTransferConfig config);

		void setAccountEnabled(boolean hasSource);

		void setProgressVisible(boolean loading);

		void showDateFrequency(DateFrequencyConfig frequency);

		void showDateRange(int stringRes, int dateRes);

		void showAccountSelector(AccountSelectorPayTransferConfig config);

		void openTaxPayment(TaxPayment taxPayment);

		void showTargetAccount(PaymentParams payee);

		void setAuthorityNumber(String label);

		void setAmount(double amount);

		void showDialog(int title, int message);

		void showConfirmation();

		void showFieldErrors(String[] mandatory);

		void setContinueEnabled(boolean hasAllDetails);

		void showRecurringFee(String content);

		void showStatementTitle(int stringRes);

		void showFrequencyText(String formatLabel);

		void showPayee(PayeesResponse.Payee payee);

		void showStatementConfig(StatementConfig config);

		void hideProgress();

		void hideEmptyState();
	}

}
