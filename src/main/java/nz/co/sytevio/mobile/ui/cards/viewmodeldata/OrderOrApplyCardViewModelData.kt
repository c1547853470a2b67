/*
 * Sealed base for order or apply card rows, holding a label string resource and left drawable
 * resource.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.base2.InstructionRow as BaseViewModelData

sealed class OrderOrApplyCardViewModelData(
    @StringRes val nameResID: Int,
    @DrawableRes val leftDrawableResID: Int
) : BaseViewModelData, Parcelable
