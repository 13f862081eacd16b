/*
 * Named categories that can label a task, such as background, IO, network or work.
 */
package sg.cymeza.voicechat.core.task;

public enum TaskType {
    BACKGROUND, IO, NETWORK, WORK
}
