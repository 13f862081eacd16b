/*
 * Lifecycle states of a task, with UNKNOWN for a status that cannot be determined.
 */
package sg.cymeza.voicechat.nerv;

public enum TaskState {
    RUNNING,
    WAITING,
    PAUSED,
    DONE,
    ERROR,
    /**
     Status unknown.
     */
    UNKNOWN

}
