/*
 * Carries the settings for a web dialog screen: a url that defaults to empty, a transparency flag,
 * a theme style and a window type. toString shows only the first two.
 */
package sg.cymeza.voicechat;

public final class WebDialog extends MainScreenContent {

    public String url = "";
    public boolean isTransParent;
    public int themeStyle;
    public int windowType;

    @Override
    public final String toString() {
        return "WebDialog(url='" + this.url + "', isTransParent=" + this.isTransParent + ")";
    }

}
