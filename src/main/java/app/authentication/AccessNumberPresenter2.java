/*
 * Checks a mobile and account number pair and registers an access number, and serves an info title
 * and message from CMS content looked up by fixed keys. Both service calls first ask the UuidStore
 * for a uuid and make the service call only inside onUuid, passing that uuid along. Results never
 * come back to the caller; they are turned into small integer codes and posted on the EventBus,
 * IntegerEvent for validation and IndexHolder2 for registration. confirmAndValidate stores the
 * guest flag on the shared UuidStore and then runs the same validation path.
 */
package app.authentication;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.PaymentView;
import app.banking.repository.ResultCallback;
import app.contract.ContactFieldsView;
import app.contract.IndexHolder2;
import app.contract.IntegerEvent;
import app.device.UuidStore;
import app.support.AppUtils;
import app.support.UuidErrorCallbacks;
import io.reactivex.Single;
import org.greenrobot.eventbus.EventBus;

public class AccessNumberPresenter2 implements ContactFieldsView {
    private final PaymentView accessNumberService;
    private final CmsContentRepository infoProvider;
    private final UuidStore uuidStore;
    private final EventBus eventBus;

    public AccessNumberPresenter2(PaymentView accessNumberService, CmsContentRepository infoProvider,
                                  UuidStore uuidStore, EventBus eventBus) {
        this.accessNumberService = accessNumberService;
        this.infoProvider = infoProvider;
        this.uuidStore = uuidStore;
        this.eventBus = eventBus;
    }

    @Override
    public void confirmAndValidate(String mobileNumber, String accountNumber, Boolean isGuest) {
        // The guest flag is written to the store before validation starts, so it is already set
        // when validateMobileNumber asks that store for a uuid.
        this.uuidStore.setGuest(isGuest);
        validateMobileNumber(mobileNumber, accountNumber);
    }

    @Override
    public Single<String> getInfoMessage() {
        return infoProvider.getCmsContent("AccessNumberInfoMessage");
    }

    @Override
    public Single<String> getInfoTitle() {
        return infoProvider.getCmsContent("AccessNumberInfoTitle");
    }

    @Override
    public void registerAccessNumber(String accountNumber, String accessNumber, String mobileNumber) {
        // Nothing is sent to the service until onUuid supplies an identifier; the three numbers
        // are captured from the arguments and used once it arrives.
        uuidStore.requestUuid(new UuidErrorCallbacks() {
            @Override
            public void onUuid(String uuid) {
                accessNumberService
                        .changePassword(accountNumber, accessNumber, mobileNumber, uuid,
                                new ResultCallback<Boolean>() {

                                    @Override
                                    public void onFailure() {
                                        // A failed call posts code 3, kept apart from code 2,
                                        // which means the service answered but refused.
                                        eventBus.post(new IndexHolder2(3));
                                    }

                                    @Override
                                    public void onSuccess(Boolean result) {
                                        // The boolean answer maps to a code: true gives 0 and
                                        // false gives 2, for example a false result posts
                                        // IndexHolder2(2).
                                        int resultCode;
                                        if (result) {
                                            resultCode = 0;
                                        } else {
                                            resultCode = 2;
                                        }
                                        eventBus.post(new IndexHolder2(resultCode));
                                    }
                                });
            }
        });
    }

    @Override
    public void validateMobileNumber(String mobileNumber, String accountNumber) {
        uuidStore.requestUuid(new UuidErrorCallbacks() {
            @Override
            public void onUuid(String uuid) {
                accessNumberService.submitPayment(mobileNumber, accountNumber, uuid,
                        new ResultCallback<String>() {

                            @Override
                            public void onSuccess(String message) {
                                // The exact text "InvalidMobileNumber" is tested before blankness
                                // and posts 1, a blank message (as AppUtils.isBlank judges it)
                                // posts 0, and any other text is handled as a failure.
                                if ("InvalidMobileNumber".equals(message)) {
                                    eventBus.post(new IntegerEvent(1));
                                } else if (AppUtils.isBlank(message)) {
                                    eventBus.post(new IntegerEvent(0));
                                } else {
                                    // Unexpected message text goes through onFailure, so it and a
                                    // failed call both post the same code 2.
                                    onFailure();
                                }
                            }

                            @Override
                            public void onFailure() {
                                eventBus.post(new IntegerEvent(2));
                            }
                        });
            }
        });
    }
}
