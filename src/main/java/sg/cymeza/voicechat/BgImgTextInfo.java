/*
 * Mutable record of a background-image text message, its title and content, and four display
 * flags.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.datatypes.BGImgTextMessage;

public final class BgImgTextInfo {
    public BGImgTextMessage bgImage;
    public String content;
    public boolean hidden;
    public boolean pinned;
    public String title;
    public boolean visible;
    public boolean selected;
}
