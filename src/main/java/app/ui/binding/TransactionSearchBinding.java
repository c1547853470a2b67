/*
 * Inflates and binds the transaction search screen, whose root is a CoordinatorLayout. It exposes
 * 24 typed references: the keyword, amount and date inputs, header and query containers, app bar,
 * toolbar, progress indicator, type spinner, the transactions RecyclerView inside a
 * NestedScrollView, and two nested bindings for included sub-layouts. The inflate overloads
 * delegate to bind, which makes 23 ID lookups and treats the root itself as the coordinator
 * layout. The first missing child stops binding with a NullPointerException naming it. A child of
 * the wrong class fails its cast with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

public final class TransactionSearchBinding implements androidx.viewbinding.ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View because its lookup is never cast, so any view class with this ID is
   * accepted.
   */
  public final View advanceSearchBackgroundView;

  public final LinearLayout advancedSearchHeaderContainer;

  /**
   * Nested binding made by DateRangeFormBinding.bind from the included view with the
   * advanced-search ID.
   */
  public final DateRangeFormBinding advancedSearchLayout;

  public final TextInputEditText amountFromEditText;

  /**
   * Also uncast, so it accepts any view class as long as the ID exists under the root.
   */
  public final View anchorView;

  public final AppBarLayout appBarLayout;

  /**
   * Nested binding, so the error container's own children are reached through it.
   */
  public final ConnectionErrorBinding connectionErrorContainer;

  /**
   * Declared and cast as TextView, so the view with this ID may be any TextView subclass.
   */
  public final TextView dateFromEditText;

  public final TextView dateToEditText;

  public final TextView internalAmountFromTextView;

  public final TextView internalDateFromTextView;

  public final TextView internalShowTextView;

  public final NestedScrollView listContainerLayout;

  public final LinearLayout othersControllersContainerLayout;

  /**
   * The same object as rootView and getRoot(); it is filled in by a cast, not a lookup.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final CircularProgressIndicator progressBar;

  public final RelativeLayout queryContainerLayout;

  public final TextView searchByAmountTextView;

  public final TextView searchByDateTextView;

  public final TextInputEditText searchByKeywordEditText;

  public final KBToolbar toolbar;

  public final TextInputEditText transactionSearchAmountToEditText;

  public final Spinner transactionTypeSpinner;

  public final RecyclerView transactionsRecyclerView;

  /**
   * Private; bind is the only caller and passes every argument only after a non-null check, so
   * none of the 25 fields is ever null.
   */
  private TransactionSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View advanceSearchBackgroundView,
      @NonNull LinearLayout advancedSearchHeaderContainer,
      @NonNull DateRangeFormBinding advancedSearchLayout,
      @NonNull TextInputEditText amountFromEditText, @NonNull View anchorView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ConnectionErrorBinding connectionErrorContainer,
      @NonNull TextView dateFromEditText, @NonNull TextView dateToEditText,
      @NonNull TextView internalAmountFromTextView, @NonNull TextView internalDateFromTextView,
      @NonNull TextView internalShowTextView, @NonNull NestedScrollView listContainerLayout,
      @NonNull LinearLayout othersControllersContainerLayout,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CircularProgressIndicator progressBar, @NonNull RelativeLayout queryContainerLayout,
      @NonNull TextView searchByAmountTextView, @NonNull TextView searchByDateTextView,
      @NonNull TextInputEditText searchByKeywordEditText, @NonNull KBToolbar toolbar,
      @NonNull TextInputEditText transactionSearchAmountToEditText,
      @NonNull Spinner transactionTypeSpinner, @NonNull RecyclerView transactionsRecyclerView) {
    this.rootView = rootView;
    this.advanceSearchBackgroundView = advanceSearchBackgroundView;
    this.advancedSearchHeaderContainer = advancedSearchHeaderContainer;
    this.advancedSearchLayout = advancedSearchLayout;
    this.amountFromEditText = amountFromEditText;
    this.anchorView = anchorView;
    this.appBarLayout = appBarLayout;
    this.connectionErrorContainer = connectionErrorContainer;
    this.dateFromEditText = dateFromEditText;
    this.dateToEditText = dateToEditText;
    this.internalAmountFromTextView = internalAmountFromTextView;
    this.internalDateFromTextView = internalDateFromTextView;
    this.internalShowTextView = internalShowTextView;
    this.listContainerLayout = listContainerLayout;
    this.othersControllersContainerLayout = othersControllersContainerLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.queryContainerLayout = queryContainerLayout;
    this.searchByAmountTextView = searchByAmountTextView;
    this.searchByDateTextView = searchByDateTextView;
    this.searchByKeywordEditText = searchByKeywordEditText;
    this.toolbar = toolbar;
    this.transactionSearchAmountToEditText = transactionSearchAmountToEditText;
    this.transactionTypeSpinner = transactionTypeSpinner;
    this.transactionsRecyclerView = transactionsRecyclerView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false: no parent layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived; the view is never attached during
    // inflation itself.
    View root = inflater.inflate(R.layout.activity_transaction_search, parent, false);
    // When the flag is true a null parent makes addView throw a NullPointerException, after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionSearchBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // The 23 lookups run in the order below; the first null breaks out with id set to its ID, so
    // later views are never checked and only one failure is reported.
    missingId: {
      id = R.id.advance_search_background_view;
      // No cast here or on anchorView, so neither lookup can fail with ClassCastException.
      View advanceSearchBackgroundView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advanceSearchBackgroundView == null) {
        break missingId;
      }

      id = R.id.advanced_search_header_container;
      LinearLayout advancedSearchHeaderContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advancedSearchHeaderContainer == null) {
        break missingId;
      }

      id = R.id.advanced_search_layout;
      View advancedSearchLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advancedSearchLayout == null) {
        break missingId;
      }
      // Reached only once the included root exists; anything the nested bind throws propagates out
      // unchanged.
      DateRangeFormBinding binding_advancedSearchLayout = DateRangeFormBinding.bind(advancedSearchLayout);

      id = R.id.amountFromEditText;
      TextInputEditText amountFromEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountFromEditText == null) {
        break missingId;
      }

      id = R.id.anchorView;
      View anchorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.connectionErrorContainer;
      View connectionErrorContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorContainer == null) {
        break missingId;
      }
      // Same pattern as the advanced-search layout: find the included root first, then let its own
      // bind resolve its children.
      ConnectionErrorBinding binding_connectionErrorContainer = ConnectionErrorBinding.bind(connectionErrorContainer);

      id = R.id.dateFromEditText;
      TextView dateFromEditText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateFromEditText == null) {
        break missingId;
      }

      id = R.id.dateToEditText;
      TextView dateToEditText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateToEditText == null) {
        break missingId;
      }

      id = R.id.internalAmountFromTextView;
      TextView internalAmountFromTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internalAmountFromTextView == null) {
        break missingId;
      }

      id = R.id.internalDateFromTextView;
      TextView internalDateFromTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internalDateFromTextView == null) {
        break missingId;
      }

      id = R.id.internalShowTextView;
      TextView internalShowTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internalShowTextView == null) {
        break missingId;
      }

      id = R.id.listContainerLayout;
      NestedScrollView listContainerLayout = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listContainerLayout == null) {
        break missingId;
      }

      id = R.id.othersControllersContainerLayout;
      LinearLayout othersControllersContainerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (othersControllersContainerLayout == null) {
        break missingId;
      }

      // The root is cast mid-sequence, so a root that is not a CoordinatorLayout fails here with
      // ClassCastException after the first twelve children were found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.queryContainerLayout;
      RelativeLayout queryContainerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (queryContainerLayout == null) {
        break missingId;
      }

      id = R.id.search_by_amount_text_view;
      TextView searchByAmountTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchByAmountTextView == null) {
        break missingId;
      }

      id = R.id.search_by_date_text_view;
      TextView searchByDateTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchByDateTextView == null) {
        break missingId;
      }

      id = R.id.search_by_keyword_edit_text;
      TextInputEditText searchByKeywordEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchByKeywordEditText == null) {
        break missingId;
      }

      // R.id.toolbar is shared with other layouts, so this lookup finds whichever view under this
      // root carries that ID.
      id = R.id.toolbar;
      KBToolbar toolbar = (KBToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionSearchAmountToEditText;
      TextInputEditText transactionSearchAmountToEditText = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionSearchAmountToEditText == null) {
        break missingId;
      }

      id = R.id.transactionTypeSpinner;
      Spinner transactionTypeSpinner = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeSpinner == null) {
        break missingId;
      }

      id = R.id.transactionsRecyclerView;
      RecyclerView transactionsRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecyclerView == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; several adjacent parameters share a
      // type, such as the TextViews, so a swap would still compile and silently bind the wrong
      // views.
      return new TransactionSearchBinding((CoordinatorLayout) rootView, advanceSearchBackgroundView,
          advancedSearchHeaderContainer, binding_advancedSearchLayout, amountFromEditText,
          anchorView, appBarLayout, binding_connectionErrorContainer, dateFromEditText,
          dateToEditText, internalAmountFromTextView, internalDateFromTextView,
          internalShowTextView, listContainerLayout, othersControllersContainerLayout,
          coordinatorLayout, progressBar, queryContainerLayout, searchByAmountTextView,
          searchByDateTextView, searchByKeywordEditText, toolbar,
          transactionSearchAmountToEditText, transactionTypeSpinner, transactionsRecyclerView);
    }
    // For example, if the spinner is absent, id still holds R.id.transactionTypeSpinner and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
