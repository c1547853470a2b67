/*
 * Holds typed references to the views of a layout whose root is a CoordinatorLayout, so callers
 * can reach them without searching by id again. The static bind method walks a fixed list of ids
 * under the given root and wraps five of the found views in their own binding classes. It then
 * passes everything to the private constructor. The first id it cannot find stops the walk, and a
 * NullPointerException names that id. getRoot returns the same root that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so the
 * references a binding holds never change after bind returns.
 */
public final class BrareMexBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding built from the view at R.id.kb_account_alerts_bottom_divisor, not a
   * view; pendingBottomDivider has the same type but comes from a different id.
   */
  public final DivisorBinding brareMexBottomDivider;

  public final RelativeLayout brareMexContainer;

  public final TextView brareMexSubtitle;

  public final TextView brareMexTitle;

  public final ConnectionErrorBinding errorContainer;

  public final LinearLayout mainContainer;

  public final SwitchContainerBinding notificationsContainer;

  public final DivisorBinding pendingBottomDivider;

  public final RelativeLayout pendingTransactionsContainer;

  public final CircularProgressIndicator progressBar;

  /**
   * Built from the view at R.id.kb_secure_mail_notifications_container and wrapped by
   * SwitchItemBinding, unlike notificationsContainer, which is wrapped by SwitchContainerBinding.
   */
  public final SwitchItemBinding renleFenNotifications;

  /**
   * Resolved from R.id.kb_subtitle_text_view, the same id HeaderRowBinding looks up;
   * findChildViewById returns a single view, so only one match is bound even if the tree holds
   * several views with this id.
   */
  public final TextView subtitleText;

  public final TextView titleText;

  public final KBToolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so none of the plain view
   * arguments is ever null here.
   */
  private BrareMexBinding(CoordinatorLayout rootView,
      DivisorBinding brareMexBottomDivider,
      RelativeLayout brareMexContainer, TextView brareMexSubtitle,
      TextView brareMexTitle, ConnectionErrorBinding errorContainer,
      LinearLayout mainContainer, SwitchContainerBinding notificationsContainer,
      DivisorBinding pendingBottomDivider,
      RelativeLayout pendingTransactionsContainer,
      CircularProgressIndicator progressBar,
      SwitchItemBinding renleFenNotifications, TextView subtitleText,
      TextView titleText, KBToolbar toolbar) {
    this.rootView = rootView;
    this.brareMexBottomDivider = brareMexBottomDivider;
    this.brareMexContainer = brareMexContainer;
    this.brareMexSubtitle = brareMexSubtitle;
    this.brareMexTitle = brareMexTitle;
    this.errorContainer = errorContainer;
    this.mainContainer = mainContainer;
    this.notificationsContainer = notificationsContainer;
    this.pendingBottomDivider = pendingBottomDivider;
    this.pendingTransactionsContainer = pendingTransactionsContainer;
    this.progressBar = progressBar;
    this.renleFenNotifications = renleFenNotifications;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the root of this layout and is a CoordinatorLayout. Lookups run in a
   * fixed order and stop at the first id not found, so later ids are never checked. For example,
   * if kb_account_alerts_container is absent, the divider has already been bound, id still holds
   * R.id.kb_account_alerts_container at the break, and the exception names that resource.
   */
  public static BrareMexBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    // The labelled block works as a forward jump: each break goes straight to the error path after
    // the block, and a successful bind leaves only through the return inside it.
    missingId: {
      id = R.id.kb_account_alerts_bottom_divisor;
      View brareMexBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (brareMexBottomDivider == null) {
        break missingId;
      }
      // The found view is wrapped only after its null check, so any exception from
      // DivisorBinding.bind propagates from here before any later id is looked up.
      DivisorBinding binding_brareMexBottomDivider = DivisorBinding.bind(brareMexBottomDivider);

      id = R.id.kb_account_alerts_container;
      RelativeLayout brareMexContainer = ViewBindings.findChildViewById(rootView, id);
      if (brareMexContainer == null) {
        break missingId;
      }

      id = R.id.kb_account_alerts_subtitle_text_view;
      TextView brareMexSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (brareMexSubtitle == null) {
        break missingId;
      }

      id = R.id.kb_account_alerts_title_text_view;
      TextView brareMexTitle = ViewBindings.findChildViewById(rootView, id);
      if (brareMexTitle == null) {
        break missingId;
      }

      id = R.id.kb_error_container;
      // Fetched as a plain View because it is handed to ConnectionErrorBinding.bind rather than
      // stored directly.
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      ConnectionErrorBinding binding_errorContainer = ConnectionErrorBinding.bind(errorContainer);

      id = R.id.kb_main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_notifications_container;
      View notificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContainer == null) {
        break missingId;
      }
      SwitchContainerBinding binding_notificationsContainer = SwitchContainerBinding.bind(notificationsContainer);

      id = R.id.kb_pending_transactions_bottom_divisor;
      View pendingBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (pendingBottomDivider == null) {
        break missingId;
      }
      DivisorBinding binding_pendingBottomDivider = DivisorBinding.bind(pendingBottomDivider);

      id = R.id.kb_pending_transactions_container;
      RelativeLayout pendingTransactionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingTransactionsContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_notifications_container;
      View renleFenNotifications = ViewBindings.findChildViewById(rootView, id);
      if (renleFenNotifications == null) {
        break missingId;
      }
      SwitchItemBinding binding_renleFenNotifications = SwitchItemBinding.bind(renleFenNotifications);

      id = R.id.kb_subtitle_text_view;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the last lookup, so a missing toolbar is reported only when every earlier view was
      // found.
      id = R.id.toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a CoordinatorLayout passes every
      // lookup and then fails with ClassCastException instead of the missing-view message.
      return new BrareMexBinding((CoordinatorLayout) rootView, binding_brareMexBottomDivider,
          brareMexContainer, brareMexSubtitle, brareMexTitle,
          binding_errorContainer, mainContainer, binding_notificationsContainer,
          binding_pendingBottomDivider, pendingTransactionsContainer, progressBar,
          binding_renleFenNotifications, subtitleText, titleText, toolbar);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/entry name, for example one ending in id/kb_progress_bar, so the message can
    // name the view.
    String missingId = rootView.getResources().getResourceName(id);
    // It is unchecked, so callers are not forced to handle it; a layout lacking a required view
    // fails at bind time instead of on first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
