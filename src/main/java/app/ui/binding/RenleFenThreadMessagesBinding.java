/*
 * Binds the fragment_secure_mail_thread_messages layout: a RelativeLayout root with an app bar and
 * toolbar, a RecyclerView, a circular progress indicator and an included error layout. inflate
 * builds the tree and calls bind. bind looks up each view in order, wraps the error layout and the
 * toolbar in their own bindings, and passes them all to the private constructor. The instance
 * holds only these final references and adds no state beyond the view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RenleFenThreadMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private RenleFenThreadMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectionErrorBinding connectionErrorLayout,
      @NonNull RecyclerView messagesRecyclerView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull AppBarLayout appBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.connectionErrorLayout = connectionErrorLayout;
    this.messagesRecyclerView = messagesRecyclerView;
    this.progressIndicator = progressIndicator;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenleFenThreadMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the same attached result, but
    // parent has to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_secure_mail_thread_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenleFenThreadMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.kb_connection_error_layout;
      View kbConnectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorLayout == null) {
        break missingId;
      }
      // The error layout is the first view checked and is bound immediately, so a layout without
      // it fails before the RecyclerView is looked up.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(kbConnectionErrorLayout);

      id = R.id.kb_messages_recycler_view;
      RecyclerView messagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messagesRecyclerView == null) {
        break missingId;
      }

      // kb_progress_bar is also looked up by other bindings in this package. The lookup searches
      // only under this rootView, so each binding finds its own indicator.
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.message_thread_msg_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.message_thread_msg_toolbar;
      View messageThreadMsgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadMsgToolbar == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so its nested ToolbarBinding.bind is the last place a
      // missing view can be reported before the constructor runs.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(messageThreadMsgToolbar);

      return new RenleFenThreadMessagesBinding((RelativeLayout) rootView,
          binding_connectionErrorLayout, messagesRecyclerView, progressIndicator, appBar,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
