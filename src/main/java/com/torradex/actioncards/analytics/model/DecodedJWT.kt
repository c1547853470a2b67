/*
 * Models a decoded token's claims as a data class with required integer exp and iat and two
 * optional subject fields.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class DecodedJWT(
    @Json(name = "exp") val exp: Int,
    @Json(name = "iat") val iat: Int,
    @Json(name = "atomic_sub") val atomicSub: String? = null,
    @Json(name = "sub") val sub: String? = null,
){
    companion object {

        /**
         * Blank input returns null without parsing. Otherwise a new Moshi is built on each call,
         * and malformed JSON or a missing claim makes fromJson throw rather than return null.
         */
        fun parse(json: String) : DecodedJWT? {
            if (json.isBlank()) return null
            val moshi = Moshi.Builder().build()
            val jwtApiAdapter: JsonAdapter<DecodedJWT> = moshi.adapter(DecodedJWT::class.java)
            return jwtApiAdapter.fromJson(json)
        }
    }
}
