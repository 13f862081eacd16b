/*
 * Contract for an item that exposes three strings: getPath, getThumbl and getUrl.
 */
package sg.cymeza.voicechat;

public interface MediaSource2 {
    String getPath();

    String getThumbl();

    String getUrl();
}
