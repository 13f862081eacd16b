/*
 * Holds the State enum that TaskImpl moves through as callbacks arrive.
 */
package sg.cymeza.voicechat.titan.nerv.task;

public interface Task {

    enum State {
        RUNNING,
        WAITING,
        PAUSED,
        DONE,
        ERROR,
        UNKNOWN
    }
}
