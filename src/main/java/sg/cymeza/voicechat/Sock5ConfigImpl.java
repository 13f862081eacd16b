package sg.cymeza.voicechat;

/**
 * The socks5 config the default overwall config fills from the Titan settings; adds nothing to
 * DefaultSock5Config.
 */
public final class Sock5ConfigImpl extends DefaultSock5Config {
}
