/*
 * Listener told of a selected payee, possibly null, and of completion.
 */
package payees

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse

interface PayeeCallback {
    fun onPayeeSelected(data: PayeesResponse.Payee?)
    fun onDone()
}
