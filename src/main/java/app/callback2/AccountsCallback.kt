/*
 * Declares an accounts callback that adds nothing beyond BaseItemListCallback.
 */
package app.callback2

import business.list.BaseItemListCallback

interface AccountsCallback : BaseItemListCallback
