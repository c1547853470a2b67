/*
 * Holds compliance status for display as an instruction row and lets the whole tree cross Android
 * Parcel boundaries. The outer model bundles a declaration section and an extended-prompt section.
 * Each nested type writes its fields in a fixed order, and a private or secondary Parcel
 * constructor reads them back in that same order. A companion CREATOR, which the framework calls,
 * rebuilds each instance. Prompts carry titles, messages and typed action lists, so a full prompt
 * tree is flattened and restored recursively through the nested writeToParcel methods and Parcel
 * constructors.
 */
package nz.co.sytevio.mobile.ui.compliance.viewmodels

import android.os.Parcel
import android.os.Parcelable
import app.base2.InstructionRow
import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import app.support.readBooleanValue as readBooleanCompat
import app.support.readNonNullString
import app.support.readParcelableCompat
import app.support.readTypedArrayList
import app.support.writeBooleanValue as writeBooleanCompat

data class ComplianceStatusViewModel(val belriViaViewModel: BelriViaViewModel,
                                     val belriViaExtendedViewModel: BelriViaExtendedViewModel) : InstructionRow, KParcelable {

    /**
     * Reads the two sections in the order writeToParcel wrote them; if either read yields null,
     * the cast to the non-null type throws instead of building a half-filled model.
     */
    private constructor(source: Parcel) : this(source.readParcelableCompat<BelriViaViewModel>(BelriViaViewModel::class.java.classLoader) as BelriViaViewModel,
            source.readParcelableCompat<BelriViaExtendedViewModel>(BelriViaExtendedViewModel::class.java.classLoader) as BelriViaExtendedViewModel

    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where the Android framework looks
        // for it when unparcelling.
        @JvmField
        val CREATOR = object:Parcelable.Creator<ComplianceStatusViewModel> {
            override fun createFromParcel(source: Parcel) = ComplianceStatusViewModel(source)
            override fun newArray(size: Int) = arrayOfNulls<ComplianceStatusViewModel>(size)
        }
    }

    override fun describeContents(): Int = super.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters here: the Parcel constructor reads the basic section first, then the
        // extended one.
        dest.writeParcelable(belriViaViewModel, 0)
        dest.writeParcelable(belriViaExtendedViewModel, 0)
    }

    /**
     * Declaration state, whether a prompt is required, and the resident status; the declaration
     * may be absent.
     */
    data class BelriViaViewModel(val declaration: DeclarationViewModel?,
                                    val promptRequired: Boolean,
                                    val belriViaResidentStatus: BelriViaResidentStatus
    ) : KParcelable {

        private constructor(source: Parcel) : this(
                if (source.readBooleanCompat()) {
                    source.readParcelable<DeclarationViewModel>(DeclarationViewModel::class.java.classLoader)
                } else {
                    null
                },
                source.readBooleanCompat(),
                source.readSerializable() as BelriViaResidentStatus
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes true followed by the declaration, or false alone; this must mirror the
            // conditional read in the Parcel constructor.
            dest.writeBooleanCompat(declaration != null)
            if (declaration != null) {
                dest.writeParcelable(declaration, 0)
            }
            dest.writeBooleanCompat(promptRequired)
            // Java serialization stores an enum by its name, so reordering BelriViaResidentStatus
            // constants does not change what is read back, unlike the ordinal used for action
            // types below.
            dest.writeSerializable(belriViaResidentStatus)
        }

        override fun describeContents(): Int = super.describeContents()

        companion object {
            @JvmField
            val CREATOR = object:Parcelable.Creator<BelriViaViewModel> {
                override fun createFromParcel(source: Parcel) = BelriViaViewModel(source)
                override fun newArray(size: Int) = arrayOfNulls<BelriViaViewModel>(size)
            }
        }

        data class DeclarationViewModel(val hasTaxCommitments: Boolean) : KParcelable {

            companion object {
                @JvmField
                val CREATOR = object: Parcelable.Creator<DeclarationViewModel> {
                    override fun createFromParcel(source: Parcel) = DeclarationViewModel(source)
                    override fun newArray(size: Int) = arrayOfNulls<DeclarationViewModel>(size)
                }
            }

            private constructor(source:Parcel) : this(
                    source.readBooleanCompat()
            )

            override fun describeContents(): Int = super.describeContents()

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeBooleanCompat(hasTaxCommitments)
            }

        }

    }

    /**
     * Optional prompts for opening an account and for settings; both default to null so a caller
     * can supply either, both or neither.
     */
    data class BelriViaExtendedViewModel(val promptOpenAccount: PromptViewModel? = null,
                                            val promptSettings: PromptViewModel? = null)
        : KParcelable {
        /**
         * Null prompts survive the round trip because writeParcelable records a null marker that
         * readParcelable turns back into null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(PromptViewModel::class.java.classLoader),
                parcel.readParcelable(PromptViewModel::class.java.classLoader)
        ) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Unlike the other nested writers, these pass the caller's flags through rather than
            // 0.
            dest.writeParcelable(promptOpenAccount, flags)
            dest.writeParcelable(promptSettings, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BelriViaExtendedViewModel> {
            override fun createFromParcel(parcel: Parcel): BelriViaExtendedViewModel {
                return BelriViaExtendedViewModel(parcel)
            }

            override fun newArray(size: Int): Array<BelriViaExtendedViewModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A prompt with a title, a message and its action buttons.
         */
        data class PromptViewModel(val title: String,
                                   val message: String,
                                   val actions: List<ActionViewModel>)
            : KParcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readNonNullString(),
                    parcel.readNonNullString(),
                    parcel.readTypedArrayList(ActionViewModel)
            ) {
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(message)
                dest.writeTypedList(actions)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<PromptViewModel> {
                override fun createFromParcel(parcel: Parcel): PromptViewModel {
                    return PromptViewModel(parcel)
                }

                override fun newArray(size: Int): Array<PromptViewModel?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One prompt button, parcelled as a type ordinal followed by its title and value
             * strings.
             */
            data class ActionViewModel(val type: BelriViaExtendedPromptActionType,
                                       val title: String,
                                       val value: String)
                : Parcelable {
                constructor(parcel: Parcel) : this(
                        BelriViaExtendedPromptActionType.values()[parcel.readInt()],
                        parcel.readNonNullString(),
                        parcel.readNonNullString()
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writing the ordinal ties parcels to the constant order in
                    // BelriViaExtendedPromptActionType.
                    parcel.writeInt(type.ordinal)
                    // Title is written before value, matching the order in which the Parcel
                    // constructor reads them.
                    parcel.writeString(title)
                    parcel.writeString(value)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<ActionViewModel> {
                    override fun createFromParcel(parcel: Parcel): ActionViewModel {
                        return ActionViewModel(parcel)
                    }

                    override fun newArray(size: Int): Array<ActionViewModel?> {
                        return arrayOfNulls(size)
                    }
                }

            }

        }

    }

}
