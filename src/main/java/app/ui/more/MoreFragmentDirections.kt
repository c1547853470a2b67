/*
 * Builds the navigation directions used from the More screen, each pairing a navigation action id
 * with an argument Bundle. Actions without data return an ActionOnlyNavDirections, while actions
 * that carry data return one of the private data classes below. Their arguments getter packs the
 * fields into a new Bundle on every read. Objects are stored as Parcelable or Serializable, chosen
 * by a runtime check on the declared type.
 */
package app.ui.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.calculators.bundles.CalculatorDetails

class MoreFragmentDirections {
  /**
   * The implementing data classes are private, so these factory functions are the only way to
   * obtain them, and callers see only the NavDirections interface.
   */
  companion object {
    fun toDefaultDestination(): NavDirections = ActionOnlyNavDirections(R.id.more)

    fun renleFenClick(): NavDirections = ActionOnlyNavDirections(R.id.secure_mail_click)

    fun insuranceClick(): NavDirections = ActionOnlyNavDirections(R.id.insurance_click)

    fun applyAndOpenClick(): NavDirections = ActionOnlyNavDirections(R.id.apply_and_open_click)

    fun findBranchClick(): NavDirections = ActionOnlyNavDirections(R.id.find_branch_click)

    /**
     * Passing no bundle, or null, still yields a CalculatorsClick whose Bundle holds a null entry
     * under calculatorDetailBundle, provided CalculatorDetails is Parcelable or Serializable.
     */
    fun calculatorsClick(calculatorDetailBundle: CalculatorDetails? = null): NavDirections =
        CalculatorsClick(calculatorDetailBundle)

    fun actionToPersonalDetailsOptions(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MoreFragment_to_PersonalDetailsOptionsFragment)

    fun actionToPersonalContactDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MoreFragment_to_PersonalContactDetailsFragment)

    fun actionToBusinessContactDetails(organizationDataModel: OrganizationsDataModel):
        NavDirections = ActionMoreFragmentToBusinessContactDetailsFragment(organizationDataModel)

    fun actionToMainSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MoreFragment_to_mainSettingsFragment)

    /**
     * launchFullScreen defaults to false and is always written to the Bundle, so the destination
     * sees an explicit false when the caller omits it.
     */
    fun actionToQuataTro(launchFullScreen: Boolean = false): NavDirections =
        ActionMoreFragmentToQuataTroFragment(launchFullScreen)

    fun actionToViewTaxDetails(launchFullScreen: Boolean = false): NavDirections =
        ActionMoreFragmentToViewTaxDetailsFragment(launchFullScreen)

    fun actionToBusinessDetails(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MoreFragment_to_businessDetailsFragment)

    fun actionToBusinessList(dataModelList: Array<OrganizationsDataModel>): NavDirections =
        ActionMoreFragmentToBusinessListFragment(dataModelList)
  }

  private data class CalculatorsClick(
    val calculatorDetailBundle: CalculatorDetails? = null
  ) : NavDirections {
    override val actionId: Int = R.id.calculators_click

    @Suppress("UNCHECKED_CAST") override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against the declared class, not the value, so the same branch is taken on
        // every call, and Parcelable wins if both interfaces apply. With neither interface this
        // nullable argument's key is left out instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(CalculatorDetails::class.java)) {
          result.putParcelable("calculatorDetailBundle", calculatorDetailBundle as Parcelable?)
        } else if
            (Serializable::class.java.isAssignableFrom(CalculatorDetails::class.java)) {
          result.putSerializable("calculatorDetailBundle",
              calculatorDetailBundle as Serializable?)
        }
        return result
      }
  }

  private data class ActionMoreFragmentToBusinessContactDetailsFragment(
    val organizationDataModel: OrganizationsDataModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_MoreFragment_to_BusinessContactDetailsFragment

    @Suppress("UNCHECKED_CAST") override val arguments: android.os.Bundle
      get() {
        val result = android.os.Bundle()
        // This argument is non-null, so a type with neither interface throws when arguments is
        // read, not when the direction is built. Enums reach the Serializable branch because
        // java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
          result.putParcelable("organizationDataModel",
              this.organizationDataModel as Parcelable)
        } else if
            (Serializable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
          result.putSerializable("organizationDataModel",
              this.organizationDataModel as Serializable)
        } else {
          throw UnsupportedOperationException(OrganizationsDataModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionMoreFragmentToQuataTroFragment(
    val launchFullScreen: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_MoreFragment_to_QuataTroFragment

    @Suppress("UNCHECKED_CAST") override val arguments: android.os.Bundle
      get() {
        val result = android.os.Bundle()
        result.putBoolean("launchFullScreen", this.launchFullScreen)
        return result
      }
  }

  private data class ActionMoreFragmentToViewTaxDetailsFragment(
    val launchFullScreen: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_MoreFragment_to_ViewTaxDetailsFragment

    @Suppress("UNCHECKED_CAST") override val arguments: android.os.Bundle
      get() {
        val result = android.os.Bundle()
        result.putBoolean("launchFullScreen", this.launchFullScreen)
        return result
      }
  }

  private data class ActionMoreFragmentToBusinessListFragment(
    val dataModelList: Array<OrganizationsDataModel>
  ) : NavDirections {
    override val actionId: Int = R.id.action_MoreFragment_to_businessListFragment

    @Suppress("UNCHECKED_CAST") override val arguments: android.os.Bundle
      get() {
        val result = android.os.Bundle()
        // The array cast succeeds only when OrganizationsDataModel implements Parcelable, because
        // JVM arrays keep their element type; otherwise reading arguments throws
        // ClassCastException.
        result.putParcelableArray("dataModelList", this.dataModelList as Array<Parcelable>)
        return result
      }
  }
}
