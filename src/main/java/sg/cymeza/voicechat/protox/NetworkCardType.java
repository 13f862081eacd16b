package sg.cymeza.voicechat.protox;

/**
 * NONE, MOBILE and WIFI; reordering changes each constant's ordinal().
 */
public enum  NetworkCardType {


    /*none  */
    NONE,
    /*data plan  */
    MOBILE,

    /*wifi */
    WIFI,

}
