/*
 * Updates the monitor's primary call state and merges it with the secondary state by taking the
 * maximum. Example: primary 0 and secondary 2; primary then becomes 1, the maximum stays 2, and
 * observers are not notified.
 */
package sg.cymeza.voicechat;

import android.telephony.PhoneStateListener;

public final class PrimaryPhoneStateListener
extends PhoneStateListener {
    public final PhoneStateMonitor monitor;

    public PrimaryPhoneStateListener(PhoneStateMonitor phoneStateMonitor) {
        this.monitor = phoneStateMonitor;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        LogHelper3.log("call1 state changed state=", state, "PhoneStateListener");
        PhoneStateMonitor phoneStateMonitor = this.monitor;
        // The maximum taken before the update. A change hidden by the other listener's higher
        // state is not reported.
        int previous = Math.max(phoneStateMonitor.primaryState, phoneStateMonitor.secondaryState);
        phoneStateMonitor.primaryState = state;
        state = Math.max(state, phoneStateMonitor.secondaryState);
        if (state != previous) {
            PhoneStateMonitor.notifyObservers(phoneStateMonitor, state, phoneNumber);
        }
    }
}
