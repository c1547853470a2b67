/*
 * Hosts the card action sheet in its own activity and returns the picked action as the activity
 * result. createIntent packs the CardFeedContext the view model is built from, and onCreate shows
 * the sheet. Each set*Result method puts the action type and card id into the result intent. After
 * the sheet is dismissed, a timer finishes the activity 200 ms later.
 */
package com.torradex.actioncards.feed.feature.overlay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.torradex.actioncards.feed.data.model.CardFeedContext
import databinding.ModalOverlayBinding
import koin.KoinAware
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import viewmodel.ModalOverlayViewModel
import java.util.Timer

class ModalCardActionOverlay : AppCompatActivity(), KoinAware {
  private var binding: ModalOverlayBinding? = null

  private fun requireBinding(): ModalOverlayBinding = binding!!

  private var dismissTimer: Timer? = null

  /**
   * Fails if the activity was not started with the "cardFeedContext" extra that createIntent adds.
   */
  private val viewModel : ModalOverlayViewModel by
    viewModel { parametersOf(
      intent.getParcelableExtra<Parcelable>("cardFeedContext") as CardFeedContext
    )}

  private fun startDialog() {
    // Reuses a sheet the fragment manager restored after recreation, so a second one is not shown.
    // The dismiss handler is set again on both paths.
    val dialog = (supportFragmentManager.findFragmentByTag("showModal") as? CardModalActionDialogFragment)
      ?: CardModalActionDialogFragment.newInstance(viewModel.themeManager, viewModel.feedContext.containerInstanceId ?: "")
        .also { it.show(supportFragmentManager, "showModal") }

    dialog.setOnDismissHandler {
      // Any earlier timer is cancelled, so at most one finish is pending at a time.
      val timer = Timer("DismissAnimation", false)
      dismissTimer?.cancel()
      dismissTimer = timer

      // DismissTask calls finish on the timer thread after 200 ms.
      timer.schedule(DismissTask(this), 200)
    }
  }

  override fun onDestroy() {
    // Cancelling here stops a pending DismissTask from calling finish after destruction.
    dismissTimer?.cancel()
    dismissTimer = null
    super.onDestroy()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ModalOverlayBinding.inflate(layoutInflater)
    setContentView(requireBinding().root)

    startDialog()
  }

  fun setDismissResult() {
    // -1 is the value of Activity.RESULT_OK, so all three actions report OK. Callers tell them
    // apart by the "modalAction" extra.
    setResult(
      -1,
      Intent().also { intent ->
        intent.putExtra("modalAction", ModalActionType.dismiss)
        intent.putExtra("cardId", viewModel.cardId)
      }
    )
  }

  fun setFeedbackResult(positive: Boolean) {
    setResult(
      Activity.RESULT_OK,
      Intent().also { intent ->
        val type = if (positive) ModalActionType.feedbackPositive else ModalActionType.feedbackNegative
        intent.putExtra("modalAction", type)
        intent.putExtra("cardId", viewModel.cardId)
      }
    )
}

  fun setSnoozeResult() {
    setResult(
      Activity.RESULT_OK,
      Intent().also { intent ->
        intent.putExtra("modalAction", ModalActionType.snooze)
        intent.putExtra("cardId", viewModel.cardId)
      }
    )
}

  companion object {
    fun createIntent(
      context: Context,
      cardFeedContext: CardFeedContext
    ): Intent {
      val bundle = Bundle()
      return Intent(context, com.torradex.actioncards.feed.feature.overlay.ModalCardActionOverlay::class.java)
        .also { intent ->
          bundle.putParcelable("cardFeedContext", cardFeedContext)

          intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
          intent.putExtras(bundle)
        }
    }
  }
}
