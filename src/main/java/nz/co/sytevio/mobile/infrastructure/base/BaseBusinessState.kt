package nz.co.sytevio.mobile.infrastructure.base

import android.os.Parcelable
import app.callback3.State
/**
 * Any business state must also be Parcelable, so it can be written to a Parcel.
 */
interface BaseBusinessState : State, Parcelable
