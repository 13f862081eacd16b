/*
 * Returns a configuration string for an int type code, such as the five constants below, together
 * with a boolean flag.
 */
package sg.cymeza.voicechat.protox;

public abstract class OverwallConfigProvider {

    public static final int OW_HTTP_SWITCH = 1;
    public static final int OW_HTTP_HOSTS = 2;
    public static final int OW_HTTP_USERAGENTS = 3;
    public static final int OW_HTTP_PATHS = 4;
    public static final int OW_HTTP_CONTENTTYPES = 5;

    public abstract String getConfig(int type, boolean needsDecode);
}
