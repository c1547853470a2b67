/*
 * Binds an already inflated screen tree to typed, public fields so callers reach each widget
 * through a field instead of looking up ids themselves. The static bind method searches the given
 * root for each required id in a fixed order. It wraps the divider and connection-error
 * sub-layouts in their own binding classes, and only after every lookup succeeds does it pass all
 * results to the private constructor. If an id is not found, bind stops at that id and throws a
 * NullPointerException naming the missing resource. The resulting object only holds references and
 * never searches the tree again, so it stays tied to the root it was built from.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;
import nz.co.sytevio.mobile.ui.widgets.GoalWidget;
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances can be made only through bind, because the constructor is private, so any instance has
 * passed every null check in bind. Its directly looked-up view fields are therefore non-null.
 * Fields are final and public, so callers read widgets directly but cannot replace them after
 * binding.
 */
public final class GoalSavingsBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it was
     * given to this type, so the root must be a DrawShadowFrameLayout or a subclass.
     */
    private final DrawShadowFrameLayout rootView;

    public final Button addGoalButton;

    public final ImageView amountImageView;

    public final TextView amountSavedTextView;

    public final TextView amountTextView;

    /**
     * Holds the result of ConnectionErrorBinding.bind applied to the child found under the
     * connection-error id, not the raw view. Reach the underlying views through that binding's own
     * fields.
     */
    public final ConnectionErrorBinding connectionErrorContainer;

    public final RelativeLayout endDateContainer;

    /**
     * Each DivisorBinding field here comes from a separate DivisorBinding.bind call on its own
     * child view, found under its own id.
     */
    public final DivisorBinding endDateDivisor;

    public final ImageView endDateImageView;

    public final TextView endDateLabelTextView;

    public final TextView endDateTextView;

    public final TextView formattedTimeElapsedTextView;

    public final RelativeLayout goalAmountContainer;

    public final DivisorBinding goalDeadlineTopDivider;

    public final LinearLayout goalNotFoundContainer;

    public final TextView goalTimeLabelTextView;

    public final TextView goalTimeTextView;

    public final GoalWidget goalWidget;

    public final TextView hintTextView;

    public final ConstraintLayout mainContainer;

    public final TextView moneySavedLabelTextView;

    public final KBTitleTextView moneySavedPctTextView;

    public final NestedScrollView nestedScrollView;

    public final MaterialButton notNowButton;

    public final CircularProgressIndicator progressBar;

    public final TextView saveEachWeekLabelTextView;

    public final TextView saveEachWeekTextView;

    public final RelativeLayout startingAmountContainer;

    public final TextView startingAmountHintTextView;

    public final ImageView startingAmountImageView;

    public final TextView startingAmountTextView;

    public final DivisorBinding startingAmountTopDivider;

    public final TextView stillSaveTextView;

    public final TextView timeElapsedLabelTextView;

    public final KBTitleTextView timeElapsedPctTextView;

    public final LinearLayout timeLeftContainer;

    public final DivisorBinding timeLeftTopDivider;

    public final LinearLayout toSaveContainer;

    public final DivisorBinding toSaveTopDivider;

    /**
     * Kept as a plain View with no cast, so any view class carrying this id is accepted. Unlike
     * the other divider fields it is not wrapped in a DivisorBinding.
     */
    public final View topDivisor;

    public final DivisorBinding updateGoalBottomDivisor;

    public final Button updateGoalButton;

    public final ConstraintLayout updateGoalContainer;

    public final TextView updateGoalContentTextView;

    public final TextView updateGoalTitleTextView;

    public final DivisorBinding weeklySaveBottomDivider;

    public final LinearLayout weeklySaveContainer;

    public final DivisorBinding weeklySaveTopDivider;

    /**
     * Stores each argument as given, with no checks; all validation happens in bind before this is
     * reached. Many parameters share a type (TextView, DivisorBinding, ImageView), so a swapped
     * pair in the call from bind would still compile; the argument order there must match this
     * parameter list exactly.
     */
    private GoalSavingsBinding(DrawShadowFrameLayout rootView, Button addGoalButton,
            ImageView amountImageView, TextView amountSavedTextView, TextView amountTextView,
            ConnectionErrorBinding connectionErrorContainer, RelativeLayout endDateContainer,
            DivisorBinding endDateDivisor, ImageView endDateImageView,
            TextView endDateLabelTextView, TextView endDateTextView,
            TextView formattedTimeElapsedTextView, RelativeLayout goalAmountContainer,
            DivisorBinding goalDeadlineTopDivider, LinearLayout goalNotFoundContainer,
            TextView goalTimeLabelTextView, TextView goalTimeTextView, GoalWidget goalWidget,
            TextView hintTextView, ConstraintLayout mainContainer, TextView moneySavedLabelTextView,
            KBTitleTextView moneySavedPctTextView, NestedScrollView nestedScrollView,
            MaterialButton notNowButton, CircularProgressIndicator progressBar,
            TextView saveEachWeekLabelTextView, TextView saveEachWeekTextView,
            RelativeLayout startingAmountContainer, TextView startingAmountHintTextView,
            ImageView startingAmountImageView, TextView startingAmountTextView,
            DivisorBinding startingAmountTopDivider, TextView stillSaveTextView,
            TextView timeElapsedLabelTextView, KBTitleTextView timeElapsedPctTextView,
            LinearLayout timeLeftContainer, DivisorBinding timeLeftTopDivider,
            LinearLayout toSaveContainer, DivisorBinding toSaveTopDivider, View topDivisor,
            DivisorBinding updateGoalBottomDivisor, Button updateGoalButton,
            ConstraintLayout updateGoalContainer, TextView updateGoalContentTextView,
            TextView updateGoalTitleTextView, DivisorBinding weeklySaveBottomDivider,
            LinearLayout weeklySaveContainer, DivisorBinding weeklySaveTopDivider) {
        this.rootView = rootView;
        this.addGoalButton = addGoalButton;
        this.amountImageView = amountImageView;
        this.amountSavedTextView = amountSavedTextView;
        this.amountTextView = amountTextView;
        this.connectionErrorContainer = connectionErrorContainer;
        this.endDateContainer = endDateContainer;
        this.endDateDivisor = endDateDivisor;
        this.endDateImageView = endDateImageView;
        this.endDateLabelTextView = endDateLabelTextView;
        this.endDateTextView = endDateTextView;
        this.formattedTimeElapsedTextView = formattedTimeElapsedTextView;
        this.goalAmountContainer = goalAmountContainer;
        this.goalDeadlineTopDivider = goalDeadlineTopDivider;
        this.goalNotFoundContainer = goalNotFoundContainer;
        this.goalTimeLabelTextView = goalTimeLabelTextView;
        this.goalTimeTextView = goalTimeTextView;
        this.goalWidget = goalWidget;
        this.hintTextView = hintTextView;
        this.mainContainer = mainContainer;
        this.moneySavedLabelTextView = moneySavedLabelTextView;
        this.moneySavedPctTextView = moneySavedPctTextView;
        this.nestedScrollView = nestedScrollView;
        this.notNowButton = notNowButton;
        this.progressBar = progressBar;
        this.saveEachWeekLabelTextView = saveEachWeekLabelTextView;
        this.saveEachWeekTextView = saveEachWeekTextView;
        this.startingAmountContainer = startingAmountContainer;
        this.startingAmountHintTextView = startingAmountHintTextView;
        this.startingAmountImageView = startingAmountImageView;
        this.startingAmountTextView = startingAmountTextView;
        this.startingAmountTopDivider = startingAmountTopDivider;
        this.stillSaveTextView = stillSaveTextView;
        this.timeElapsedLabelTextView = timeElapsedLabelTextView;
        this.timeElapsedPctTextView = timeElapsedPctTextView;
        this.timeLeftContainer = timeLeftContainer;
        this.timeLeftTopDivider = timeLeftTopDivider;
        this.toSaveContainer = toSaveContainer;
        this.toSaveTopDivider = toSaveTopDivider;
        this.topDivisor = topDivisor;
        this.updateGoalBottomDivisor = updateGoalBottomDivisor;
        this.updateGoalButton = updateGoalButton;
        this.updateGoalContainer = updateGoalContainer;
        this.updateGoalContentTextView = updateGoalContentTextView;
        this.updateGoalTitleTextView = updateGoalTitleTextView;
        this.weeklySaveBottomDivider = weeklySaveBottomDivider;
        this.weeklySaveContainer = weeklySaveContainer;
        this.weeklySaveTopDivider = weeklySaveTopDivider;
    }

  /**
   * Narrows the View that ViewBinding.getRoot declares to DrawShadowFrameLayout, so callers get
   * the concrete type without casting.
   */
  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

    /**
     * Precondition: rootView must be the inflated root of this screen's layout, a
     * DrawShadowFrameLayout, with every id below present beneath it. Lookups run one after
     * another, and the first that returns null ends the search. Later ids are never checked, so at
     * most one missing id is reported per call. A view that is found but has a different class
     * than its cast fails with ClassCastException instead of the missing-view error.
     */
    public static GoalSavingsBinding bind(View rootView) {
        // Set just before each search, so after a break it still holds the id of the view that was
        // not found.
        int id;
        // Labelled block used as a forward jump: break missingId skips every later lookup and the
        // return, landing on the error path after the block. The label and the String local with
        // the same name declared after the block live in separate Java namespaces, so they do not
        // clash.
        missingId: {
            id = R.id.kb_add_goal_button;
            // ViewBindings.findChildViewById searches below the root for the id and returns null
            // when nothing matches. Casting null succeeds in Java, so a missing view reaches the
            // null check below as null rather than failing at the cast.
            Button addGoalButton = (Button) ViewBindings.findChildViewById(rootView, id);
            // There is no fallback or default view. Any null here abandons the whole binding, even
            // if every other id would have been found.
            if (addGoalButton == null) {
                break missingId;
            }

            id = R.id.kb_amount_image_view;
            ImageView amountImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (amountImageView == null) {
                break missingId;
            }

            id = R.id.kb_amount_saved_text_view;
            TextView amountSavedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountSavedTextView == null) {
                break missingId;
            }

            id = R.id.kb_amount_text_view;
            TextView amountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountTextView == null) {
                break missingId;
            }

            // Sub-layout lookups first fetch the child as a plain View, because the null check has
            // to run before the child is handed to the nested binding's bind.
            id = R.id.kb_connection_error_container;
            View connectionErrorContainerfindViewById = ViewBindings.findChildViewById(rootView, id);
            ConnectionErrorBinding connectionErrorContainer;
            if (connectionErrorContainerfindViewById == null) {
                break missingId;
            } else {
                // ConnectionErrorBinding.bind does its own lookups inside this child. Any
                // exception it throws leaves this method at once, before the remaining ids here
                // are checked.
                connectionErrorContainer = ConnectionErrorBinding.bind(connectionErrorContainerfindViewById);
            }

            id = R.id.kb_end_date_container;
            RelativeLayout endDateContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (endDateContainer == null) {
                break missingId;
            }

            // Every divider id gets its own lookup, so removing one divider from the layout makes
            // bind fail at that id even if all the others remain.
            id = R.id.kb_end_date_divisor;
            View endDateDivisorfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding endDateDivisor;
            if (endDateDivisorfindViewById == null) {
                break missingId;
            } else {
                endDateDivisor = DivisorBinding.bind(endDateDivisorfindViewById);
            }

            id = R.id.kb_end_date_image_view;
            ImageView endDateImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (endDateImageView == null) {
                break missingId;
            }

            id = R.id.kb_end_date_label_text_view;
            TextView endDateLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (endDateLabelTextView == null) {
                break missingId;
            }

            id = R.id.kb_end_date_text_view;
            TextView endDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (endDateTextView == null) {
                break missingId;
            }

            id = R.id.kb_formatted_time_elapsed_text_view;
            TextView formattedTimeElapsedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (formattedTimeElapsedTextView == null) {
                break missingId;
            }

            id = R.id.kb_goal_amount_container;
            RelativeLayout goalAmountContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (goalAmountContainer == null) {
                break missingId;
            }

            id = R.id.kb_goal_deadline_top_divider;
            View goalDeadlineTopDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding goalDeadlineTopDivider;
            if (goalDeadlineTopDividerfindViewById == null) {
                break missingId;
            } else {
                goalDeadlineTopDivider = DivisorBinding.bind(goalDeadlineTopDividerfindViewById);
            }

            id = R.id.kb_goal_not_found_container;
            LinearLayout goalNotFoundContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (goalNotFoundContainer == null) {
                break missingId;
            }

            id = R.id.kb_goal_time_label_text_view;
            TextView goalTimeLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goalTimeLabelTextView == null) {
                break missingId;
            }

            id = R.id.kb_goal_time_text_view;
            TextView goalTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goalTimeTextView == null) {
                break missingId;
            }

            id = R.id.kb_goal_widget;
            // The layout must declare this id with GoalWidget or a subclass; otherwise this cast
            // throws ClassCastException rather than reaching the missing-view path.
            GoalWidget goalWidget = (GoalWidget) ViewBindings.findChildViewById(rootView, id);
            if (goalWidget == null) {
                break missingId;
            }

            id = R.id.kb_hint_text_view;
            TextView hintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintTextView == null) {
                break missingId;
            }

            id = R.id.kb_main_container;
            ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.kb_money_saved_label_text_view;
            TextView moneySavedLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moneySavedLabelTextView == null) {
                break missingId;
            }

            id = R.id.kb_money_saved_pct_text_view;
            // Both ...PctTextView lookups cast to KBTitleTextView, while the label views beside
            // them cast only to TextView. Changing the widget class in the layout for either Pct
            // view breaks its cast here.
            KBTitleTextView moneySavedPctTextView = (KBTitleTextView) ViewBindings.findChildViewById(rootView, id);
            if (moneySavedPctTextView == null) {
                break missingId;
            }

            id = R.id.kb_nested_scroll_view;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.kb_not_now_button;
            // Cast to MaterialButton, unlike the add and update goal buttons, which only need
            // Button. The layout must use MaterialButton or a subclass for this id.
            MaterialButton notNowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (notNowButton == null) {
                break missingId;
            }

            id = R.id.kb_progress_bar;
            // The layout must declare this id as a CircularProgressIndicator or subclass for the
            // cast to succeed.
            CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.kb_save_each_week_label_text_view;
            TextView saveEachWeekLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saveEachWeekLabelTextView == null) {
                break missingId;
            }

            id = R.id.kb_save_each_week_text_view;
            TextView saveEachWeekTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saveEachWeekTextView == null) {
                break missingId;
            }

            id = R.id.kb_starting_amount_container;
            RelativeLayout startingAmountContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (startingAmountContainer == null) {
                break missingId;
            }

            id = R.id.kb_starting_amount_hint_text_view;
            TextView startingAmountHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (startingAmountHintTextView == null) {
                break missingId;
            }

            id = R.id.kb_starting_amount_image_view;
            ImageView startingAmountImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (startingAmountImageView == null) {
                break missingId;
            }

            id = R.id.kb_starting_amount_text_view;
            TextView startingAmountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (startingAmountTextView == null) {
                break missingId;
            }

            id = R.id.kb_starting_amount_top_divider;
            View startingAmountTopDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding startingAmountTopDivider;
            if (startingAmountTopDividerfindViewById == null) {
                break missingId;
            } else {
                startingAmountTopDivider = DivisorBinding.bind(startingAmountTopDividerfindViewById);
            }

            id = R.id.kb_still_save_text_view;
            TextView stillSaveTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stillSaveTextView == null) {
                break missingId;
            }

            id = R.id.kb_time_elapsed_label_text_view;
            TextView timeElapsedLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeElapsedLabelTextView == null) {
                break missingId;
            }

            id = R.id.kb_time_elapsed_pct_text_view;
            KBTitleTextView timeElapsedPctTextView = (KBTitleTextView) ViewBindings.findChildViewById(rootView, id);
            if (timeElapsedPctTextView == null) {
                break missingId;
            }

            id = R.id.kb_time_left_container;
            LinearLayout timeLeftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (timeLeftContainer == null) {
                break missingId;
            }

            id = R.id.kb_time_left_top_divider;
            View timeLeftTopDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding timeLeftTopDivider;
            if (timeLeftTopDividerfindViewById == null) {
                break missingId;
            } else {
                timeLeftTopDivider = DivisorBinding.bind(timeLeftTopDividerfindViewById);
            }

            id = R.id.kb_to_save_container;
            LinearLayout toSaveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toSaveContainer == null) {
                break missingId;
            }

            id = R.id.kb_to_save_top_divider;
            View toSaveTopDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding toSaveTopDivider;
            if (toSaveTopDividerfindViewById == null) {
                break missingId;
            } else {
                toSaveTopDivider = DivisorBinding.bind(toSaveTopDividerfindViewById);
            }

            id = R.id.kb_top_divisor;
            // With no cast, this lookup can fail only by returning null; the field takes whatever
            // view carries the id.
            View topDivisor = ViewBindings.findChildViewById(rootView, id);
            if (topDivisor == null) {
                break missingId;
            }

            // The locals in this step say "Divider" while the id and the field say "divisor". The
            // value reaches updateGoalBottomDivisor only through its position in the constructor
            // call below.
            id = R.id.kb_update_goal_bottom_divisor;
            View updateGoalBottomDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding updateGoalBottomDivider;
            if (updateGoalBottomDividerfindViewById == null) {
                break missingId;
            } else {
                updateGoalBottomDivider = DivisorBinding.bind(updateGoalBottomDividerfindViewById);
            }

            id = R.id.kb_update_goal_button;
            Button updateGoalButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (updateGoalButton == null) {
                break missingId;
            }

            id = R.id.kb_update_goal_container;
            ConstraintLayout updateGoalContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (updateGoalContainer == null) {
                break missingId;
            }

            id = R.id.kb_update_goal_content_text_view;
            TextView updateGoalContentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (updateGoalContentTextView == null) {
                break missingId;
            }

            id = R.id.kb_update_goal_title_text_view;
            TextView updateGoalTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (updateGoalTitleTextView == null) {
                break missingId;
            }

            id = R.id.kb_weekly_save_bottom_divider;
            View weeklySaveBottomDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding weeklySaveBottomDivider;
            if (weeklySaveBottomDividerfindViewById == null) {
                break missingId;
            } else {
                weeklySaveBottomDivider = DivisorBinding.bind(weeklySaveBottomDividerfindViewById);
            }

            id = R.id.kb_weekly_save_container;
            LinearLayout weeklySaveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (weeklySaveContainer == null) {
                break missingId;
            }

            // Last lookup. Getting past this check means every required id was found, so the
            // return below runs only on full success.
            id = R.id.kb_weekly_save_top_divider;
            View weeklySaveTopDividerfindViewById = ViewBindings.findChildViewById(rootView, id);
            DivisorBinding weeklySaveTopDivider;
            if (weeklySaveTopDividerfindViewById == null) {
                break missingId;
            } else {
                weeklySaveTopDivider = DivisorBinding.bind(weeklySaveTopDividerfindViewById);
            }

            // The root is cast only here, after all child lookups. A wrong root type therefore
            // surfaces as ClassCastException only when every child was already found. Arguments
            // are passed by position, in the constructor's parameter order.
            return new GoalSavingsBinding((DrawShadowFrameLayout) rootView, addGoalButton,
                    amountImageView, amountSavedTextView, amountTextView, connectionErrorContainer,
                    endDateContainer, endDateDivisor, endDateImageView, endDateLabelTextView,
                    endDateTextView, formattedTimeElapsedTextView, goalAmountContainer,
                    goalDeadlineTopDivider, goalNotFoundContainer, goalTimeLabelTextView,
                    goalTimeTextView, goalWidget, hintTextView, mainContainer,
                    moneySavedLabelTextView, moneySavedPctTextView, nestedScrollView, notNowButton,
                    progressBar, saveEachWeekLabelTextView, saveEachWeekTextView,
                    startingAmountContainer, startingAmountHintTextView, startingAmountImageView,
                    startingAmountTextView, startingAmountTopDivider, stillSaveTextView,
                    timeElapsedLabelTextView, timeElapsedPctTextView, timeLeftContainer,
                    timeLeftTopDivider, toSaveContainer, toSaveTopDivider, topDivisor,
                    updateGoalBottomDivider, updateGoalButton, updateGoalContainer,
                    updateGoalContentTextView, updateGoalTitleTextView, weeklySaveBottomDivider,
                    weeklySaveContainer, weeklySaveTopDivider);
        }
        // Reached only through a break, with id still holding the failed id. getResourceName turns
        // it into the full name in package:type/entry form. For example, if kb_goal_widget were
        // absent, id would equal R.id.kb_goal_widget and the name would end in id/kb_goal_widget.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly filled
        // binding. The message is "Missing required view with ID: " followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
