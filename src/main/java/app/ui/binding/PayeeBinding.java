/*
 * Binds the fragment_payee layout, rooted at a DrawShadowFrameLayout, to thirteen typed child
 * views. These cover three text inputs, each with its edit field and its input layout, plus a fake
 * input layout, a save switch, a button, two text views, a scroll container and a swipe refresh
 * layout. inflate creates the tree and passes the root to bind. bind looks up every id in a fixed
 * order, stops at the first absent one and throws with its resource name. On success it returns an
 * instance holding every view in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;
import nz.co.sytevio.mobile.ui.widgets.KBFakeInputLayout;
import nz.co.sytevio.mobile.ui.widgets.KBTextInputLayout;

public final class PayeeBinding implements ViewBinding {
  /**
   * bind casts the root to DrawShadowFrameLayout, so a layout whose top view has another type
   * throws ClassCastException after all lookups pass.
   */
  @NonNull
  private final DrawShadowFrameLayout rootView;

  /**
   * Edit field for the account entry; its wrapping input layout is kbAccountInputLayout, and both
   * are looked up separately by their own ids.
   */
  @NonNull
  public final TextInputEditText kbAccountEditText;

  @NonNull
  public final KBTextInputLayout kbAccountInputLayout;

  @NonNull
  public final Button kbAddPayeeButton;

  @NonNull
  public final TextView kbClosedBillerTextView;

  @NonNull
  public final TextInputEditText kbDescriptionEditText;

  @NonNull
  public final KBTextInputLayout kbDescriptionInputLayout;

  /**
   * Named kbMainContainer like a field in EditTaxDetailsBinding, but here it is a ScrollView found
   * under this layout's kb_main_container id.
   */
  @NonNull
  public final ScrollView kbMainContainer;

  @NonNull
  public final TextInputEditText kbNameEditText;

  @NonNull
  public final KBTextInputLayout kbNameInputLayout;

  @NonNull
  public final SwitchCompat kbSaveSwitch;

  /**
   * A KBFakeInputLayout rather than a text input; no edit field is bound alongside it.
   */
  @NonNull
  public final KBFakeInputLayout kbStatementInputLayout;

  @NonNull
  public final SwipeRefreshLayout kbSwipeLayout;

  @NonNull
  public final TextView kbTitleTextView;

  /**
   * Three TextInputEditText, three KBTextInputLayout and two TextView parameters share types, so
   * reordering either this list or the call in bind would compile and mismatch views.
   */
  private PayeeBinding(@NonNull DrawShadowFrameLayout rootView,
      @NonNull TextInputEditText kbAccountEditText,
      @NonNull KBTextInputLayout kbAccountInputLayout, @NonNull Button kbAddPayeeButton,
      @NonNull TextView kbClosedBillerTextView,
      @NonNull TextInputEditText kbDescriptionEditText,
      @NonNull KBTextInputLayout kbDescriptionInputLayout, @NonNull ScrollView kbMainContainer,
      @NonNull TextInputEditText kbNameEditText, @NonNull KBTextInputLayout kbNameInputLayout,
      @NonNull SwitchCompat kbSaveSwitch, @NonNull KBFakeInputLayout kbStatementInputLayout,
      @NonNull SwipeRefreshLayout kbSwipeLayout, @NonNull TextView kbTitleTextView) {
    this.rootView = rootView;
    this.kbAccountEditText = kbAccountEditText;
    this.kbAccountInputLayout = kbAccountInputLayout;
    this.kbAddPayeeButton = kbAddPayeeButton;
    this.kbClosedBillerTextView = kbClosedBillerTextView;
    this.kbDescriptionEditText = kbDescriptionEditText;
    this.kbDescriptionInputLayout = kbDescriptionInputLayout;
    this.kbMainContainer = kbMainContainer;
    this.kbNameEditText = kbNameEditText;
    this.kbNameInputLayout = kbNameInputLayout;
    this.kbSaveSwitch = kbSaveSwitch;
    this.kbStatementInputLayout = kbStatementInputLayout;
    this.kbSwipeLayout = kbSwipeLayout;
    this.kbTitleTextView = kbTitleTextView;
  }

  @Override
  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the inflated root for bind, while parent, if given,
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_payee, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayeeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the code after the block can name the first absent view.
    // For example, if only kb_save_switch is missing, the ten lookups before it succeed and the
    // message names kb_save_switch.
    missingId: {
      id = R.id.kb_account_edit_text;
      // findChildViewById infers the declared type, so a view of another type under this id throws
      // ClassCastException here instead of counting as missing.
      TextInputEditText kbAccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (kbAccountEditText == null) {
        break missingId;
      }

      id = R.id.kb_account_input_layout;
      KBTextInputLayout kbAccountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbAccountInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_add_payee_button;
      Button kbAddPayeeButton = ViewBindings.findChildViewById(rootView, id);
      if (kbAddPayeeButton == null) {
        break missingId;
      }

      id = R.id.kb_closed_biller_text_view;
      TextView kbClosedBillerTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbClosedBillerTextView == null) {
        break missingId;
      }

      id = R.id.kb_description_edit_text;
      TextInputEditText kbDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (kbDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.kb_description_input_layout;
      KBTextInputLayout kbDescriptionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbDescriptionInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_main_container;
      ScrollView kbMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (kbMainContainer == null) {
        break missingId;
      }

      id = R.id.kb_name_edit_text;
      TextInputEditText kbNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (kbNameEditText == null) {
        break missingId;
      }

      id = R.id.kb_name_input_layout;
      KBTextInputLayout kbNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbNameInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_save_switch;
      SwitchCompat kbSaveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (kbSaveSwitch == null) {
        break missingId;
      }

      id = R.id.kb_statement_input_layout;
      KBFakeInputLayout kbStatementInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbStatementInputLayout == null) {
        break missingId;
      }

      id = R.id.kb_swipe_layout;
      SwipeRefreshLayout kbSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbSwipeLayout == null) {
        break missingId;
      }

      id = R.id.kb_title_text_view;
      TextView kbTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (kbTitleTextView == null) {
        break missingId;
      }

      // Argument order follows the constructor exactly; paired edit fields and input layouts
      // alternate by type, which keeps same-typed neighbours apart.
      return new PayeeBinding((DrawShadowFrameLayout) rootView, kbAccountEditText,
          kbAccountInputLayout, kbAddPayeeButton, kbClosedBillerTextView, kbDescriptionEditText,
          kbDescriptionInputLayout, kbMainContainer, kbNameEditText, kbNameInputLayout, kbSaveSwitch,
          kbStatementInputLayout, kbSwipeLayout, kbTitleTextView);
    }
    // Builds the message from the resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
