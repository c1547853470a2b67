/*
 * Enumerates three action styles, Primary, Secondary and Link, with no other data.
 */
package nz.co.sytevio.mobile.infrastructure.features.zalnovo.data.models

enum class ActionStyle {
    Primary,
    Secondary,
    Link;
}
