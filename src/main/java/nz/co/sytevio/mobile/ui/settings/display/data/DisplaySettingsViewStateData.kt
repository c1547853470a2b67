/*
 * Defines the state items a display settings screen can emit: two action markers with no data, and
 * a theme item that can be written to a Parcel. The theme item holds one
 * DeviceSettingsProvider.ThemeSettings value and writes it as the enum constant's name.
 * ThemeSettingsCreator rebuilds the item by looking that name up again, so writing and reading
 * must stay symmetric. Equality and hashing depend on the theme alone.
 */
package nz.co.sytevio.mobile.ui.settings.display.data

import android.os.Parcel
import android.os.Parcelable
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider

sealed class DisplaySettingsViewStateData {

    object FirstActionData : DisplaySettingsViewStateData()

    object SecondActionData : DisplaySettingsViewStateData()

    class ThemeSettingsStateData(
        private val themeSettings: DeviceSettingsProvider.ThemeSettings = DeviceSettingsProvider.ThemeSettings.LIGHT
    ) :
        DisplaySettingsViewStateData(), Parcelable {

        fun getThemeSettings(): DeviceSettingsProvider.ThemeSettings {
            return themeSettings
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThemeSettingsStateData) return false

            return themeSettings == other.themeSettings
        }

        override fun hashCode(): Int {
            return themeSettings.hashCode()
        }

        override fun toString(): String {
            return "ThemeSettingsStateData(themeSettings=$themeSettings)"
        }

        /**
         * Only the constant's name is written and the flags are ignored, so createFromParcel must
         * read exactly this one string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(themeSettings.name)
        }

        class ThemeSettingsCreator : Parcelable.Creator<ThemeSettingsStateData> {

            /**
             * valueOf throws IllegalArgumentException if the string is not a ThemeSettings
             * constant name, and the !! throws if the parcel yields null.
             */
            override fun createFromParcel(parcel: Parcel) =
                ThemeSettingsStateData(DeviceSettingsProvider.ThemeSettings.valueOf(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<ThemeSettingsStateData>(size)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<ThemeSettingsStateData> = ThemeSettingsCreator()
        }
    }
}
