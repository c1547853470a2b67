/*
 * Drives mobile number verification through CmsCallbacks hooks. Each hook calls the contact
 * details repository with the held correlation ID and posts the outcome to the EventBus. onStart
 * requests a verification code, onSuccess checks an entered code, onError saves a new mobile
 * number, and onComplete loads cached details and posts the first mobile number. When the send
 * step succeeds, field 6 of the transfer view is set to false; when the check step succeeds, it is
 * set to true.
 */
package app.presentation

import app.banking.repository.ContactDetailsView
import app.banking.repository.ResultCallback
import app.contract.FlagOnlyEvent2
import app.contract.FlagPairEvent
import app.contract.FlagsEvent
import app.contract.PhoneEvent
import app.payments.contract.TransferView
import app.support.TextValueHolder
import cms2.CmsCallbacks
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import org.greenrobot.eventbus.EventBus

/**
 * Implementation of [CmsCallbacks] that connects [ContactDetailsView] with [EventBus].
 */
class ContactDetailsPresenter(private val mUserDetailsRepository: ContactDetailsView,
                              private val mEventBus: EventBus,
                              private val mCorrelationIDHolder: TextValueHolder,
                              private val mClientSession: TransferView) : CmsCallbacks {

    override fun onStart() {
        // The correlation ID is read at call time, so each request uses whatever value the holder
        // has at that moment.
        mUserDetailsRepository.sendVerification(mCorrelationIDHolder.value, true,
            object: ResultCallback<Void> {

                /**
                 * We successfully sent a verification code request
                 */
                override fun onSuccess(result: Void?) {
                    // After a code is sent, field 6 is marked not validated; the later check step
                    // marks it true.
                    mClientSession.validateField(6, false)
                    mEventBus.post(FlagOnlyEvent2(true))
                }

                /**
                 * We failed to send a verification code request
                 */
                override fun onFailure() {
                    mEventBus.post(FlagOnlyEvent2(false))
                }
            })
    }

    override fun onSuccess(code: String) {
        mUserDetailsRepository.checkContactDetails(code, mCorrelationIDHolder.value,
            true, object : ResultCallback<Boolean> {

                /**
                 * We successfully posted a verification code request
                 */
                override fun onSuccess(validCode: Boolean?) {
                    mClientSession.validateField(6, true)
                    // validCode is forced non-null, so a null result from the repository throws
                    // here instead of posting an event.
                    mEventBus.post(FlagPairEvent(true, validCode!!))
                }

                /**
                 * We failed to post a verification code request
                 */
                override fun onFailure() {
                    // Failure posts false both for the request flag and for the code validity.
                    mEventBus.post(FlagPairEvent(false, false))
                }
            })
    }

    override fun onError(mobileNumber: String) {
        mUserDetailsRepository.saveContactDetails(mobileNumber, mCorrelationIDHolder.value, true,
            object : ContactDetailsView.ContactDetailsCallback {
                /**
                 * We have an update
                 */
                override fun onResult(saved: Boolean, verifying: Boolean) {
                    // The first flag marks that the request got an answer; saved and verifying
                    // pass through as reported.
                    mEventBus.post(FlagsEvent(true, saved, verifying))
                }

                /**
                 * We have not managed to submit this update
                 */
                override fun onError() {
                    // A failed submission posts false for all three flags.
                    mEventBus.post(FlagsEvent(false, false, false))
                }
            })
    }

    override fun onComplete() {
        mUserDetailsRepository.loadCachedDetails(object : ResultCallback<ContactDetails> {
            override fun onSuccess(contactDetails: ContactDetails) {
                // The phone may be null when no number has type Mobile, yet the event still
                // reports success.
                mEventBus.post(PhoneEvent(findMobilePhoneNumber(contactDetails), true))
            }

            override fun onFailure() {
                mEventBus.post(PhoneEvent(null, false))
            }
        })
    }

    /**
     * @param contactDetails [ContactDetails].
     * @return The first mobile [ContactDetails.PhoneNumbersDataModel], or null if there is none.
     */
    fun findMobilePhoneNumber(contactDetails: ContactDetails?): ContactDetails.PhoneNumbersDataModel? {
        // Null details or a null phone list yield null; the match on type "Mobile" is exact and
        // case-sensitive, and only the first match is returned.
        return contactDetails
            ?.phoneNumbers
            ?.firstOrNull { phoneElement -> phoneElement.type == "Mobile" }
    }

}
