package sg.cymeza.voicechat;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/** State of the live room the user is in: entry source, owner info, room texts and own seat. */
public final class SeatConfig {
    public static final SeatConfig config = new SeatConfig();

    public int uid;
    public int selfUid;
    public String myId;
    public String selfName;
    public int ownerUid;
    public long roomId;
    public long room;
    public int mode;
    public int roomMode;
    public int liveMode;
    public int seatType;
    public String sessionId;
    public String dispatchId;
    public int fromList;
    public String subEntranceTab;
    public int listType;
    public String tabId;
    public String countryCode;
    public boolean roomRecReverse;
    public String punishReasons;
    public int followGiftSwitch;
    public long startTimeMs;
    public String roomBgUrl;
    public String notice;
    public String displayId;
    public String ownerDisplayId;
    public String cachedDisplayId;
    public boolean isSelfEnabled;
    public final MutableLiveData<String> ownerBigAvatar = new MutableLiveData<>();

    public String hostName = "";
    public String hostId = "";
    public int seatIndex;
    public int seatStatus;
    public boolean seatEnabled;
    public int seatLevel = -1;
    public String seatBadge;
    public String seatGroup = "";
    public String micName = "";
    public String tag = "";
    public String flagText = "";
    public int count;
    public boolean visible;
    public final MutableLiveData<String> avatarUrl = new MutableLiveData<>();
    public final MutableLiveData<String> avatarFrameUrl = new MutableLiveData<>();
    public final MutableLiveData<String> bgUrl = new MutableLiveData<>();
    public final MutableLiveData<String> bubbleUrl = new MutableLiveData<>();

    private String title;
    private String ownerName;
    private String ownerHeadUrl;
    private String ownerCover;
    private String multiCover;
    private String reportSource;
    private final List<String> tagList = new ArrayList<>();
    private boolean loaded;

    private SeatConfig() {
    }

    public static SeatConfig getInstance() {
        return config;
    }

    public static SeatConfig instance() {
        return config;
    }

    public static SeatConfig current() {
        return config;
    }

    public static SeatConfig getRoomInfo() {
        return config;
    }

    public static void setStringSafe(MutableLiveData<String> target, String value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.setValue(value);
        } else {
            target.postValue(value);
        }
    }

    public static void updateValue(MutableLiveData<String> target, String value) {
        setStringSafe(target, value);
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized void setTitle(String title) {
        this.title = title;
    }

    public void updateTitle(String title) {
        setTitle(title);
    }

    public String getRoomTitle() {
        return getTitle();
    }

    public synchronized String getOwnerName() {
        return ownerName;
    }

    public synchronized void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public synchronized void setOwnerHeadUrl(String url) {
        this.ownerHeadUrl = url;
    }

    public synchronized String ownerAvatar() {
        return ownerHeadUrl;
    }

    public synchronized void setOwnerCover(String cover) {
        this.ownerCover = cover;
    }

    public synchronized String getCoverUrl() {
        return ownerCover != null ? ownerCover : ownerHeadUrl;
    }

    public synchronized String multiCover() {
        return multiCover != null ? multiCover : getCoverUrl();
    }

    public synchronized List<String> getTagList() {
        return new ArrayList<>(tagList);
    }

    /** The signed-in user's name, which the room's own chat lines carry (RoomReportBuilder reads sessionId). */
    public synchronized void updateToken(String token) {
        this.sessionId = token;
    }

    public synchronized String getReportSource() {
        return reportSource;
    }

    public synchronized void ensureLoaded() {
        if (!loaded) {
            cachedDisplayId = ownerDisplayId;
            loaded = true;
        }
    }

    public void load() {
        ensureLoaded();
    }

    /** Leaves the own seat. */
    public synchronized void reset() {
        hostName = "";
        hostId = "";
        seatIndex = 0;
        seatStatus = 0;
        seatEnabled = false;
        seatLevel = -1;
        seatBadge = null;
        seatGroup = "";
        micName = "";
        tag = "";
        flagText = "";
        count = 0;
        visible = false;
        setStringSafe(avatarUrl, "");
        setStringSafe(avatarFrameUrl, "");
        setStringSafe(bgUrl, "");
        setStringSafe(bubbleUrl, "");
    }

    /** Forgets the room: its owner, texts and the entry it was reached from (not the signed-in user's name). */
    public synchronized void clear() {
        reset();
        ownerUid = 0;
        roomId = 0L;
        room = 0L;
        mode = 0;
        roomMode = 0;
        liveMode = 0;
        seatType = 0;
        dispatchId = null;
        fromList = 0;
        subEntranceTab = null;
        listType = 0;
        tabId = null;
        roomRecReverse = false;
        punishReasons = null;
        followGiftSwitch = 0;
        startTimeMs = 0L;
        roomBgUrl = null;
        notice = null;
        displayId = null;
        ownerDisplayId = null;
        cachedDisplayId = null;
        isSelfEnabled = false;
        title = null;
        ownerName = null;
        ownerHeadUrl = null;
        ownerCover = null;
        multiCover = null;
        reportSource = null;
        tagList.clear();
        loaded = false;
        setStringSafe(ownerBigAvatar, "");
    }

    public synchronized String getConfigString() {
        return "SeatConfig{uid=" + (uid & 0xFFFFFFFFL) + ", ownerUid=" + (ownerUid & 0xFFFFFFFFL)
                + ", roomId=" + roomId + ", mode=" + mode + ", roomMode=" + roomMode
                + ", sessionId=" + sessionId + ", dispatchId=" + dispatchId + ", fromList=" + fromList
                + ", listType=" + listType + ", tabId=" + tabId + ", seatIndex=" + seatIndex + "}";
    }
}
