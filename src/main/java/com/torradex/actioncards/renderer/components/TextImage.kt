/*
 * Shows a themed, link-styled label that dispatches a "click" event with its media attributes when
 * tapped; the binding is inflated in onCreate, which must run before render or applyTheme.
 */
package com.torradex.actioncards.renderer.components

import android.view.View
import androidx.annotation.Keep
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.MediaAttributes
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.TextImageBinding
import events.ComponentEvent

@Keep
class TextImage(
   attributes: ComponentAttributes
): Component(attributes) {
   /**
    * Built once from the constructor attributes; this class has no attribute-update handler that
    * replaces it.
    */
   private val props = MediaAttributes(attributes)

    private var _binding: TextImageBinding? = null
    private val binding get() = _binding!!

    override fun onCreate() {
        super.onCreate()
        this._binding = TextImageBinding.inflate(this.layoutInflater)
    }

   override fun render(): View {

      binding.aacMediaLinkText.text = props.label
      binding.aacMediaLinkText.setOnClickListener {onRenderClick(it)}

      return this.getContainerView()
   }

   private fun onRenderClick(it: View){
      // Sends props.attributes with the event; the tapped view passed in is not used.
      dispatch.handleEvent(ComponentEvent("click", this, props.attributes))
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

       // The label gets body typography with the link text color.
       theme.applyTextStyling(
          binding.aacMediaLinkText,
          com.torradex.actioncards.renderer.theme.Text.body,
          TextColor.link
       )
    }
}
