/*
 * Lists the three phone-number categories a contact-us option can take.
 */
package nz.co.sytevio.mobile.ui.cards.viewmodeldata

enum class ContactUsPhoneType { OVERSEAS, NZ, NZ_CREDIT_CARDS }
