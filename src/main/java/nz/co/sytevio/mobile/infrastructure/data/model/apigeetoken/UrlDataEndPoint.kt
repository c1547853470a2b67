/*
 * Maps each constant to a fixed lowercase string held in title, which is separate from the
 * constant's name.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken

enum class UrlDataEndPoint(val title: String) {
    API_REF("api"), VER_REF("v1"), TRAVEL_NOTICES("travelnotices"), COUNTRIES("countries"),
    CARD_MANAGEMENT("cards"), CC_FORM("credit-cards"), ATOMIC("atomic")
}
