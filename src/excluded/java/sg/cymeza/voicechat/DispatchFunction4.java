/*
 * Function1 that captures four values and, when invoked, passes them and the invoke argument to
 * one of two static calls picked by kind.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.impeach.ImpeachPageReport;
import sg.dalvadex.live.room.utils.CoroutineScopedState;
import sg.dalvadex.live.room.utils.EnterRoomProcess;
import sg.dalvadex.live.room.utils.StateTransitionBuilder;

public final class DispatchFunction4 implements Function1 {
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int kind;

    /**
     * Values are stored as Object and cast only in invoke, so a wrong type is not caught here.
     */
    public DispatchFunction4(int kind, Object arg0, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object fourth = this.arg3;
        Object third = this.arg2;
        Object second = this.arg1;
        Object first = this.arg0;
        // Kind 0 casts the four values to String and the argument to ImpeachPageReport; any other
        // kind casts them to CoroutineScopedState and the argument to StateTransitionBuilder. A
        // mismatch throws ClassCastException at invoke time.
        switch (kind) {
            case 0:
                return ImpeachPageReport.reportBy((String) first, (String) second, (String) third, (String) fourth, (ImpeachPageReport) obj);
            default:
                return EnterRoomProcess.configureViewTransitions((CoroutineScopedState) first, (CoroutineScopedState) second, (CoroutineScopedState) third, (CoroutineScopedState) fourth, (StateTransitionBuilder) obj);
        }
    }
}
