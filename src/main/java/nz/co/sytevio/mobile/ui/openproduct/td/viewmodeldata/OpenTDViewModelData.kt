/*
 * Groups the investment choice, the funding account and the maturity instructions into one row
 * type that is both an InstructionRow and Parcelable. Every part may be null and defaults to null.
 * Parcelling nests each part with writeParcelable, including the InvestmentViewModelData defined
 * alongside.
 */
package nz.co.sytevio.mobile.ui.openproduct.td.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.InstructionsViewModel
import app.base2.InstructionRow

data class OpenTDViewModelData(
  val investmentViewModelData: InvestmentViewModelData? = null,
  val fundingAccount: Account? = null,
  val maturityInstructions: InstructionsViewModel? = null
) : InstructionRow, Parcelable {
  /**
   * Reads must follow the order in writeToParcel. A part written as null reads back as null.
   */
  constructor(parcel: Parcel) : this(
      investmentViewModelData = parcel.readParcelable(InvestmentViewModelData::class.java.classLoader),
      fundingAccount = parcel.readParcelable(Account::class.java.classLoader),
      maturityInstructions = parcel.readParcelable(InstructionsViewModel::class.java.classLoader)
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeParcelable stores each object's class name before its contents, which lets the matching
    // read rebuild the right type.
    parcel.writeParcelable(investmentViewModelData, flags)
    parcel.writeParcelable(fundingAccount, flags)
    parcel.writeParcelable(maturityInstructions, flags)
  }

  override fun describeContents(): Int {
    // No file descriptors are written, so the flags are 0.
    return 0
  }

  companion object CREATOR : Parcelable.Creator<OpenTDViewModelData> {
    override fun createFromParcel(parcel: Parcel): OpenTDViewModelData {
      return OpenTDViewModelData(parcel)
    }

    override fun newArray(size: Int): Array<OpenTDViewModelData?> {
      return arrayOfNulls(size)
    }
  }
}
