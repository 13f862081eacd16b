package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "prepare_page_tag" disk entry ({"roomTags":[...]}) into the cache's room tags; PlayerTask
 * then hands them to the listener, or fetches them from the server when the entry held none.
 */
public final class CachedTagCallback implements DiskCacheHelper.ResultCallback<String> {
    public final RoomPrepareCache cache;
    public final RoomTagListener listener;

    public CachedTagCallback(RoomPrepareCache cache, RoomTagListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void onResult(String data) {
        List<RoomTag> tags = parse(data);
        if (tags.isEmpty()) {
            LogFacade.info("TagsPuller", "loadRoomTags no disk cache, fetch from server");
        } else {
            cache.roomTags.clear();
            cache.roomTags.addAll(tags);
        }
        // Hands the loaded tags to the listener, or fetches them when there are none.
        ThreadUtils2.INSTANCE.post(new PlayerTask(1, this, listener));
    }

    private static List<RoomTag> parse(String data) {
        List<RoomTag> tags = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return tags;
        }
        try {
            JSONArray array = new JSONObject(data).optJSONArray("roomTags");
            if (array == null) {
                return tags;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    RoomTag tag = new RoomTag();
                    tag.readFromJsonObject(item);
                    tags.add(tag);
                }
            }
        } catch (JSONException e) {
            LogFacade.error("TagsPuller", "loadRoomTags bad disk cache: " + e);
            tags.clear();
        }
        return tags;
    }
}
