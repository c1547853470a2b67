/*
 * Rebuilds the arguments of a destination that needs an operation mode and may also carry an
 * Account, a PayeeViewModelData, or both. fromBundle reads the optional Account first, then the
 * required mode, then the optional payee. An optional value becomes null both when its key is
 * absent and when the key maps to null. Only the mode must be present and non-null.
 */
package app.ui.openproduct2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account
import nz.co.sytevio.mobile.ui.openproduct.common.NominatedAccountOperationMode
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodeldata.PayeeViewModelData

/**
 * The two account fields default to null, so a caller building the args directly may pass only
 * operationMode; nothing here requires exactly one of them to be set.
 */
data class NominatedAccountFragmentArgs(
    val operationMode: NominatedAccountOperationMode,
    val nominatedSytevioAccount: Account? = null,
    val nominatedExternalAccount: PayeeViewModelData? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NominatedAccountFragmentArgs {
            bundle.classLoader = NominatedAccountFragmentArgs::class.java.classLoader
            val nominatedSytevioAccount: Account?
            if (bundle.containsKey("nominatedSytevioAccount")) {
                // Unlike the required-argument checks, this type test runs only when the key
                // exists, so an unsupported Account type goes unnoticed while the key is absent.
                if (Parcelable::class.java.isAssignableFrom(Account::class.java) ||
                    Serializable::class.java.isAssignableFrom(Account::class.java)
                ) {
                    nominatedSytevioAccount = bundle.get("nominatedSytevioAccount") as Account?
                } else {
                    throw UnsupportedOperationException("${Account::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                nominatedSytevioAccount = null
            }
            // Checks run in declaration order. A type error on nominatedSytevioAccount is raised
            // before a missing operationMode is reported.
            if (!bundle.containsKey("operationMode")) {
                throw IllegalArgumentException("Required argument \"operationMode\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(NominatedAccountOperationMode::class.java) &&
                !Serializable::class.java.isAssignableFrom(NominatedAccountOperationMode::class.java)
            ) {
                throw UnsupportedOperationException("${NominatedAccountOperationMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null value under operationMode throws even though the key check above passed.
            val operationMode =
                bundle.get("operationMode") as NominatedAccountOperationMode?
                    ?: throw IllegalArgumentException("Argument \"operationMode\" is marked as non-null but was passed a null value.")
            val nominatedExternalAccount: PayeeViewModelData?
            if (bundle.containsKey("nominatedExternalAccount")) {
                if (Parcelable::class.java.isAssignableFrom(PayeeViewModelData::class.java) ||
                    Serializable::class.java.isAssignableFrom(PayeeViewModelData::class.java)
                ) {
                    nominatedExternalAccount =
                        bundle.get("nominatedExternalAccount") as PayeeViewModelData?
                } else {
                    throw UnsupportedOperationException("${PayeeViewModelData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                nominatedExternalAccount = null
            }
            // Arguments are positional and follow the constructor's order, not the order in which
            // they were read.
            return NominatedAccountFragmentArgs(
                operationMode,
                nominatedSytevioAccount,
                nominatedExternalAccount
            )
        }
    }
}
