/*
 * Sealed base for the summary item kinds. It declares no shared members.
 */
package closeaccount.summary

sealed class CloseAccountSummarySectionItem
