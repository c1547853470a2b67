/*
 * Plain enum of seven item kinds, with no data or behaviour.
 */
package nz.co.sytevio.mobile.infrastructure.features.insurance.business.models

enum class ItemType {
    TitleOnly,

    TitleValue,

    TitleText,

    Link,

    TitleSubtitleValue,

    TitleMultilineValue,

    Phone
}
