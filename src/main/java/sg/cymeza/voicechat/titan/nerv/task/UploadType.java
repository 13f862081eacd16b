/*
 * Upload kinds; IMAGE and SHORT_VIDEO share a task type and alone produce a mediaUrl.
 */
package sg.cymeza.voicechat.titan.nerv.task;

public enum UploadType {
    FILE,
    SHORT_VIDEO,
    IMAGE,
    LONG_VIDEO,
}
