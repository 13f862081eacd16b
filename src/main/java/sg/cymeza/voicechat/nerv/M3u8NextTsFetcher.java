/*
 * Abstract callback that takes a group token and a short count and returns a list of strings.
 */
package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;

public abstract class M3u8NextTsFetcher {

    public abstract ArrayList<String> OnGet(String groupToken, short count);
}
