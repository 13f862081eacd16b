/*
 * Key type of the business-info map held by BatchUploadSubtaskParam.
 */
package sg.cymeza.voicechat.nerv;

public enum BatchUploadSubtaskBusinessInfoKey {
    IMO_IM_UPLOAD_URL_KEY
}
