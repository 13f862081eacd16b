/*
 * Three channel kinds for detection, with UNKNOWN as the first constant.
 */
package sg.cymeza.voicechat.nerv;

public enum NetDetectChannelType {
    UNKNOWN,
    TCP,
    UDP,
}
