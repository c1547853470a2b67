/*
 * Provides typed access to fragment_prelogin_galtetor, a ScrollView screen with a title, question
 * and attempts labels, an answer container, a submit button and top and bottom progress
 * indicators. inflate creates the layout and passes it to bind. bind checks eight child ids in a
 * fixed order, and only after all are found does it cast the root and call the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_prelogin_galtetor, all required. bind either returns a fully filled
 * instance or throws, so no public field is ever null.
 */
public final class PreloginGaltetorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the galtetor_answer_container id. The constructor receives it under the parameter
   * name answerContainer.
   */
  @NonNull
  public final LinearLayout galtetorAnswerContainer;

  @NonNull
  public final TextView attemptsLabel;

  @NonNull
  public final CircularProgressIndicator bottomProgress;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView questionLabel;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CircularProgressIndicator topProgress;

  /**
   * Uses the kb_title_text_view id, which other bindings here read as a plain TextView. In this
   * layout the view must be a KBTitleTextView, or the cast in bind fails.
   */
  @NonNull
  public final KBTitleTextView titleTextView;

  /**
   * Parameters follow the lookup order in bind, not the order the fields are declared. If either
   * order is changed, the call at the end of bind must be changed to match.
   */
  private PreloginGaltetorBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout mainContainer, @NonNull CircularProgressIndicator bottomProgress,
      @NonNull CircularProgressIndicator topProgress, @NonNull KBTitleTextView titleTextView,
      @NonNull LinearLayout answerContainer, @NonNull TextView attemptsLabel,
      @NonNull TextView questionLabel, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.galtetorAnswerContainer = answerContainer;
    this.attemptsLabel = attemptsLabel;
    this.bottomProgress = bottomProgress;
    this.mainContainer = mainContainer;
    this.questionLabel = questionLabel;
    this.submitButton = submitButton;
    this.topProgress = topProgress;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreloginGaltetorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view. It is added below at most once,
    // and only when parent is non-null.
    View root = inflater.inflate(R.layout.fragment_prelogin_galtetor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreloginGaltetorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.kb_main_container;
      LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.kb_progress_bottom;
      CircularProgressIndicator bottomProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.kb_progress_top;
      CircularProgressIndicator topProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      KBTitleTextView titleTextView = (KBTitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // From here the lookups use galtetor_-prefixed ids instead of kb_-prefixed ones. Each name
      // must match the layout exactly.
      id = R.id.galtetor_answer_container;
      LinearLayout answerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.galtetor_attempts_label;
      TextView attemptsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attemptsLabel == null) {
        break missingId;
      }

      id = R.id.galtetor_question_label;
      TextView questionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionLabel == null) {
        break missingId;
      }

      // This is the last of eight lookups. A missing submit button leaves id at
      // galtetor_submit_button after seven successful lookups.
      id = R.id.galtetor_submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Arguments are passed in constructor parameter order, which matches the lookup order above:
      // mainContainer, bottomProgress, topProgress and titleTextView, then the four galtetor
      // views.
      return new PreloginGaltetorBinding((ScrollView) rootView, mainContainer, bottomProgress,
          topProgress, titleTextView, answerContainer, attemptsLabel, questionLabel, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
