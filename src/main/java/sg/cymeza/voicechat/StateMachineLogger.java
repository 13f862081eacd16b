/*
 * Adapts the state machine's logger interface to ConcatLogger, passing a fixed [StateMachine]
 * prefix with the message and tag; appendAll appends four strings in order.
 */
package sg.cymeza.voicechat;

public final class StateMachineLogger implements sg.dalvadex.live.room.utils.StateMachine.StateMachineLogger {
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    @Override
    public void log(String tag, String message) {
        ConcatLogger.log("[StateMachine] ", message, tag);
    }
}
