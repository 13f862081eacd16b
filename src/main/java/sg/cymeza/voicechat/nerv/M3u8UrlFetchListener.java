/*
 * Abstract listener with an error path taking three int codes, and a success path taking an
 * M3U8UrlFetchCode status, a next token, a string map, a suffix and a current URL.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public abstract class M3u8UrlFetchListener {

    public abstract void OnError(int errorSvr, int errorType, int errorCode);

    public abstract void OnSuccess(
            M3U8UrlFetchCode status,
            String nextTsToken,
            HashMap<String, String> tsUrls,
            String ekeySubfix,
            String mp4CurrentUrl);
}
