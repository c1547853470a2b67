/*
 * Binds the fragment_secure_mail_threads layout: an app bar, a toolbar, a RecyclerView, a
 * TextView, a progress indicator and an included error layout, all under a RelativeLayout root. It
 * follows the same sequence as RenleFenThreadMessagesBinding, with the extra TextView and
 * different app bar and toolbar ids. Both use the same error and toolbar binding classes. inflate
 * builds the tree, bind resolves the views, and the constructor stores them in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RenleFenThreadsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectionErrorBinding connectionErrorLayout;

  @NonNull
  public final TextView noMessagesText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView threadsRecyclerView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Parameters follow the same order as bind's lookups, error layout first and toolbar last, so a
   * new view should go in at the same position in both.
   */
  private RenleFenThreadsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectionErrorBinding connectionErrorLayout, @NonNull TextView noMessagesText,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RecyclerView threadsRecyclerView, @NonNull AppBarLayout appBar,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.connectionErrorLayout = connectionErrorLayout;
    this.noMessagesText = noMessagesText;
    this.progressIndicator = progressIndicator;
    this.threadsRecyclerView = threadsRecyclerView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenleFenThreadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_secure_mail_threads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenleFenThreadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.kb_connection_error_layout;
      View kbConnectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorLayout == null) {
        break missingId;
      }
      // The error layout is bound at once, so a view missing inside it throws from
      // ConnectionErrorBinding.bind before kb_no_messages_text_view is checked.
      ConnectionErrorBinding binding_connectionErrorLayout = ConnectionErrorBinding.bind(kbConnectionErrorLayout);

      id = R.id.kb_no_messages_text_view;
      TextView noMessagesText = ViewBindings.findChildViewById(rootView, id);
      if (noMessagesText == null) {
        break missingId;
      }

      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.kb_threads_recycler_view;
      RecyclerView threadsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (threadsRecyclerView == null) {
        break missingId;
      }

      // The app bar and toolbar ids differ from those in the thread-messages layout
      // (message_thread_app_bar rather than message_thread_msg_app_bar), so each layout must keep
      // its own pair.
      id = R.id.message_thread_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.message_thread_toolbar;
      View messageThreadToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(messageThreadToolbar);

      return new RenleFenThreadsBinding((RelativeLayout) rootView, binding_connectionErrorLayout,
          noMessagesText, progressIndicator, threadsRecyclerView, appBar, binding_toolbar);
    }
    // For a layout lacking only the RecyclerView, id equals kb_threads_recycler_view here and the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
