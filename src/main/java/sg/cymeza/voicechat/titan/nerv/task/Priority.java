/*
 * Task priorities; only HIGH changes a chosen channel or task type.
 */
package sg.cymeza.voicechat.titan.nerv.task;

public enum Priority {
    NORMAL,
    LOW,
    HIGH,
}
