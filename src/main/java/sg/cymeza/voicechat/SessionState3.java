/*
 * Read-only view of a session: its key and name, item lists, integer and string parameter maps,
 * tags, and accessors for its callback, options, settings, stream, config, update session and
 * state.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface SessionState3 {
    List getItems();

    String getKey();

    HashMap<String, Integer> getIntParams();

    HashMap<String, String> getStringParams();

    List getPrimaryItems();

    List getSecondaryItems();

    List getTertiaryItems();

    MarkerInterface27 getCallback();

    ConnectionEventListener getOptions();

    EmptyMarkerA3 getSettings();

    BlastGiftHelper getStream();

    Set<String> getTags();

    TaggedMarker getConfig();

    UpdateManager.UpdateSession getSession();

    MarkerInterface16 getState();

    String getName();
}
