/*
 * Contract that binds a StatusResponse to an item picker and reports cancel or confirm through a
 * listener.
 */
package app.payments.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.base.StatusResponse;

public interface ItemPicker {

    void bindItem(StatusResponse statusResponse, ItemPickerListener listener);

    public interface ItemPickerListener {
        void onCancel();
        void onConfirm();
    }
}
