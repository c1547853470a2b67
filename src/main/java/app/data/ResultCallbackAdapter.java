/*
 * Bridges AuthFlowHandler.Listener to ErrorCodeCallback by forwarding each integer result to
 * callback.onSuccess. TransferRepository creates a new one for each authentication status it hands
 * to the handler.
 */
package app.data;

import app.network2.ErrorCodeCallback;

import auth.AuthFlowHandler;

public final class ResultCallbackAdapter implements AuthFlowHandler.Listener {
    public final ErrorCodeCallback callback;

    public ResultCallbackAdapter(ErrorCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int result) {
        // The code is passed on unchanged, so every result, including codes the caller treats as
        // errors, arrives through onSuccess.
        callback.onSuccess(result);
    }
}
