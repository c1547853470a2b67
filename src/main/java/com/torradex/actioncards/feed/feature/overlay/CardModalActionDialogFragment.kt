/*
 * Shows a bottom sheet of card actions and reports the chosen one to the host activity.
 * onViewCreated builds a voting group for each voting option the feed settings enable, ending in a
 * divider. It always adds a snooze-and-dismiss group, hands both to OptionGroupAdapter, and tints
 * the sheet with the theme's sheet color. Each action calls a result setter on
 * ModalCardActionOverlay and then dismisses, and onDismiss runs the handler the host installed.
 */
package com.torradex.actioncards.feed.feature.overlay

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torradex.actioncards.feed.ui.common.ModalAction
import com.torradex.actioncards.feed.ui.common.ModalActionGroup
import com.torradex.actioncards.feed.ui.common.ModalItem
import com.torradex.actioncards.feed.ui.common.ModalSeparator
import com.torradex.actioncards.feed.ui.common.OptionGroupAdapter
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import com.torradex.actioncards.sdk.VotingOption
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.AccessNumberEvent
import koin.KoinAware
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import nz.co.sytevio.mobile.R
import viewmodel.CardModalActionViewModel

class CardModalActionDialogFragment : BottomSheetDialogFragment(), KoinAware {

  private var binding: AccessNumberEvent? = null

  /**
   * The view model is built from the two argument keys that newInstance writes. requireArguments
   * throws if the fragment was created any other way.
   */
  val viewModel: CardModalActionViewModel by
    viewModel {
      parametersOf(
        requireArguments().getParcelable<Parcelable>(themeManagerKey),
        requireArguments().getString(containerIdKey),
      )
    }

  /**
   * binding is only set in onCreateView, so calling this earlier throws a NullPointerException.
   */
  private fun requireBinding(): AccessNumberEvent = binding!!

  /**
   * The cast throws ClassCastException unless the host activity is ModalCardActionOverlay. It is
   * only reached from the action click lambdas.
   */
  private fun requireOverlay(): ModalCardActionOverlay = activity as ModalCardActionOverlay

  /**
   * The default is a no-op, so onDismiss does nothing extra until the host sets a handler.
   */
  private var onDismissHandler: () -> Unit = {}

  fun setOnDismissHandler(handler: () -> Unit) {
    onDismissHandler = handler
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = AccessNumberEvent.inflate(layoutInflater, container, false)

    return requireBinding().root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val actions = mutableListOf<ModalItem>()

    // A null title from the feed settings falls back to the bundled string.
    val yesOption = viewModel.feedSettings.votingUsefulTitle ?: getString(R.string.aac_voting_useful)
    val noOption = viewModel.feedSettings.votingNotUsefulTitle ?: getString(R.string.aac_voting_not_useful)
    // For example, if cardVotingOptions holds only Useful, only the useful action is added,
    // followed by the divider.
    val yesActive = viewModel.feedSettings.cardVotingOptions.contains(VotingOption.Useful)
    val noActive = viewModel.feedSettings.cardVotingOptions.contains(VotingOption.NotUseful)

    if (yesActive) {
      actions.add(
        ModalAction(R.drawable.aac_icon_useful, yesOption) {
          requireOverlay().setFeedbackResult(true)
          this.dismiss()
        }
      )
    }
    if (noActive) {
      actions.add(
        ModalAction(R.drawable.aac_icon_not_useful, noOption) {
          requireOverlay().setFeedbackResult(false)
          this.dismiss()
        }
      )
    }
    // The divider is added only when at least one voting action exists, so it always separates
    // voting from the snooze and dismiss actions.
    if (yesActive || noActive) {
      actions.add(ModalSeparator(viewModel.themeManager.getBorderColor(BorderColor.sheetItemDivider)))
    }

    val rateAndSnooze = mutableListOf<ModalItem>()
    rateAndSnooze.add(
      ModalAction(
        R.drawable.aac_icon_remind_me,
        viewModel.feedSettings.cardSnoozeTitle ?: getString(R.string.aac_remind_me)

      ) {
        requireOverlay().setSnoozeResult()
        this.dismiss()
      }
    )
    rateAndSnooze.add(
      ModalAction(
        R.drawable.aac_icon_dismiss,
        getString(R.string.aac_dismiss)
      ) {
        requireOverlay().setDismissResult()
        this.dismiss()
      }
    )

    val groups = mutableListOf<ModalActionGroup>()
    // With no voting options the voting group is left out entirely, and the sheet shows only the
    // snooze and dismiss group.
    if (actions.size > 0) {
      groups.add(ModalActionGroup(actions))
    }
    groups.add(ModalActionGroup(rateAndSnooze))

    val context = requireContext()
    val themeManager = viewModel.themeManager

    // The adapter receives an ArrayList copy of the groups.
    requireBinding().listView.adapter = OptionGroupAdapter(context, ArrayList(groups), themeManager)

    val backContentDrawable = requireContext().getDrawable((R.drawable.aac_sheet_background))
    // SRC_IN keeps the drawable's shape and replaces its colors with the sheet background color.
    // If getDrawable returns null, the view's background becomes null.
    backContentDrawable?.setColorFilter(
      viewModel.themeManager.getBackgroundColor(BackgroundColor.sheet),
      PorterDuff.Mode.SRC_IN
    )
    view.background = backContentDrawable
  }

  override fun getTheme(): Int = R.style.AacBottomSheetTheme

  /**
   * super runs first, then the host's handler, which schedules the activity to finish.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    onDismissHandler()
  }

  companion object {
    private const val themeManagerKey = "THEME_MANAGER"
    private const val containerIdKey = "CONTAINER_ID"

    /**
     * This is the only path that fills both argument keys the view model needs.
     */
    fun newInstance(theme: ThemeManager, containerId: String): CardModalActionDialogFragment {
      val fragment = CardModalActionDialogFragment()
      val args = Bundle()
      args.putParcelable(themeManagerKey, theme)
      args.putString(containerIdKey, containerId)
      fragment.arguments = args

      return fragment
    }
  }
}
