/*
 * Holds a question, its answer and a question ID from JSON. answerError and questionError are
 * marked @Transient, so Gson skips them and Java serialization leaves them out, which means they
 * read back as 0.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.authentication

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GaltetorQuestion : Serializable {
    @SerializedName("Answer")
    var answer: String? = null
    @SerializedName("Question")
    var question: String? = null
    @SerializedName("QuestionID")
    var questionId: String? = null
    @Transient
    var answerError: Int = 0
    @Transient
    var questionError: Int = 0
}
