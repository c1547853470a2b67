/*
 * Resolves a form's views from a root the caller has already inflated, since there is no inflate
 * method here. The form has two TextInputLayouts with TextInputEditTexts, a KBTitleEditTextView,
 * several TextViews, an ImageButton, a Button, a ViewPager and a progress indicator. bind looks up
 * sixteen children in a fixed order, wraps the two dividers in DivisorBinding, and casts the root
 * to RelativeLayout for the private constructor. The first missing id stops the search and is
 * reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBTitleEditTextView;

public final class SetGoalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DivisorBinding divisor;

  /**
   * The edit text and its TextInputLayout, nameInputLayout, are looked up independently, so code
   * can reach the text field without going through the layout.
   */
  @NonNull
  public final TextInputEditText accountNameEdit;

  /**
   * findChildViewById returns its generic type unchecked, so a view of another class under this id
   * throws ClassCastException at the assignment in bind rather than returning null.
   */
  @NonNull
  public final KBTitleEditTextView amountEdit;

  @NonNull
  public final TextView amountHint;

  @NonNull
  public final TextView amountWarning;

  @NonNull
  public final DivisorBinding bottomDivisor;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final ImageButton deleteDeadlineButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final Button setGoalButton;

  /**
   * Paired with startingAmountLayout and startingAmountHint; all three are separate lookups, and
   * any one of them missing fails the whole bind.
   */
  @NonNull
  public final TextInputEditText startingAmountEdit;

  @NonNull
  public final TextView startingAmountHint;

  @NonNull
  public final TextInputLayout startingAmountLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind. Argument order must match the call in bind exactly,
   * because neighbouring parameters share types (several TextViews, two TextInputEditTexts, two
   * DivisorBindings) and a swap would still compile.
   */
  private SetGoalBinding(@NonNull RelativeLayout rootView, @NonNull DivisorBinding divisor,
      @NonNull TextInputEditText accountNameEdit, @NonNull KBTitleEditTextView amountEdit,
      @NonNull TextView amountHint, @NonNull TextView amountWarning,
      @NonNull DivisorBinding bottomDivisor, @NonNull TextView deadlineText,
      @NonNull ImageButton deleteDeadlineButton, @NonNull TextView hintText,
      @NonNull TextInputLayout nameInputLayout, @NonNull CircularProgressIndicator progressBar,
      @NonNull Button setGoalButton, @NonNull TextInputEditText startingAmountEdit,
      @NonNull TextView startingAmountHint, @NonNull TextInputLayout startingAmountLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.divisor = divisor;
    this.accountNameEdit = accountNameEdit;
    this.amountEdit = amountEdit;
    this.amountHint = amountHint;
    this.amountWarning = amountWarning;
    this.bottomDivisor = bottomDivisor;
    this.deadlineText = deadlineText;
    this.deleteDeadlineButton = deleteDeadlineButton;
    this.hintText = hintText;
    this.nameInputLayout = nameInputLayout;
    this.progressBar = progressBar;
    this.setGoalButton = setGoalButton;
    this.startingAmountEdit = startingAmountEdit;
    this.startingAmountHint = startingAmountHint;
    this.startingAmountLayout = startingAmountLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetGoalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }
      // The first divider is wrapped immediately, so any failure in DivisorBinding.bind happens
      // before the other fifteen ids are searched.
      DivisorBinding binding_divisor = DivisorBinding.bind(divisor);

      id = R.id.kb_account_name_edit_text;
      TextInputEditText accountNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountNameEdit == null) {
        break missingId;
      }

      id = R.id.kb_amount_edit_text;
      KBTitleEditTextView amountEdit = ViewBindings.findChildViewById(rootView, id);
      if (amountEdit == null) {
        break missingId;
      }

      id = R.id.kb_amount_hint_text_view;
      TextView amountHint = ViewBindings.findChildViewById(rootView, id);
      if (amountHint == null) {
        break missingId;
      }

      id = R.id.kb_amount_warning_text_view;
      TextView amountWarning = ViewBindings.findChildViewById(rootView, id);
      if (amountWarning == null) {
        break missingId;
      }

      id = R.id.kb_bottom_divisor;
      View bottomDivisor = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_bottomDivisor = DivisorBinding.bind(bottomDivisor);

      id = R.id.kb_deadline_text_view;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.kb_delete_deadline_image_button;
      ImageButton deleteDeadlineButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeadlineButton == null) {
        break missingId;
      }

      id = R.id.kb_hint_text_view;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.kb_name_input_layout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      // The same id name is used by DirectDebitDetailsBinding; lookups are limited to each
      // binding's own root, so the two layouts do not interfere.
      id = R.id.kb_progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.kb_set_goal_button;
      Button setGoalButton = ViewBindings.findChildViewById(rootView, id);
      if (setGoalButton == null) {
        break missingId;
      }

      id = R.id.kb_starting_amount_edit_text;
      TextInputEditText startingAmountEdit = ViewBindings.findChildViewById(rootView, id);
      if (startingAmountEdit == null) {
        break missingId;
      }

      id = R.id.kb_starting_amount_hint_text_view;
      TextView startingAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (startingAmountHint == null) {
        break missingId;
      }

      id = R.id.kb_starting_amount_input_layout;
      TextInputLayout startingAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (startingAmountLayout == null) {
        break missingId;
      }

      id = R.id.kb_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here, after
      // all sixteen lookups pass.
      return new SetGoalBinding((RelativeLayout) rootView, binding_divisor, accountNameEdit,
          amountEdit, amountHint, amountWarning, binding_bottomDivisor, deadlineText,
          deleteDeadlineButton, hintText, nameInputLayout, progressBar, setGoalButton,
          startingAmountEdit, startingAmountHint, startingAmountLayout, viewPager);
    }
    // Example: if every view up to kb_hint_text_view exists but kb_name_input_layout does not, the
    // message ends with id/kb_name_input_layout, and the progress bar, button, starting amount
    // views and pager are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
