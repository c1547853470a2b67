package app.push;

import java.util.Collection;

import javax.inject.Named;

import app.payments.contract.TransferView;
import nz.co.sytevio.mobile.infrastructure.receivers.SharingActivityChoiceReceiver;

/**
 * Injector initialising SharingActivityChoiceReceiver.
 */
public final class SharingReceiverInjector {

    /**
     * Stores the given collection in the receiver's nonThirdPartyActivities field, replacing any
     * earlier value.
     */
    @Named("SHARE_ACTIVITY_EXCLUSIONS")
    public static void injectNonThirdPartyActivities(SharingActivityChoiceReceiver instance,
                                  Collection<String> nonThirdPartyActivities) {
        instance.nonThirdPartyActivities = nonThirdPartyActivities;
    }

    /**
     * The receiver keeps the passed TransferView in clientSession.
     */
    public static void injectClientSession(SharingActivityChoiceReceiver instance,
                                  TransferView clientSession) {
        instance.clientSession = clientSession;
    }
}
