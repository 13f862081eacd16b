/*
 * Callback contract for a file-server request: a token, extra info and data on success, an error
 * code on failure, or the raw response bytes.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public abstract class RequestFileServerHandler {
    public abstract void OnSuccess(ChanToken token, HashMap<String, String> extraInfo, byte[] data);

    public abstract void OnError(int errorCode);

    public abstract void OnSuccessRaw(byte[] data);
}
