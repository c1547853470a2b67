/*
 * Styles the theme loading view from the stream container's launch colours and strings, then
 * switches among its progress, API-error and no-network panels. bindStream applies the colours and
 * any texts that are not null. Each show function makes one panel visible and hides the other two.
 */
package themeui

import databinding.LoadThemeBinding as StreamViewBinding
import android.graphics.PorterDuff
import com.torradex.actioncards.sdk.AACStreamContainer
import app.ui.extensions.setInvisibleOrGone as hide
import app.ui.extensions.setVisible as show

fun StreamViewBinding.bindStream(streamContainer: AACStreamContainer, isLoading: Boolean) {
    // SRC_IN tints the indeterminate drawable's shape with the loading colour and keeps its alpha.
    aacProgressBar.indeterminateDrawable.setColorFilter(
        streamContainer.launchLoadingColor,
        PorterDuff.Mode.SRC_IN
    )

    aacBackground.setBackgroundColor(streamContainer.launchBackgroundColor)

    // Error states
    aacApiErrorText.setTextColor(streamContainer.launchTextColor)
    aacApiErrorButton.setTextColor(streamContainer.launchButtonColor)

    aacNoNetworkText.setTextColor(streamContainer.launchTextColor)
    aacNoNetworkButton.setTextColor(streamContainer.launchButtonColor)

    // Strings
    streamContainer.noInternetMessage?.let { aacNoNetworkText.setText(it) }
    streamContainer.apiErrorMessage?.let { aacApiErrorText.setText(it) }
    // One try-again title serves the buttons of both error panels.
    streamContainer.tryAgainButtonTitle?.let {
        aacApiErrorButton.setText(it)
        aacNoNetworkButton.setText(it)
    }

    // When not loading, all three panels are hidden until a show function is called.
    if (!isLoading) {
        aacApiError.hide()
        aacNoNetworkError.hide()
        aacProgressBar.hide()
    }
}

fun StreamViewBinding.showNoNetwork() {
    aacProgressBar.hide()
    aacApiError.hide()
    aacNoNetworkError.show()
}

fun StreamViewBinding.showApiError() {
    aacProgressBar.hide()
    aacApiError.show()
    aacNoNetworkError.hide()
}

fun StreamViewBinding.showProgress() {
    aacProgressBar.show()
    aacApiError.hide()
    aacNoNetworkError.hide()
}
