/*
 * Binds the fragment_pending_transaction_cms layout: a scrollable message area with its text view,
 * a progress bar, and three included layouts that are each wrapped in their own binding. bind
 * finds each child under the RelativeLayout root in a fixed order. It builds a nested binding as
 * soon as that included view is found, and throws with the first id it cannot find. inflate is the
 * entry point when no tree exists yet.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class PendingTransactionCmsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ScrollView cmsMessageContainer;

  public final TextView cmsMessageText;

  /**
   * This field and the next two hold nested bindings instead of raw views; their included roots
   * are found by the ids kb_connection_error_layout, kb_divisor and kb_header_container.
   */
  public final ConnectionErrorBinding connectionError;

  public final DivisorBinding divider;

  public final HeaderRowBinding header;

  public final CircularProgressIndicator progressBar;

  private PendingTransactionCmsBinding(RelativeLayout rootView, ScrollView cmsMessageContainer,
      TextView cmsMessageText, ConnectionErrorBinding connectionError, DivisorBinding divider,
      HeaderRowBinding header, CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.cmsMessageContainer = cmsMessageContainer;
    this.cmsMessageText = cmsMessageText;
    this.connectionError = connectionError;
    this.divider = divider;
    this.header = header;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PendingTransactionCmsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_cms_message_container;
      ScrollView cmsMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmsMessageContainer == null) {
        break missingId;
      }

      id = R.id.kb_cms_message_text_view;
      TextView cmsMessageText = ViewBindings.findChildViewById(rootView, id);
      if (cmsMessageText == null) {
        break missingId;
      }

      id = R.id.kb_connection_error_layout;
      View connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }
      // The nested bind runs at once, so its work happens before the divider and header ids are
      // checked.
      ConnectionErrorBinding binding_connectionError = ConnectionErrorBinding.bind(connectionError);

      id = R.id.kb_divisor;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      DivisorBinding binding_divider = DivisorBinding.bind(divider);

      id = R.id.kb_header_container;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderRowBinding binding_header = HeaderRowBinding.bind(header);

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All six lookups passed; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new PendingTransactionCmsBinding((RelativeLayout) rootView, cmsMessageContainer,
          cmsMessageText, binding_connectionError, binding_divider, binding_header, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is given to the inflater for layout params, but attachToRoot is false, so the inflated
   * root comes back rather than parent. The root is attached only when attachToParent is true.
   */
  public static PendingTransactionCmsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pending_transaction_cms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
