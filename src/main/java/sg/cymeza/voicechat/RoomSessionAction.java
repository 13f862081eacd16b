/*
 * Kotlin callback whose mode chooses one of two unrelated actions over three stored objects and
 * the received argument.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.roomdetail.RoomDetailReporter;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession;
import sg.dalvadex.live.room.utils.CoroutineScopedState;
import sg.dalvadex.live.room.utils.StateTransitionBuilder;

public final class RoomSessionAction implements Function1 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public RoomSessionAction(Object first, int mode, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Object obj2 = this.first;
        Object obj3 = this.third;
        Object obj4 = this.second;
        // A nonzero mode passes three CoroutineScopedState values and the received builder to
        // MicInviterSession.configureTransitions. Mode 0 passes three strings and the received
        // reporter to RoomDetailReporter.reportActEntryFor. Both keep the order first, second,
        // third, and objects that don't match the mode throw ClassCastException.
        if (i != 0) {
            return MicInviterSession.configureTransitions((CoroutineScopedState) obj2, (CoroutineScopedState) obj4, (CoroutineScopedState) obj3, (StateTransitionBuilder) obj);
        }
        return RoomDetailReporter.reportActEntryFor((String) obj2, (String) obj4, (String) obj3, (RoomDetailReporter) obj);
    }
}
