/*
 * Holder for one token string fixed at construction.
 */
package sg.cymeza.voicechat;

public final class TokenHolder {
    public final String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
