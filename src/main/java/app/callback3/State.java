/*
 * Base class for the states a host drives through an EventSink: while a host is attached, each
 * protected helper forwards a result, error or transition request to it. Once the host is detached
 * with attach(null), every such call is silently dropped.
 */
package app.callback3;

public abstract class State {

    private EventSink host;

    /**
     * Subclasses override whichever entry point they are reached through; the default
     * implementation throws an exception naming the concrete class.
     */
    public void onEnter() {
        throw new UnsupportedOperationException(String.format(
                "The enter() method is not implemented by this State subclass (%s).",
                getClass().getName()));
    }

    public void onEnterWithData(Object data) {
        throw new UnsupportedOperationException(String.format(
                "The enter(data) method is not implemented by this State subclass (%s).",
                getClass().getName()));
    }

    protected void terminate(Object result) {
        if(isAttached()) {
            host.onCompleted(result);
        }
    }

    protected void complete(Object reason) {
        if(isAttached()) {
            host.onError(reason);
        }
    }

    protected void abort(Object reason) {
        if(isAttached()) {
            host.deliver(reason);
        }
    }

    /**
     * With StateMachine as the host, null data makes the target state be entered through onEnter()
     * rather than onEnterWithData().
     */
    protected void transitionTo(Class action) {
        if(isAttached()) {
            transitionToWithData(action, null);
        }
    }

    public void transitionToWithData(Class action, Object data) {
        if(isAttached()) {
            host.onEvent(action, data);
        }
    }

    protected boolean isAttached() {
        return (host != null);
    }

    public void onLeave() {}

    public final void attach(EventSink host) {
        this.host = host;
    }

}
