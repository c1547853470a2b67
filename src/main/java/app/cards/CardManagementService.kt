package app.cards

import app.base2.InstructionRow
import je.f_2
import je.o_2
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.BlockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodeldata.UnblockCardViewModelData
import nz.co.sytevio.mobile.ui.cards.viewmodels.CancelCardViewModelData

interface CardManagementService {

    /**
     * Block, unblock and cancel each take only the card identifier and return their own result
     * data type.
     */
    fun blockCard(cardIdentifier: String): f_2<BlockCardViewModelData>

    fun unblockCard(cardIdentifier: String): f_2<UnblockCardViewModelData>

    fun cancelCard(cardIdentifier: String): f_2<CancelCardViewModelData>

    /**
     * Relationship managers come back already converted to InstructionRow list items.
     */
    fun loadRelationshipManagers(identifier: String, relationshipManager: RelationshipManager): o_2<List<InstructionRow>>

    fun showError(message: String)
}
