/*
 * Enum of batch upload task kinds, with only one kind defined.
 */
package sg.cymeza.voicechat.nerv;

public enum BatchUploadTaskType {
    IMO_IM_UPLOAD
}
