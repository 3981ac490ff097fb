/*
 * Runs a ValueSupplier's process step at once, after a thread check. A call made while another
 * dispatch is still running is not run inside it. Instead it is queued as message 1 on a
 * main-looper handler and runs after the current dispatch returns and the queue reaches it.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import threading.ThreadGuard;

public final class MainThreadDispatcher {
    /**
     * True only while process runs inside dispatch, which is how re-entrant calls are detected.
     */
    public boolean dispatching;
    public final Handler handler = new Handler(Looper.getMainLooper(), new DispatchCallback());

    public final void dispatch(ValueSupplier<?> valueSupplier) {
        ThreadGuard.verify();
        if (dispatching) {
            // Re-entrant call: defer it until the current one has finished.
            handler.obtainMessage(1, valueSupplier).sendToTarget();
            return;
        }
        dispatching = true;
        valueSupplier.process();
        dispatching = false;
    }

    /**
     * Runs queued suppliers by calling process directly rather than through dispatch, so the
     * dispatching flag stays unset while they run. Messages with any other code return false and
     * are left to the handler.
     */
    public final static class DispatchCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            if (message.what == 1) {
                ((ValueSupplier) message.obj).process();
                return true;
            }
            return false;
        }
    }
}
