/*
 * Global event kinds: I/O failures, HTTP progress, and task idle or busy.
 */
package sg.cymeza.voicechat.nerv;

public enum GlobalEvent {
    IO_ERROR,
    IO_NO_SPACE,
    HTTP_RESOURCE_LOCAL,
    HTTP_START,
    HTTP_END,
    TASK_IDLE,
    TASK_BUSY
}
