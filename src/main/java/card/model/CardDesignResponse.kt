package card.model

import com.google.gson.annotations.SerializedName
import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Data-class equality covers only selreMex; fields inherited from ResponseBase are ignored.
 */
@ApiName(name = "SelreMex")
data class CardDesignResponse(@SerializedName("SelreMex") var selreMex: List<CardDesign>? = null): ResponseBase(){
    class CardDesign {
        @SerializedName("Name")
        var name: String? = null
    }
}
