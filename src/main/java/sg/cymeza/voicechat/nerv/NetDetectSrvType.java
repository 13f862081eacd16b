/*
 * Two server kinds for detection, with UNKNOWN as the first constant.
 */
package sg.cymeza.voicechat.nerv;

public enum NetDetectSrvType {
    UNKNOWN,
    ECHO,
}
