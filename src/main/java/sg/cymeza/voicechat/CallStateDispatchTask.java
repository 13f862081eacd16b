/*
 * Runnable that carries one call-state value and, when run, logs it under the PhoneStateListener
 * tag and then passes it to the monitor's observers through PhoneStateMonitor.notifyObservers with
 * an empty string as the last argument.
 */
package sg.cymeza.voicechat;

public final class CallStateDispatchTask implements Runnable {
    public final PhoneStateMonitor.TelephonyStateCallback callback;
    public final int state;

    public CallStateDispatchTask(PhoneStateMonitor.TelephonyStateCallback callback, int state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        PhoneStateMonitor.TelephonyStateCallback callback = this.callback;
        StringBuilder builder = new StringBuilder("RotyTelephonyCallback onCallStateChanged state: ");
        PacketErrorLogger.appendAndLog(builder, state, "PhoneStateListener");
        // The monitor comes from the callback captured at construction, so observers see the state
        // value exactly as the callback received it.
        PhoneStateMonitor.notifyObservers(callback.monitor, state, "");
    }
}
