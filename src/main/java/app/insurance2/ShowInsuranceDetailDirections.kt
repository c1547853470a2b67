/*
 * Builds the navigation action show_insurance_detail, which carries an InsuranceDetailsBundle. The
 * private constructor leaves actionShowInsuranceDetail as the only way to create it.
 */
package app.insurance2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.insurance.bundles.InsuranceDetailsBundle

public class ShowInsuranceDetailDirections private constructor() {
  private data class ShowInsuranceDetail(
    public val bundle: InsuranceDetailsBundle
  ) : NavDirections {
    public override val actionId: Int = R.id.show_insurance_detail

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A new Bundle is built on each read. Parcelable is tested first, so a type that
        // implements both is stored with putParcelable under the "bundle" key that
        // InsuranceTabsFragmentArgs.fromBundle reads.
        if (Parcelable::class.java.isAssignableFrom(InsuranceDetailsBundle::class.java)) {
          result.putParcelable("bundle", this.bundle as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InsuranceDetailsBundle::class.java)) {
          result.putSerializable("bundle", this.bundle as Serializable)
        } else {
          throw UnsupportedOperationException(InsuranceDetailsBundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionShowInsuranceDetail(bundle: InsuranceDetailsBundle): NavDirections =
        ShowInsuranceDetail(bundle)
  }
}
