package api.model

import com.google.gson.annotations.SerializedName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Response returned from api to calling client when retrieving questions
 */
class SecurityQuestionsResponse : ResponseBase() {

    /**
     * List of security questions
     */
    @SerializedName("Questions")
    val questions: Array<String>? = null
}
