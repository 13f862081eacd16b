package sg.cymeza.voicechat.protox;

/**
 * Reordering constants changes their ordinal() values, which any code using ordinals relies on.
 */
public enum  NetworkCardMode {


    /*none  */
    NONE,
    /*Single network card normal  */
    SINGLE_NETWORK_CARD_NORMAL_MODE,

    /*Double network card normal */
    DOUBLE_NETWORK_CARD_NORMAL_MODE,

    /*Double network card detectNetMode */
    DOUBLE_NETWORK_CARD_DETECT_NET_MODE,

    /*Double network card weakNetMode*/
    DOUBLE_NETWORK_CARD_WEAK_NET_MODE,

}
