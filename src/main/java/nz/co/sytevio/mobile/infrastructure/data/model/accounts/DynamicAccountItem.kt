/*
 * Pairs an action type with a display label and an Int drawable value, as an AccountOption.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

class DynamicAccountItem(val action: DynamicAccountActionType, val label: String, val drawable: Int) : AccountOption
