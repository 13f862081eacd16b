package sg.cymeza.voicechat.protox;

/**
 * Lists network kinds: none, four mobile generations, and Wi-Fi.
 */
public enum  NetworkType {
    N_NONE,
    N_2G,
    N_3G,
    N_4G,
    N_5G,
    N_WIFI,
}
