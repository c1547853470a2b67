/*
 * Card operations behind Rx types. Block, unblock and cancel each take a card identifier and
 * return a Maybe, so a call can complete without a value. Relationship managers load as a Single
 * list of InstructionRow, and errors are shown as a message.
 */
package app.cards

import app.base2.InstructionRow
import io.reactivex.Maybe
import io.reactivex.Single
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.BlockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.UnblockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodels.CancelCardViewModelData

interface CardManagementService {

    fun blockCard(cardIdentifier: String): Maybe<BlockCardViewModelData>

    fun unblockCard(cardIdentifier: String): Maybe<UnblockCardViewModelData>

    fun cancelCard(cardIdentifier: String): Maybe<CancelCardViewModelData>

    fun loadRelationshipManagers(identifier: String, relationshipManager: RelationshipManager): Single<List<InstructionRow>>

    fun showError(message: String)
}
