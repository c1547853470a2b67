/*
 * Request for one thread's messages: it gives Request a fixed service name and the caller's
 * operation, then sets the thread ID as the "ID" execution context.
 */
package app.base;

import api.model.ApiName;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Request;

@ApiName(name = "BespokeRequest")
public class ThreadMessagesRequest extends Request {

    public ThreadMessagesRequest(String threadId, String operation) {
        super("RenleFenThreadMessages", operation);

        setExecutionContext(new StringParameter("ID", threadId));
    }
}
