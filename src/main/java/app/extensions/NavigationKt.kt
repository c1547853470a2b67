/*
 * Lets a Fragment navigate by finding its navigation controller through NavigationHelper and
 * handing it a generated direction: the credit card application flow, the default destination, an
 * account, or everyday or credit card replacement.
 */
package app.extensions

import androidx.fragment.app.Fragment
import kotlin.Pair
import app.accounts.AccountFragmentDirections
import app.cards.navigation.CardDirections
import app.cards.navigation.CardNavigationActions
import app.ui.more.MoreFragmentDirections
import navigation.NavigationHelper
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceCreditCardBundle
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle

/**
 * A null first URL is passed on as an empty string and a null list as null; a present list becomes
 * an array, and the middle argument is always null.
 */
fun Fragment.navigateToUrls(urls: Pair<String?, ArrayList<String>?>) {
    NavigationHelper.findController(this).navigate(
        CardDirections.applyCreditCardClick(
            urls.first.orEmpty(),
            null,
            urls.second?.toTypedArray()
        )
    )
}

fun Fragment.navigateToDefaultDestination() {
    NavigationHelper.findController(this).navigate(MoreFragmentDirections.toDefaultDestination())
}

fun Fragment.navigateToAccount(accountIdentifier: String) {
    NavigationHelper.findController(this)
        .navigate(AccountFragmentDirections.toAccount(accountIdentifier))
}

fun Fragment.navigateToReplaceEverydayCard(bundle: ReplaceEverydayCardBundle) {
    NavigationHelper.findController(this)
        .navigate(CardNavigationActions.replaceEverydayCardClick(bundle))
}

fun Fragment.navigateToReplaceCreditCard(bundle: ReplaceCreditCardBundle) {
    NavigationHelper.findController(this)
        .navigate(CardNavigationActions.replaceCreditCardClick(bundle))
}
