/*
 * Holds loading and edit-mode flags. Both transitions return an AccountsListState for callers to
 * keep.
 */
package app.accounts.list

interface AccountsListState {

    fun isLoading(): Boolean

    fun loadingComplete(): AccountsListState

    fun isEditMode(): Boolean

    fun toggleEditMode(): AccountsListState

}
