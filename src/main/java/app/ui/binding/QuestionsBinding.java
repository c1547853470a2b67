/*
 * Binds a questions layout rooted in a RelativeLayout. It exposes a nested connection-error
 * binding, an empty-state text, a progress indicator and the questions RecyclerView. bind checks
 * four ids in a fixed order, and the first missing one ends the labeled block and becomes the
 * subject of the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;

public final class QuestionsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ConnectionErrorBinding connectionError;

  public final TextView emptyText;

  public final CircularProgressIndicator progressIndicator;

  public final RecyclerView questionsRecyclerView;

  private QuestionsBinding(RelativeLayout rootView, ConnectionErrorBinding connectionError,
      TextView emptyText, CircularProgressIndicator progressIndicator,
      RecyclerView questionsRecyclerView) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.emptyText = emptyText;
    this.progressIndicator = progressIndicator;
    this.questionsRecyclerView = questionsRecyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static QuestionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.kb_connection_error_container;
      View kbConnectionErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbConnectionErrorContainer == null) {
        break missingId;
      }
      // The connection-error subview is bound right away, so it becomes a nested binding before
      // the remaining lookups in this layout run.
      ConnectionErrorBinding connectionError = ConnectionErrorBinding.bind(kbConnectionErrorContainer);

      id = R.id.kb_empty_text_view;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // kb_progress_bar is the same id used in the card and insurance layouts. Each lookup
      // searches only under its own root, so the shared name resolves within this tree.
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.kb_questions_recyclerview;
      RecyclerView questionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (questionsRecyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all four views have been found. A wrong
      // root type therefore surfaces as ClassCastException rather than a missing-view error.
      return new QuestionsBinding((RelativeLayout) rootView, connectionError, emptyText,
          progressIndicator, questionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
