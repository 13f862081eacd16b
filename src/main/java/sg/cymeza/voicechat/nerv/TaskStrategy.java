/*
 * Actions that can be applied to a task, ranging from immediate start to pause, stop, removal or
 * cancel.
 */
package sg.cymeza.voicechat.nerv;

public enum TaskStrategy {
    IMMEDIATE,
    PRIOR,
    LOW,
    PAUSE,
    STOP,
    REMOVE,
    CANCEL
}
