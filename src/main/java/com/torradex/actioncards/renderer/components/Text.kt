/*
 * Renders themed Markdown body text with an optional icon glyph, using Markwon with a plugin that
 * adjusts line breaks, bullet and link styling, and link handling. The binding is inflated in
 * onCreate; renderText only sets up the icon or the text margin, while the Markdown itself is
 * resolved against runtime variables and set in applyTheme. Links beginning with the subview
 * prefix, in any letter case, go through openSubViewFromLink, which dispatches a synthetic
 * linkButton click, and other links fall back to Markwon's default resolver.
 */
package com.torradex.actioncards.renderer.components

import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import com.torradex.actioncards.feed.data.model.LayoutNode
import com.torradex.actioncards.renderer.components.attributes.ComponentAttributes
import com.torradex.actioncards.renderer.components.attributes.TextComponentAttributes
import com.torradex.actioncards.renderer.theme.IconColor
import com.torradex.actioncards.renderer.theme.TextColor
import com.torradex.actioncards.renderer.theme.ThemeManager
import databinding.TextBinding
import events.ComponentEvent
import icons.IconFonts
import logging.Logger
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import util.TextResolver
import java.util.Locale

@Keep
class Text(
        attributes: ComponentAttributes
) : Component(attributes) {
   /**
    * Makes each block end on its own line and, when the next sibling is a paragraph, start on a
    * new line as well.
    */
   class TextNodeVisitor : MarkwonVisitor.BlockHandler {
      override fun blockStart(visitor: MarkwonVisitor, node: Node) {
         if (visitor.hasNext(node) && node.next is Paragraph) {
            visitor.ensureNewLine()
         }
      }

      override fun blockEnd(visitor: MarkwonVisitor, node: Node) {
         visitor.ensureNewLine()
      }
   }

   class TextMarkdownConfig(
           private val manager: ThemeManager,
           private val binding: TextBinding,
           private val text: Text
   ) : AbstractMarkwonPlugin() {
      /**
       * Forces a line break for every soft break, so a single newline in the source shows as a new
       * line instead of the space CommonMark normally renders.
       */
      private fun skipChildren(visitor: MarkwonVisitor, node: SoftLineBreak) {
         visitor.forceNewLine()
      }

      override fun configureVisitor(builder: MarkwonVisitor.Builder) {
         builder.let {
            it.on(SoftLineBreak::class.java) { visitor, node -> skipChildren(visitor, node) }
            it.blockHandler(TextNodeVisitor())
         }
      }

      override fun configureTheme(builder: MarkwonTheme.Builder) {
         super.configureTheme(builder)
         builder.listItemColor(manager.getIconColor(IconColor.bullet))
         // The bullet width is a quarter of the text size in pixels, truncated: a text size of 42
         // px gives 10.
         builder.bulletWidth(binding.aacTextContent.textSize.toInt() / 4)
         builder.linkColor(manager.getTextColor(TextColor.action))
      }

      override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
         // Every link tapped in the rendered text goes through this resolver.
         builder.linkResolver(SubviewLinkHandlerPlugin(text))
      }

      // Links carrying the subview prefix open a subview instead of being resolved as URLs
      class SubviewLinkHandlerPlugin(
              private val text: Text
      ) : LinkResolverDef() {
         override fun resolve(view: View, link: String) {
            // Lowercased with the root locale so the check does not depend on the device locale;
            // the original link is passed on, so the subview id keeps its case.
            val dest = link.lowercase(Locale.ROOT)
            // This check is case-insensitive and requires the prefix at the start of the link.
            // openSubViewFromLink also requires the prefix at the start and logs anything else.
            if (dest.startsWith(SUBVIEW_PREFIX)) {
               text.openSubViewFromLink(link)
            } else {
               super.resolve(view, link)
            }
         }
      }
   }

   companion object {
      /**
       * Eight characters long, which the substring call in openSubViewFromLink relies on.
       */
      const val SUBVIEW_PREFIX = "subview:"
   }

   private var _binding: TextBinding? = null
   private var props: TextComponentAttributes = TextComponentAttributes(attributes)
   /**
    * Throws a NullPointerException if read before onCreate has inflated the layout.
    */
   private val binding get() = _binding!!

   override fun onAttributesUpdate(newAttributes: ComponentAttributes) {
      props = TextComponentAttributes(newAttributes)
      renderText()
   }

   override fun onCreate() {
      super.onCreate()
      this._binding = TextBinding.inflate(this.layoutInflater)
   }

   override fun render(): View {
      renderText()
      return this.getContainerView()
   }

   override fun getContainerView(): View {
      return binding.root
   }

   override fun invalidate() {
      super.invalidate()
      binding.root.invalidate()
   }

   fun openSubViewFromLink(link: String) {
      if (link.startsWith(SUBVIEW_PREFIX, true)) {
         // Strip the subview prefix
         val subViewId = link.substring(8)

         // For example, "Subview:Intro" passes the case-insensitive check and substring(8) gives
         // "Intro", which becomes the layoutId of a linkButton node carrying this card's instance
         // id and runtime variables.
         val componentAttributes = ComponentAttributes(
            LayoutNode(
               type = ComponentType.linkButton.name,
               attributes = mapOf("layoutId" to subViewId)
            ),
            cardInstanceId = attributes.cardInstanceId,
            runtimeVariables = attributes.runtimeVariables
         )

         // Dispatched as if a link button had been clicked, with the synthetic attributes rather
         // than this component's own.
         dispatch.handleEvent(ComponentEvent("click", this, componentAttributes))
      } else {
         Logger.log(null, "SubViewId is in the wrong format: $link")
      }
   }

   private fun renderText() {
      val icon = props.icon
      val iconProvider = IconFonts.getDefault()

      with(binding) {
         // With an icon, the glyph and typeface come from the default icon font and the icon view
         // is shown.
         if (!icon.isBlank()) {
            aacTextContentIcon.text = iconProvider.getGlyph(icon)
            aacTextContentIcon.visibility = View.VISIBLE
            aacTextContentIcon.typeface = iconProvider.getTypeface(context)
         } else {
            // Without an icon, the text view's layout params are replaced by new wrap-content ones
            // with a 20 pixel top margin; the new params carry none of the constraints from the
            // inflated layout.
            val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(0, 20, 0, 0)

            aacTextContent.layoutParams = params
         }
      }
   }

   override fun applyTheme(theme: ThemeManager) {
      super.applyTheme(theme)

      binding.apply {
         theme.applyTextStyling(
                 aacTextContent,
                 com.torradex.actioncards.renderer.theme.Text.body,
                 TextColor.body
         )
         theme.applyTextViewStyle(
                 aacTextContentIcon,
                 com.torradex.actioncards.renderer.theme.Text.body,
                 IconColor.body
         )

         // A new Markwon instance is built on each theme application, and the displayed text is
         // set only here, so it reflects props as of the last applyTheme call.
         Markwon.builder(context)
                 .usePlugin(TextMarkdownConfig(theme, binding, this@Text))
                 .build()
                 .setMarkdown(aacTextContent, TextResolver.resolve(props.text, attributes.runtimeVariables))
      }
   }
}
