package app.support;

import app.device.UuidStore;

/**
 * A UUID callback for callers that only handle a delivered UUID. A missing UUID, or a failure to
 * read it, is treated as an error and thrown, as nothing can be sent without the device id.
 */
public abstract class UuidErrorCallbacks implements UuidStore.UuidCallback {

    @Override
    public void onMissingUuid() {
        throw new IllegalStateException("No device UUID is stored");
    }

    @Override
    public void onError() {
        throw new IllegalStateException("The device UUID could not be read");
    }
}
