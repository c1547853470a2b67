package com.torradex.actioncards.feed.feature.overlay

import java.util.TimerTask

// Closes the overlay once the sheet's dismiss animation has had time to run.
class DismissTask(private val overlay: ModalCardActionOverlay) : TimerTask() {
  override fun run() {
    // Runs on the Timer's own thread, not the main thread.
    overlay.finish()
  }
}
