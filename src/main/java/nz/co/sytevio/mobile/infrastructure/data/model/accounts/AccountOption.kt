/*
 * Marker interface with no members, implemented by AccountActionOption.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

interface AccountOption
