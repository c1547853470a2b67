/*
 * Wraps a header-style screen: a toolbar, a title, a subtitle, an options image, a
 * where-is-my-code button, and the containers around them. bind resolves eight child IDs in order
 * and builds the holder only when all are present; otherwise it throws a NullPointerException
 * naming the first absent ID. The root is kept as a plain View, so no root cast is made and a root
 * of any view type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderScreenBinding implements ViewBinding {
  /**
   * This is typed View rather than a layout class because bind passes the root through without a
   * cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView optionsImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final KBToolbar toolbar;

  @NonNull
  public final Button whereIsMyCodeButton;

  private HeaderScreenBinding(@NonNull View rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout contentContainer, @NonNull ConstraintLayout headerContainer,
      @NonNull ImageView optionsImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull KBToolbar toolbar,
      @NonNull Button whereIsMyCodeButton) {
    this.rootView = rootView;
    this.container = container;
    this.contentContainer = contentContainer;
    this.headerContainer = headerContainer;
    this.optionsImageView = optionsImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.whereIsMyCodeButton = whereIsMyCodeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The first null jumps past the return to the throw. For example, if kb_toolbar is absent, the
    // kb_where_is_my_code_button lookup never runs and the message names kb_toolbar.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.kb_header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.kb_options_image_view;
      ImageView optionsImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionsImageView == null) {
        break missingId;
      }

      id = R.id.kb_subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.kb_toolbar;
      KBToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.kb_where_is_my_code_button;
      Button whereIsMyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (whereIsMyCodeButton == null) {
        break missingId;
      }

      // rootView is passed uncast, which matches the View-typed root field and getRoot's return
      // type.
      return new HeaderScreenBinding(rootView, container, contentContainer, headerContainer,
          optionsImageView, subtitleTextView, titleTextView, toolbar, whereIsMyCodeButton);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
