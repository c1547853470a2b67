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
     * Stores the given TransferView in the receiver's nonThirdPartyActivities field, replacing any
     * earlier value.
     */
    public static void a(SharingActivityChoiceReceiver fragment,
                                  TransferView aNonThirdPartyActivities) {
        fragment.nonThirdPartyActivities = aNonThirdPartyActivities;
    }

    /**
     * The receiver keeps a reference to the passed collection in clientSession rather than a copy.
     */
    @Named("SHARE_ACTIVITY_EXCLUSIONS")
    public static void b(SharingActivityChoiceReceiver fragment,
                                  Collection<String> aClientSession) {
        fragment.clientSession = aClientSession;
    }
}
