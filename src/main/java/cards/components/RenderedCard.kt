package cards.components

import com.torradex.actioncards.renderer.components.Component
import com.torradex.actioncards.renderer.components.ValidatableComponent
import com.torradex.actioncards.renderer.theme.ThemeManager
import layoutmanager.LayoutManager
/**
 * Card containing validatableComponents and a cardId
 */
class RenderedCard(
    val cardId: String,
    private val layoutManager: LayoutManager,
    private val componentHierarchy: ArrayList<Component>
) {
    /**
     * Invalidates all the components in a card.
     */
    fun invalidateComponents() {
        for (component in componentHierarchy) {
            component.invalidate()
        }
    }

    /**
     * Validates all the components within a card (if the components are validatable).
     * @return true if all the components are valid else return false
     */
    fun validateComponents(): Boolean {
        var isValid = true
        for (component: Component in componentHierarchy) {
            if (component is ValidatableComponent<*>) {
                // validate() runs on every validatable component, even after an earlier one
                // failed, so none is skipped.
                val isComponentValid = component.validate()
                // Once a failure sets isValid to false, later valid results cannot set it back to
                // true.
                if (isValid) {
                    isValid = isComponentValid
                }
            }
        }

        // True when there are no validatable components. Components that are not validatable are
        // ignored.
        return isValid
    }

    /**
     * This method will apply themes to all the components in a card.
     */
    fun applyTheme(theme: ThemeManager) {
        for (component in componentHierarchy) {
            component.applyTheme(theme)
        }
    }

}
