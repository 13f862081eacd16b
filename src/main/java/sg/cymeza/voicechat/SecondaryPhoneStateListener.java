/*
 * Updates the monitor's secondary call state and merges it with the primary state by taking the
 * maximum. Example: primary 1 and secondary 0; secondary then becomes 2, the maximum moves from 1
 * to 2, and observers receive 2 along with this listener's phoneNumber.
 */
package sg.cymeza.voicechat;

import android.telephony.PhoneStateListener;

public final class SecondaryPhoneStateListener
extends PhoneStateListener {
    public final PhoneStateMonitor monitor;

    public SecondaryPhoneStateListener(PhoneStateMonitor phoneStateMonitor) {
        this.monitor = phoneStateMonitor;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        LogHelper3.log("call2 state changed state=", state, "PhoneStateListener");
        PhoneStateMonitor phoneStateMonitor = this.monitor;
        // Compared against the combined maximum, so the observers see a single merged state rather
        // than each listener's own state.
        int previous = Math.max(phoneStateMonitor.primaryState, phoneStateMonitor.secondaryState);
        phoneStateMonitor.secondaryState = state;
        state = Math.max(phoneStateMonitor.primaryState, state);
        if (state != previous) {
            PhoneStateMonitor.notifyObservers(phoneStateMonitor, state, phoneNumber);
        }
    }
}
