/*
 * Empty type that serializes as an empty JSON object.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HostContext
