/*
 * Routes a PIN login result, delivered as a CounterHolder to an EventBus subscriber, to one
 * private handler per result count. Count 2 goes to the offline handler. Any count without its own
 * case, such as 4, 8, 11 or a negative value, goes to the unexpected-error handler.
 */
package app.auth.verification;

import android.annotation.SuppressLint;

import app.contract.CounterHolder;
import org.greenrobot.eventbus.Subscribe;

public class PinLoginNavigator {

    // The result handlers have no implementation and always fail.
    private void onResultCode9() {
        throw null;
    }

    private void onResultCode12() {
        throw null;
    }

    private void onResultCode13() {
        throw null;
    }

    private void showUnexpectedError() {
        throw null;
    }

    private void onResultCode0() {
        throw null;
    }

    private void onResultCode7() {
        throw null;
    }

    private void onResultCode3() {
        throw null;
    }

    private void onResultCode5() {
        throw null;
    }

    private void onResultCode10() {
        throw null;
    }

    private void onResultCode1() {
        throw null;
    }

    private void onResultCode6() {
        throw null;
    }

    private void showOfflineError() {
        throw null;
    }

    /**
     * As an inner class it needs an enclosing PinLoginNavigator instance and reaches the private
     * handlers through it. The subscription is not sticky, so it sees only results posted while it
     * is registered.
     */
    public class PinLoginListener {
        @Subscribe
        @SuppressLint("SwitchIntDef")
        public void onPinLoginReturned(CounterHolder counterHolder) {
            // Each case calls exactly one handler and breaks; no case falls through to another.
            switch (counterHolder.count) {
                case 0:
                    onResultCode0();
                    break;
                case 1:
                    onResultCode1();
                    break;
                case 2:
                    showOfflineError();
                    break;
                case 3:
                    onResultCode3();
                    break;
                case 5:
                    onResultCode5();
                    break;
                case 6:
                    onResultCode6();
                    break;
                case 7:
                    onResultCode7();
                    break;
                case 9:
                    onResultCode9();
                    break;
                case 10:
                    onResultCode10();
                    break;
                case 12:
                    onResultCode12();
                    break;
                case 13:
                    onResultCode13();
                    break;
                default:
                    showUnexpectedError();
                    break;
            }
        }
    }
}
