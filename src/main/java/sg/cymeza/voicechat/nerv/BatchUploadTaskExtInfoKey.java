/*
 * Enum with one constant, a key for extra batch-upload task data.
 */
package sg.cymeza.voicechat.nerv;

public enum BatchUploadTaskExtInfoKey {
    IMO_IM_UPLOAD_JSON_DATA
}
