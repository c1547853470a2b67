/*
 * ResponseBase reply whose Questions key Gson maps to an array of questions. The array stays null
 * unless filled, and outside code cannot replace it.
 */
package app.base3

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.authentication.GaltetorQuestion
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * GaltetorQuestionsResponse
 **/
class GaltetorQuestionsResponse : ResponseBase() {
    @SerializedName("Questions")  var questions: Array<GaltetorQuestion>? = null
        private set
}
