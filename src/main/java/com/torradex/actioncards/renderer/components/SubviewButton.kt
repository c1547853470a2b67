/*
 * Renders a themed button whose click can open a web link and then reports a "click" event through
 * dispatch. The view binding is inflated in onCreate, so every method that reads binding depends
 * on onCreate having run first. render and onAttributesUpdate both fill in the label and click
 * handler from props, while applyTheme builds the rounded ripple background and styles the label
 * and spinner. showProgress and hideProgress swap the label for a spinner and back, taking the
 * restored text from the current props.
 */
package com.torradex.actioncards.renderer.components

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ButtonComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.ShapeBorderRadius
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.SubviewButtonBinding
import events.ComponentEvent
import logging.Logger

@Keep
class SubviewButton(
        attributes: ComponentAttributes
): Component(attributes) {

   /**
    * Replaced on each attribute update, so the click handler and hideProgress read the latest text
    * and url.
    */
   private var props: ButtonComponentAttributes = ButtonComponentAttributes(attributes)

   private var _binding: SubviewButtonBinding? = null
   /**
    * Throws a NullPointerException if read before onCreate has inflated the layout.
    */
   private val binding get() = _binding!!

   private fun renderButton() {
      binding.aacSubviewButton.text = props.text
      binding.aacSubviewButton.setOnClickListener {
         // Read when the click happens, so a url changed by an attribute update is used without
         // re-registering the listener.
         val url = props.url
         // Only link buttons with a url that URLUtil accepts launch a viewer; any other type or an
         // invalid url skips straight to the event dispatch.
         if (props.componentType == ComponentType.linkButton.name && URLUtil.isValidUrl(url)) {
            try {
               val parsedUrl = Uri.parse(url)
               val intent = Intent(Intent.ACTION_VIEW, parsedUrl)
               context.startActivity(intent)
            } catch (e: Exception) {
               // A failed launch, such as no app able to handle the intent, is only logged and
               // does not stop the click event below.
               Logger.logError(e)
            }
         }

         // Dispatched on every click, whether or not a link was opened.
         dispatch.handleEvent(ComponentEvent("click", this, attributes))
      }
   }

   override fun onCreate() {
      super.onCreate()
      this._binding = SubviewButtonBinding.inflate(this.layoutInflater)
   }

   override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
      this.props = ButtonComponentAttributes(newAttributes)
      renderButton()
   }

   override fun render(): View {
      this.renderButton()
      return this.getContainerView()
   }

   override fun getContainerView(): View {
      return binding.root
   }

   override fun invalidate() {
      super.invalidate()
      binding.root.invalidate()
   }

   override fun applyTheme(theme: ThemeManager) {
      super.applyTheme(theme)

      val cornerRadius = theme.getBorderRadius(ShapeBorderRadius.button).toFloat()
      // The eight values are x and y radii for each of the four corners, all set to the theme's
      // button radius; null inset and inner radii give a solid rounded rectangle.
      val shape = RoundRectShape(
              floatArrayOf(
                      cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                      cornerRadius, cornerRadius, cornerRadius, cornerRadius
              ),
              null,
              null
      )

      val shapeDrawable = ShapeDrawable(shape)
      shapeDrawable.paint.style = Paint.Style.FILL
      shapeDrawable.paint.color = theme.getBackgroundColor(BackgroundColor.button)

      // The button-active color is used for the press ripple drawn over the filled rounded shape.
      val rippleDrawable = RippleDrawable(
              ColorStateList.valueOf(theme.getBackgroundColor(BackgroundColor.buttonActive)),
              shapeDrawable,
              null
      )

      binding.aacSubviewButton.background = rippleDrawable

      // The spinner is tinted with the button text color so it matches the label it temporarily
      // replaces.
      theme.applyProgressTint(binding.aacSubviewButtonProgressBar, theme.getTextColor(TextColor.button))

      theme.applyTextStyling(
              binding.aacSubviewButton,
              com.torradex.actioncards.renderer.theme.Text.button,
              TextColor.button,
              false
      )
   }

   fun showProgress() {
      // The label is cleared so only the spinner shows inside the button.
      binding.aacSubviewButton.text = ""
      // Keep the progress bar drawn above the button
      binding.aacSubviewButtonProgressBar.elevation = 999f
      binding.aacSubviewButtonProgressBar.visibility = View.VISIBLE
   }

   fun hideProgress() {
      binding.aacSubviewButton.text = props.text
      // INVISIBLE rather than GONE keeps the spinner's space in the layout.
      binding.aacSubviewButtonProgressBar.visibility = View.INVISIBLE
   }
}
