package sg.cymeza.voicechat;

/**
 * An App Check token: the token string handed to the backend.
 */
public abstract class CheckToken {
    public abstract String getToken();
}
