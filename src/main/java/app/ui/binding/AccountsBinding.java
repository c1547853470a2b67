/*
 * Wraps an already inflated view tree rooted at a ConstraintLayout with typed references to
 * sixteen child views. Four of those views are wrapped in nested bindings: ConnectionErrorBinding,
 * ZalnoVoBinding, DivisorBinding and OrganizationsBinding. The class only binds, so the caller
 * inflates the layout and passes its root to bind. bind checks the ids one by one in a fixed
 * order, stops at the first missing one and throws with that id's resource name. On success it
 * returns an instance whose public fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class AccountsBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout; a root of another type throws
   * ClassCastException only after all sixteen lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding created in bind from the view with id accountsListConnectionErrorLayout; its
   * inner views are reached through that binding's own fields.
   */
  @NonNull
  public final ConnectionErrorBinding accountsListConnectionErrorLayout;

  @NonNull
  public final CoordinatorLayout accountsListCoordinatorLayout;

  @NonNull
  public final TextView accountsListNoAccountsTextView;

  @NonNull
  public final CircularProgressIndicator accountsListProgressBar;

  @NonNull
  public final RecyclerView accountsListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout accountsRefreshLayout;

  @NonNull
  public final TextView currentOrganisationName;

  /**
   * Holds the ZalnoVoBinding built from the view whose id is kb_account_alerts; the field name
   * does not match the id, so trace it in the layout by the id.
   */
  @NonNull
  public final ZalnoVoBinding kbBrareMex;

  /**
   * Found under id kb_account_alerts_appbar, not under an id matching the field name.
   */
  @NonNull
  public final AppBarLayout kbBrareMexAppbar;

  /**
   * Found under id kb_account_alerts_toolbar; like the app bar above, its id and field name
   * differ.
   */
  @NonNull
  public final CollapsingToolbarLayout kbBrareMexToolbar;

  /**
   * DivisorBinding created from the view with id kb_current_org_divisor.
   */
  @NonNull
  public final DivisorBinding kbCurrentOrgDivisor;

  @NonNull
  public final LinearLayout kbOrganizationContainer;

  /**
   * OrganizationsBinding created from the view with id kb_organization_expanded, which is held as
   * a View and bound on the spot.
   */
  @NonNull
  public final OrganizationsBinding kbOrganizationExpanded;

  @NonNull
  public final LinearLayout linearLayoutWithData;

  @NonNull
  public final FrameLayout singleCardView;

  /**
   * Looked up by the plain id toolbar, the same id DisplaySettingsBinding and TaxDetailsBinding
   * use; the lookup only searches the tree passed to bind, so the shared id does not mix screens.
   */
  @NonNull
  public final KBToolbar toolbar;

  /**
   * Private, so bind is the only shown way to get an instance. The arguments are stored as given,
   * and their order must match the call in bind, because several share a type: two TextViews and
   * two LinearLayouts would swap silently if reordered.
   */
  private AccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConnectionErrorBinding accountsListConnectionErrorLayout,
      @NonNull CoordinatorLayout accountsListCoordinatorLayout,
      @NonNull TextView accountsListNoAccountsTextView,
      @NonNull CircularProgressIndicator accountsListProgressBar,
      @NonNull RecyclerView accountsListRecyclerView,
      @NonNull SwipeRefreshLayout accountsRefreshLayout,
      @NonNull TextView currentOrganisationName, @NonNull ZalnoVoBinding kbBrareMex,
      @NonNull AppBarLayout kbBrareMexAppbar,
      @NonNull CollapsingToolbarLayout kbBrareMexToolbar,
      @NonNull DivisorBinding kbCurrentOrgDivisor,
      @NonNull LinearLayout kbOrganizationContainer,
      @NonNull OrganizationsBinding kbOrganizationExpanded,
      @NonNull LinearLayout linearLayoutWithData, @NonNull FrameLayout singleCardView,
      @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.accountsListConnectionErrorLayout = accountsListConnectionErrorLayout;
    this.accountsListCoordinatorLayout = accountsListCoordinatorLayout;
    this.accountsListNoAccountsTextView = accountsListNoAccountsTextView;
    this.accountsListProgressBar = accountsListProgressBar;
    this.accountsListRecyclerView = accountsListRecyclerView;
    this.accountsRefreshLayout = accountsRefreshLayout;
    this.currentOrganisationName = currentOrganisationName;
    this.kbBrareMex = kbBrareMex;
    this.kbBrareMexAppbar = kbBrareMexAppbar;
    this.kbBrareMexToolbar = kbBrareMexToolbar;
    this.kbCurrentOrgDivisor = kbCurrentOrgDivisor;
    this.kbOrganizationContainer = kbOrganizationContainer;
    this.kbOrganizationExpanded = kbOrganizationExpanded;
    this.linearLayoutWithData = linearLayoutWithData;
    this.singleCardView = singleCardView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a lookup returns null the break leaves id naming
    // the first absent view. For example, if everything up to accountsRefreshLayout exists but
    // current_organisation_name is absent, id is R.id.current_organisation_name.
    missingId: {
      id = R.id.accountsListConnectionErrorLayout;
      View accountsListConnectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsListConnectionErrorLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it throws is
      // raised before a later missing id could be reported.
      ConnectionErrorBinding binding_accountsListConnectionErrorLayout = ConnectionErrorBinding.bind(accountsListConnectionErrorLayout);

      id = R.id.accountsListCoordinatorLayout;
      // findChildViewById is generic and its result is cast to the declared type on assignment; a
      // view of another type under this id throws ClassCastException rather than being treated as
      // missing.
      CoordinatorLayout accountsListCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsListCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.accountsListNoAccountsTextView;
      TextView accountsListNoAccountsTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountsListNoAccountsTextView == null) {
        break missingId;
      }

      id = R.id.accountsListProgressBar;
      CircularProgressIndicator accountsListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (accountsListProgressBar == null) {
        break missingId;
      }

      id = R.id.accountsListRecyclerView;
      RecyclerView accountsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.accountsRefreshLayout;
      SwipeRefreshLayout accountsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsRefreshLayout == null) {
        break missingId;
      }

      id = R.id.current_organisation_name;
      TextView currentOrganisationName = ViewBindings.findChildViewById(rootView, id);
      if (currentOrganisationName == null) {
        break missingId;
      }

      id = R.id.kb_account_alerts;
      View kbBrareMex = ViewBindings.findChildViewById(rootView, id);
      if (kbBrareMex == null) {
        break missingId;
      }
      // The view found under kb_account_alerts becomes the kbBrareMex field through this nested
      // binding.
      ZalnoVoBinding binding_kbBrareMex = ZalnoVoBinding.bind(kbBrareMex);

      id = R.id.kb_account_alerts_appbar;
      AppBarLayout kbBrareMexAppbar = ViewBindings.findChildViewById(rootView, id);
      if (kbBrareMexAppbar == null) {
        break missingId;
      }

      id = R.id.kb_account_alerts_toolbar;
      CollapsingToolbarLayout kbBrareMexToolbar = ViewBindings.findChildViewById(rootView, id);
      if (kbBrareMexToolbar == null) {
        break missingId;
      }

      id = R.id.kb_current_org_divisor;
      View kbCurrentOrgDivisor = ViewBindings.findChildViewById(rootView, id);
      if (kbCurrentOrgDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_kbCurrentOrgDivisor = DivisorBinding.bind(kbCurrentOrgDivisor);

      id = R.id.kb_organization_container;
      LinearLayout kbOrganizationContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbOrganizationContainer == null) {
        break missingId;
      }

      id = R.id.kb_organization_expanded;
      View kbOrganizationExpanded = ViewBindings.findChildViewById(rootView, id);
      if (kbOrganizationExpanded == null) {
        break missingId;
      }
      // Like the other nested bindings, this one is built before the later ids are looked up.
      OrganizationsBinding binding_kbOrganizationExpanded = OrganizationsBinding.bind(kbOrganizationExpanded);

      id = R.id.linearLayoutWithData;
      LinearLayout linearLayoutWithData = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWithData == null) {
        break missingId;
      }

      id = R.id.single_card_view;
      FrameLayout singleCardView = ViewBindings.findChildViewById(rootView, id);
      if (singleCardView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list, and nested bindings are
      // passed in place of the raw views they wrap.
      return new AccountsBinding((ConstraintLayout) rootView, binding_accountsListConnectionErrorLayout,
          accountsListCoordinatorLayout, accountsListNoAccountsTextView,
          accountsListProgressBar, accountsListRecyclerView, accountsRefreshLayout,
          currentOrganisationName, binding_kbBrareMex, kbBrareMexAppbar,
          kbBrareMexToolbar, binding_kbCurrentOrgDivisor, kbOrganizationContainer,
          binding_kbOrganizationExpanded, linearLayoutWithData, singleCardView, toolbar);
    }
    // Reached only through a break; getResourceName expands the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
