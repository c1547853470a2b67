/*
 * Binds the FrameLayout-rooted layout R.layout.list_item_radio_button, which holds a radio button,
 * an image and two text views. inflate creates the tree and passes its root to bind. bind resolves
 * the four ids in a fixed order, throws on the first absent one, and otherwise stores the views in
 * final fields through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

/**
 * A view binding class for the layout file R.layout.list_item_radio_button
 */
public final class RadioButtonListItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Typed AppCompatRadioButton, so the view at kb_list_item_rb must be that class or a subclass;
   * otherwise the generic lookup's cast throws ClassCastException in bind.
   */
  public final AppCompatRadioButton radioButton;

  public final ImageView radioImage;

  public final TextView radioSubtitle;

  public final TextView radioTitle;

  private RadioButtonListItemBinding(FrameLayout rootView,
      AppCompatRadioButton radioButton, ImageView radioImage,
      TextView radioSubtitle, TextView radioTitle) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.radioImage = radioImage;
    this.radioSubtitle = radioSubtitle;
    this.radioTitle = radioTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds the layout, attaching it to parent if attachToParent is set.
   * @param parent the viewgroup to attach to
   */
  public static RadioButtonListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; adding happens just below when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of list_item_radio_button. Example: if
   * kb_list_item_rb__image_view is absent, the radio button has already been found, id holds
   * R.id.kb_list_item_rb__image_view at the break, and that name is what the exception reports.
   */
  public static RadioButtonListItemBinding bind(View rootView) {
    // id tracks the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.kb_list_item_rb;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.kb_list_item_rb__image_view;
      ImageView radioImage = ViewBindings.findChildViewById(rootView, id);
      if (radioImage == null) {
        break missingId;
      }

      id = R.id.kb_radio_button_subtitle_text_view;
      TextView radioSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (radioSubtitle == null) {
        break missingId;
      }

      id = R.id.kb_radio_button_title_text_view;
      TextView radioTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioTitle == null) {
        break missingId;
      }

      // The FrameLayout cast is the final step, so a root of another class throws
      // ClassCastException after all four lookups succeed.
      return new RadioButtonListItemBinding((FrameLayout) rootView, radioButton, radioImage,
          radioSubtitle, radioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
