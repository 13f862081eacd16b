/*
 * Contract for a source exposing a URL, a list of items, a title and an id.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public interface ItemSource {
    String getUrl();
    ArrayList getItems();
    String getTitle();
    String getId();
}
