package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "prepare_page_tag" disk entry ({"roomTags":[...]}) into the cache's room tags and hands
 * them to the listener; with no usable entry the tags are fetched from the server instead.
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
        ThreadUtils2.INSTANCE.post(() -> {
            if (tags.isEmpty()) {
                LogFacade.info("TagsPuller", "loadRoomTags no disk cache, fetch from server");
                cache.fetchRoomPrepareData(listener);
                return;
            }
            cache.roomTags.clear();
            cache.roomTags.addAll(tags);
            listener.onResult(200, cache.roomTags);
        });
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
