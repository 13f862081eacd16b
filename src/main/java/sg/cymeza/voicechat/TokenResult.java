package sg.cymeza.voicechat;

/** The outcome of an HTTPS cookie token request: the cookie (empty on failure) and the result code, 0 on success. */
public final class TokenResult {
    public final String cookie;
    public final int code;

    public TokenResult(String cookie, int code) {
        this.cookie = cookie;
        this.code = code;
    }

    @Override
    public String toString() {
        return "TokenResult{code=" + code + "}";
    }
}
