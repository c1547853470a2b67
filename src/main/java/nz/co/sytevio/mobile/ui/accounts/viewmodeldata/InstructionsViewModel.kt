/*
 * Holds selections and choices for how interest and principal are handled: each half has a chosen
 * action, an optional target account and the actions it offers, and principal adds frequency,
 * term, term options and a link string. Every class implements Parcelable by hand, with a
 * secondary constructor that reads fields in exactly the order its writeToParcel wrote them, and a
 * companion CREATOR that sends createFromParcel to that constructor. Writing the outer object
 * writes interest and principal as nested parcelables, which write their own children in turn. The
 * var fields and the flags in ErrorMetaData can be changed in place.
 */
package nz.co.sytevio.mobile.ui.accounts.viewmodeldata

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow

/**
 * Parcel layout is interest, then principal, then the target account strings; the constructor near
 * the end of the class reads them back in that order.
 */
data class InstructionsViewModel(
    val interest: InterestViewModel,
    val principal: PrincipalViewModel,
    val availableTargetAccounts: List<String>
) : Parcelable {

    /**
     * Interest half of the instructions; target may be null, actionViewModel may not.
     */
    data class InterestViewModel(
        var actionViewModel: ActionViewModel,
        var target: TargetViewModel?,
        val availableActions: List<ActionViewModel>
    ) : Parcelable {
        /**
         * Reads action, target, then the action list, matching writeToParcel; a null action or
         * list in the parcel throws at the !! assertion, while a null target is allowed through.
         */
        constructor(source: Parcel) : this(
            source.readParcelable<ActionViewModel>(ActionViewModel::class.java.classLoader)!!,
            source.readParcelable<TargetViewModel>(TargetViewModel::class.java.classLoader),
            source.createTypedArrayList(ActionViewModel.CREATOR)!!
        )

        override fun describeContents() = 0

        /**
         * with(dest) makes the parcel the receiver, so each write call goes to dest; changing the
         * order of these writes without changing the constructor above breaks every read after the
         * first moved field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(actionViewModel, 0)
            writeParcelable(target, 0)
            writeTypedList(availableActions)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InterestViewModel> = object : Parcelable.Creator<InterestViewModel> {
                override fun createFromParcel(source: Parcel): InterestViewModel = InterestViewModel(source)
                // Returns an array of nulls of the requested size, as Parcelable.Creator arrays
                // are filled by the caller.
                override fun newArray(size: Int): Array<InterestViewModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Principal half; interestFrequency, target and reinvestmentTerm may be null, while the three
     * option lists and interestRateLink must be present when read from a parcel.
     */
    data class PrincipalViewModel(
        var interestFrequency: InterestFrequencyViewModel?,
        var actionViewModel: ActionViewModel,
        var target: TargetViewModel?,
        var reinvestmentTerm: TermViewModel?,
        val availableTerms: List<TermViewModel>,
        val availableActions: List<ActionViewModel>,
        val availableFrequencies: List<InterestFrequencyViewModel>,
        val interestRateLink: String
    ) : Parcelable {
        /**
         * Eight reads in the same order as the eight writes below: the four single values first,
         * then the term, action and frequency lists, then the link string.
         */
        constructor(source: Parcel) : this(
            source.readParcelable<InterestFrequencyViewModel>(InterestFrequencyViewModel::class.java.classLoader),
            source.readParcelable<ActionViewModel>(ActionViewModel::class.java.classLoader)!!,
            source.readParcelable<TargetViewModel>(TargetViewModel::class.java.classLoader),
            source.readParcelable<TermViewModel>(TermViewModel::class.java.classLoader),
            source.createTypedArrayList(TermViewModel.CREATOR)!!,
            source.createTypedArrayList(ActionViewModel.CREATOR)!!,
            source.createTypedArrayList(InterestFrequencyViewModel.CREATOR)!!,
            source.readString()!!
        )

        override fun describeContents(): Int = 0

        /**
         * The typed lists are written with their element counts, which createTypedArrayList uses
         * with the matching CREATOR to rebuild them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(interestFrequency, 0)
            writeParcelable(actionViewModel, 0)
            writeParcelable(target, 0)
            writeParcelable(reinvestmentTerm, 0)
            writeTypedList(availableTerms)
            writeTypedList(availableActions)
            writeTypedList(availableFrequencies)
            writeString(interestRateLink)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PrincipalViewModel> = object : Parcelable.Creator<PrincipalViewModel> {
                override fun createFromParcel(source: Parcel): PrincipalViewModel = PrincipalViewModel(source)
                override fun newArray(size: Int): Array<PrincipalViewModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Each action carries a fixed string value, kept apart from the constant name, so renaming a
     * constant leaves its value unchanged.
     */
    enum class Action(val value: String) {
        PAYOUT_TO_SYTEVIO_ACCOUNT("PayToSelf"),
        PAYOUT_TO_ANOTHER_ACCOUNT("PayToOther"),
        REINVEST("Reinvest")
    }

    enum class Type {
        PRINCIPAL, INTEREST
    }

    /**
     * One selectable action; errorMetaData defaults to a fresh ErrorMetaData, so each instance
     * gets its own mutable flags unless one is passed in.
     */
    data class ActionViewModel(
        val key: String,
        val label: StringOrIntTitleViewModel,
        val type: Type,
        val errorMetaData: ErrorMetaData = ErrorMetaData()
    ) : Parcelable, InstructionRow {
        /**
         * Type is read back as an ordinal index into Type.values(): PRINCIPAL is 0 and INTEREST is
         * 1, so reordering the enum's constants changes what a stored number means, and an index
         * outside the range throws.
         */
        constructor(source: Parcel) : this(
            source.readString()!!,
            source.readParcelable<StringOrIntTitleViewModel>(StringOrIntTitleViewModel::class.java.classLoader)!!,
            Type.values().get(source.readInt()),
            source.readParcelable<ErrorMetaData>(ErrorMetaData::class.java.classLoader)!!
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(key)
            writeParcelable(label, 0)
            writeInt(type.ordinal)
            writeParcelable(errorMetaData, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionViewModel> = object : Parcelable.Creator<ActionViewModel> {
                override fun createFromParcel(source: Parcel): ActionViewModel = ActionViewModel(source)
                override fun newArray(size: Int): Array<ActionViewModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Target account; accountIdentifier and name are optional, accountNumber is required.
     */
    data class TargetViewModel(
        val accountIdentifier: String? = null,

        val accountNumber: String,
        val name: String?,
        val type: Type,
        val errorMetaData: ErrorMetaData = ErrorMetaData()
    ) : InstructionRow, Parcelable {

        /**
         * Built on each read: name "Main" with accountNumber "12-3456" gives "Main 12-3456", while
         * a null name gives " 12-3456" with a leading space.
         */
        val displayName: String
            get() = "${name ?: ""} $accountNumber"

        /**
         * accountIdentifier and name are read without !! because writeString accepts null and
         * readString returns it, so both nullable fields survive the round trip.
         */
        constructor(source: Parcel) : this(
            source.readString(),
            source.readString()!!,
            source.readString(),
            Type.values().get(source.readInt()),
            source.readParcelable<ErrorMetaData>(ErrorMetaData::class.java.classLoader)!!
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(accountIdentifier)
            writeString(accountNumber)
            writeString(name)
            writeInt(type.ordinal)
            writeParcelable(errorMetaData, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TargetViewModel> = object : Parcelable.Creator<TargetViewModel> {
                override fun createFromParcel(source: Parcel): TargetViewModel = TargetViewModel(source)
                override fun newArray(size: Int): Array<TargetViewModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A reinvestment term with the frequency keys it lists and an optional label, which defaults
     * to the empty string.
     */
    data class TermViewModel(
        val availableInterestFrequencyKeys: List<String>,
        val label: String = "",
        val errorMetaData: ErrorMetaData = ErrorMetaData()
    ) : InstructionRow, Parcelable {
        /**
         * The key list, label and error flags are read back in write order; null label or list in
         * the parcel throws at !!.
         */
        constructor(source: Parcel) : this(
            source.createStringArrayList()!!,
            source.readString()!!,
            source.readParcelable<ErrorMetaData>(ErrorMetaData::class.java.classLoader)!!
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeStringList(availableInterestFrequencyKeys)
            writeString(label)
            writeParcelable(errorMetaData, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TermViewModel> = object : Parcelable.Creator<TermViewModel> {
                override fun createFromParcel(source: Parcel): TermViewModel = TermViewModel(source)
                override fun newArray(size: Int): Array<TermViewModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A selectable interest frequency identified by key with a display label.
     */
    data class InterestFrequencyViewModel(
        val key: String,
        val label: String,
        val errorMetaData: ErrorMetaData = ErrorMetaData()
    ) : Parcelable, InstructionRow {
        constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readParcelable<ErrorMetaData>(ErrorMetaData::class.java.classLoader)!!
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(key)
            writeString(label)
            writeParcelable(errorMetaData, 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InterestFrequencyViewModel> = object :
                Parcelable.Creator<InterestFrequencyViewModel> {
                override fun createFromParcel(source: Parcel): InterestFrequencyViewModel =
                    InterestFrequencyViewModel(source)

                override fun newArray(size: Int): Array<InterestFrequencyViewModel?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Validation flags shared by every row type; defaults are no error shown and enabled.
     */
    data class ErrorMetaData(
        var showValidationError: Boolean = false,
        var isEnabled: Boolean = true
    ) : Parcelable {
        /**
         * Each Boolean is stored as an Int: 1 reads as true and any other value, including 0,
         * reads as false.
         */
        constructor(source: Parcel) : this(
            1 == source.readInt(),
            1 == source.readInt()
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt((if (showValidationError) 1 else 0))
            writeInt((if (isEnabled) 1 else 0))
        }

        /**
         * Sets both flags back to the same values as the constructor defaults, changing this
         * instance in place rather than making a new one.
         */
        fun reset() {
            showValidationError = false
            isEnabled = true
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ErrorMetaData> = object : Parcelable.Creator<ErrorMetaData> {
                override fun createFromParcel(source: Parcel): ErrorMetaData = ErrorMetaData(source)
                override fun newArray(size: Int): Array<ErrorMetaData?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The target account strings go last as a plain string list, read back by
     * createStringArrayList in the constructor below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(interest, 0)
        writeParcelable(principal, 0)
        writeStringList(availableTargetAccounts)
    }

    /**
     * Both halves are required: a parcel holding null for interest or principal throws at the !!
     * here.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<InterestViewModel>(InterestViewModel::class.java.classLoader)!!,
        source.readParcelable<PrincipalViewModel>(PrincipalViewModel::class.java.classLoader)!!,
        source.createStringArrayList()!!
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstructionsViewModel> = object : Parcelable.Creator<InstructionsViewModel> {
            override fun createFromParcel(source: Parcel): InstructionsViewModel = InstructionsViewModel(source)
            override fun newArray(size: Int): Array<InstructionsViewModel?> = arrayOfNulls(size)
        }
    }
}
