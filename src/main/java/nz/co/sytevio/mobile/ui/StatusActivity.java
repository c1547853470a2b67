/*
 * Screen that settles which organization the user should be in before it hands over to
 * AuthenticatedActivity. Static factory methods build intents that carry a screen number, an
 * organization, a business client number, or quick-balance details. onCreate passes either the
 * business client number or the organization and quick-balance flag to StatusPresenter. The
 * presenter answers through navigateToAuthenticated, which forwards every intent extra and
 * finishes this activity. The presenter's bus subscription follows onResume and onPause.
 */
package nz.co.sytevio.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.base2.AuthenticatedBaseActivity;

import app.support.AppUtils;

import javax.inject.Inject;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.model.WidgetAccountHolder;

public class StatusActivity extends AuthenticatedBaseActivity implements StatusPresenter.Navigator {

  /**
   * These keys are built by AppUtils.keyFor for this class. "extra-screen", "extra-arg1" and
   * "extra-arg2" are plain literal keys.
   */
  private static final String EXTRA_FROM_QUICK_BALANCES = AppUtils.keyFor(StatusActivity.class, "extra-from-quick-balances");
  private static final String EXTRA_ORGANIZATION = AppUtils.keyFor(StatusActivity.class, "extra-organizationsDataModel");
  private static final String EXTRA_BUSINESS_CLIENT_NUMBER = AppUtils.keyFor(StatusActivity.class, "extra-business-client-number");

  @Inject
  StatusPresenter presenter;

  @Override
  protected int getContentLayoutId() {
    // onCreate sets the layout itself with setContentView.
    return 0;
  }

  public static Intent createScreenIntent(final Context context, final int screen) {
    Intent intent = new Intent(context, StatusActivity.class);
    intent.putExtra("extra-screen", screen);
    return intent;
  }

  public static Intent createOrganizationIntent(final Context context, final Organization organizationDataModel) {
    Intent intent = new Intent(context, StatusActivity.class);
    intent.putExtra(EXTRA_ORGANIZATION, organizationDataModel);
    return intent;
  }

  public static Intent createBusinessClientNumberIntent(final Context context, final String businessClientNumber) {
    Intent intent = new Intent(context, StatusActivity.class);
    // Screen 3 with a business client number makes onCreate take the business-client-number
    // branch.
    intent.putExtra("extra-screen", 3);
    intent.putExtra(EXTRA_BUSINESS_CLIENT_NUMBER, businessClientNumber);
    return intent;
  }

  public static Intent createScreenThreeOrganizationIntent(final Context context, final Organization organizationDataModel) {
    Intent intent = new Intent(context, StatusActivity.class);
    intent.putExtra("extra-screen", 3);
    intent.putExtra(EXTRA_ORGANIZATION, organizationDataModel);
    return intent;
  }

  public static Intent createQuataTroIntent(Context context, String holderName, String accountNumber, final Organization organization) {
    Intent intent = new Intent(context, StatusActivity.class);
    // Sets the quick-balances flag, so onCreate starts the presenter in quick-balance mode for the
    // given organization.
    intent.putExtra("extra-screen", 1);
    intent.putExtra("extra-arg1", holderName);
    intent.putExtra("extra-arg2", accountNumber);
    intent.putExtra(EXTRA_FROM_QUICK_BALANCES, true);
    intent.putExtra(EXTRA_ORGANIZATION, organization);
    return intent;
  }

  public static Intent createQuataTroIntentForHolder(Context context, WidgetAccountHolder holder) {
    return createQuataTroIntent(context, holder.getHolderName(), holder.getAccountNumber(), holder.getOrganization());
  }

  @Override
  public void navigateToAuthenticated() {
    Intent intent = new Intent(this, AuthenticatedActivity.class);

    // Extras such as the screen number and arguments are copied, so AuthenticatedActivity receives
    // the same request.
    if (getIntent().getExtras() != null) {
      intent.putExtras(getIntent().getExtras());
    }

    // CLEAR_TOP clears any activities stacked above an existing AuthenticatedActivity. finish then
    // removes this screen, so back does not return to it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The base view model's navigateBack runs after the default back handling.
    this.getBaseViewModel().navigateBack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before any use of presenter.
    getAppComponent().injectStatus(this);
    setContentView(R.layout.activity_status);
    // The navigator is set before the presenter starts, because its event handlers call
    // navigateToAuthenticated.
    presenter.setNavigator(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.kb_status_activity_title);

    Intent intent = getIntent();

    // A business client number takes precedence. presenter.start is then not called, so
    // organization stays null and fromQuataTro stays false.
    if (intent.hasExtra(EXTRA_BUSINESS_CLIENT_NUMBER)) {

      final String businessClientNumber = intent.getStringExtra(EXTRA_BUSINESS_CLIENT_NUMBER);
      presenter.setBusinessClientNumber(businessClientNumber);
    } else {
      final boolean fromQuataTro = intent.getBooleanExtra(EXTRA_FROM_QUICK_BALANCES, false);
      // Null when no organization extra is present. The presenter then skips its initial
      // showOrganization call.
      final Organization organization = (Organization) intent.getSerializableExtra(EXTRA_ORGANIZATION);
      presenter.start(savedInstanceState, organization, fromQuataTro);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Unregistering while paused stops navigation callbacks from reaching a screen that is not in
    // the foreground.
    presenter.unregisterEvents();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registering here delivers any sticky CustomerProfile or OrganizationsResult already on the
    // bus.
    presenter.registerEvents();
  }
}
