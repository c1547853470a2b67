/*
 * Marks state types, which must be Parcelable; it adds no members.
 */
package nz.co.sytevio.mobile.ui.base

import android.os.Parcelable

interface BaseState : Parcelable
