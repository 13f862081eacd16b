/*
 * Logs an "EnterRoom" line when the machine enters Previewing or Preparing, and when it leaves
 * Idle; the Preparing and Idle lines include the triggering event. No other state change is
 * logged.
 */
package sg.dalvadex.live.room.utils;

import sg.cymeza.voicechat.LiveLog;

public final class EnterRoomStateLogger extends StateMachine.StateListener.NoopStateListener {
    @Override
    public final void onStateEnter(StateMachine.State2 state, Object event) {
        if (RoomStateMachineKtKt.isStateNamed(state, EnterRoomProcess.LiveState.Previewing)) {
            LiveLog.info("EnterRoom", "[---- preview ---]");
        } else if (RoomStateMachineKtKt.isStateNamed(state, EnterRoomProcess.LiveState.Preparing)) {
            LiveLog.info("EnterRoom", "[---- start " + event + " ---]");
        }
    }

    @Override
    public final void onStateExit(StateMachine.State2 state, Object event) {
        if (RoomStateMachineKtKt.isStateNamed(state, EnterRoomProcess.LiveState.Idle)) {
            LiveLog.info("EnterRoom", "[---- end " + event + " ---]");
        }
    }
}
