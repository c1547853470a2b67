/*
 * Presents the payee list. It caches the last payees received from the bus so they can be redrawn
 * when the sort changes, and stores that sort in device settings. firstLoad lets the fee notice
 * appear only on the initial, unsearched list: a search clears it and onCancel sets it again.
 * Search text goes to the PayeeActions repository, and results return as PayeesListEvent messages.
 */
package payTransfer.presenters;

import app.support.AppUtils;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.PayeeListSortType;

import app.contract.PayeeActions;
import app.contract.PayeesListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayeeListPresenter
{

	private final DeviceSettingsProvider settings;
	private final AnalyticsTracker tracker;
	private final EventBus eventBus;
	private final PayeeActions repository;
	private PayeeListSortType sortType;
	private PayeesResponse.Payee[] payees;
	private PayeeListView view;
	private boolean firstLoad;

	public PayeeListPresenter(PayeeActions repository,
							  EventBus eventBus,
							  AnalyticsTracker tracker,
							  DeviceSettingsProvider settings)
	{
		this.firstLoad = true;
		this.payees = null;
		this.repository = repository;
		this.eventBus = eventBus;
		this.tracker = tracker;
		this.settings = settings;
		this.sortType = settings.getPayeeSortType();
	}

	/**
	 * Any text of length one or more counts, so " " goes to the repository while "" reaches the
	 * blank branch in onSearch. A null query throws NullPointerException.
	 */
	private boolean isValidQuery(String text)
	{
		return text.length() >= 1;
	}

	protected PayeeListView getView()
	{
		return this.view;
	}

	private void showFeeNotice(PayeesResponse.Payee[] payees)
	{

		if (firstLoad && payees != null && payees.length > 0)
		{
			view.showFeeNotice();
		}

	}

	public void onCancel()
	{
		firstLoad = true;
		view.hideProgress();
		repository.clear();
	}

	/**
	 * Persists the choice and redraws the cached payees. Before any list arrives, that cache is
	 * null.
	 */
	public void setSortType(PayeeListSortType sortBy)
	{
		settings.setPayeeSortType(sortBy);

		sortType = sortBy;
		view.showPayees(payees, sortBy);
	}

	/**
	 * An unflagged event shows the empty state and keeps the previously cached payees.
	 */
	@Subscribe
	public void onPayeesReturned(PayeesListEvent payeesListEvent)
	{

		if (payeesListEvent.flag)
		{
			showFeeNotice(payeesListEvent.value);
			payees = payeesListEvent.value;
			view.showPayees(payeesListEvent.value, sortType);

		} else
		{
			view.showEmpty();
		}

	}

	public void onPayTax()
	{
		tracker.send("Go to Pay Tax", "Go to Pay Tax", null);
		view.showTaxPayment();
	}

	/**
	 * Tax payees open the pay-tax dialog instead of the payee detail.
	 */
	public void onPayeeSelected(PayeesResponse.Payee payee)
	{

		if (payee.taxPayee)
		{
			view.showPayTaxDialog();

		} else
		{
			view.showPayeeDetail(payee);
		}

	}

	public void onSearch(String query)
	{
		firstLoad = false;

		if (isValidQuery(query))
		{
			repository.showWarning(query);

		} else if (AppUtils.isBlank(query))
		{
			repository.clear();
		}

	}

	public String getTitle()
	{
		return "Payees";
	}

	public int getTitleRes()
	{
		return R.string.kb_payees_title;
	}

	public void onPayTaxCancelled()
	{
		tracker.send("Go to Pay Tax", "Cancel", null);
	}

	public void onStart()
	{
		eventBus.unregister(this);
	}

	public void attachView(PayeeListView view)
	{
		this.view = AppUtils.requireNonNullValue(view);
	}

	public void onStop()
	{
		eventBus.register(this);
	}

	public interface PayeeListView
	{

		void showTaxPayment();

		void showEmpty();

		void showPayees(PayeesResponse.Payee[] payees, PayeeListSortType sort);

		void showPayeeDetail(PayeesResponse.Payee payee);

		void showFeeNotice();

		void hideProgress();

		void showPayTaxDialog();
	}

}
