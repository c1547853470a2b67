/*
 * Shows a labelled toggle, with an optional thumbnail image, whose value is stored in stateManager
 * as a card response value under props.name. onCreate inflates the binding, restores the stored
 * Boolean or the default and writes it back, so the card holds a value before the user touches the
 * switch. Rendering sets the checked state and a listener that keeps currentValue, the colors and
 * the stored value in step. applyTheme caches the on and off colors that setSwitchColor reads, so
 * colors applied before applyTheme use 0.
 */
package com.torradex.actioncards.renderer.components

import android.view.View
import androidx.annotation.Keep
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.SwitchAttributes
import com.torradex.actioncards.renderer.theme.BackgroundColor
import com.torradex.actioncards.renderer.theme.BorderColor
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.SwitchBinding
import resources.Ids
import transformations.RoundedCornersTransformation

@Keep
class Switch(
   attributes: ComponentAttributes
): Component(attributes) {
   var props: SwitchAttributes = SwitchAttributes(attributes)
   var currentValue: Boolean = false

   private var switchOffColor: Int = 0
   private var switchOnColor: Int = 0

   private var _binding: SwitchBinding? = null
   private val binding get() = _binding!!

   override fun onCreate() {
      super.onCreate()
      this._binding = SwitchBinding.inflate(this.layoutInflater)

      // Restore a stored value, falling back to the default
      currentValue =
              stateManager.findCard(attributes.cardInstanceId).responseValues[props.name] as? Boolean
                 ?: props.defaultValue

      // A stored value that is not a Boolean also falls back to the default through the as? cast;
      // for example, nothing stored and defaultValue true gives currentValue true, which is then
      // written back so the entry exists.
      stateManager.setCardValue(props.cardInstanceId, props.name, currentValue)
   }

   override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
      // The current props are rebuilt from the new attributes before both re-renders.
      this.props = SwitchAttributes(newAttributes)
      renderSwitch()
      renderThumbnail()
   }

   private fun renderSwitch() {
      // A non-blank source makes the thumbnail view visible; a blank one leaves its visibility as
      // inflated.
      if (!props.thumbnailSrc.isBlank()) {
         binding.aacSwitchThumbnail.visibility = View.VISIBLE
      }

      binding.aacSwitchLabel.text = props.label
      // On the first render no listener is attached yet, and on later renders currentValue already
      // matches the checked state, so setting it here fires no change callback.
      binding.aacSwitch.isChecked = currentValue
      binding.aacSwitch
         .setOnCheckedChangeListener { _, isChecked ->
            setSwitchColor(isChecked)
            currentValue = isChecked

            // Each toggle is persisted so later lookups by props.name see the user's choice.
            stateManager.setCardValue(props.cardInstanceId, props.name, currentValue)
         }
   }

   override fun render(): View {
      renderSwitch()
      return this.getContainerView()
   }

   override fun componentDidRender(rootView: View) {
      super.componentDidRender(rootView)
      // Loaded from componentDidRender, after render, because resize uses the thumbnail view's
      // current width and height.
      renderThumbnail()
   }

   private fun renderThumbnail() {
      if (!props.thumbnailSrc.isBlank()) {
         picasso
            .load(props.thumbnailSrc)
            .transform(RoundedCornersTransformation(10))
            .noFade()
            .resize(binding.aacSwitchThumbnail.width, binding.aacSwitchThumbnail.height)
            .into(binding.aacSwitchThumbnail)
      }
   }

   private fun getSwitchColor(checked: Boolean): Int {
      // Both states return 0 until applyTheme has cached the theme colors.
      return if (checked) switchOnColor else switchOffColor
   }

   private fun setSwitchColor(checked: Boolean) {
      // SRC_IN keeps each drawable's shape and alpha but replaces its color, so thumb and track
      // are tinted in one flat color.
      binding.aacSwitch.thumbDrawable.setColorFilter(
         BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getSwitchColor(checked), BlendModeCompat.SRC_IN)
      )
      binding.aacSwitch.trackDrawable.setColorFilter(
         BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getSwitchColor(checked), BlendModeCompat.SRC_IN)
      )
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

      theme.applyTextStyling(
         binding.aacSwitchLabel,
         com.torradex.actioncards.renderer.theme.Text.primary,
         TextColor.primary
      )
      switchOnColor = theme.getBackgroundColor(BackgroundColor.switchOn)
      switchOffColor = theme.getBackgroundColor(BackgroundColor.switchOff)
      // The divider is found by id in the root view rather than through the binding.
      getContainerView().findViewById<View>(Ids.divider)
         .setBackgroundColor(theme.getBorderColor(BorderColor.component))

      // Colors are reapplied for the current checked state now that the theme colors are known.
      setSwitchColor(binding.aacSwitch.isChecked)
   }
}
