/*
 * Drives the audience panel's paged user list. pullUsers asks ChatRoomUsersHelper for a page of
 * chat-room users, passing a cursor taken from the last user of the previous page, and the inline
 * listener turns the reply into panel rows. The cursor lives in the last* fields and identHash:
 * convertUsers overwrites them after each non-empty page, and pullUsers zeroes them when a fresh
 * list starts. convertUsers reports rows through onUsersUpdated and emits them to its subscriber,
 * and PullUsersSubscriber hands the observed list to onMessages and onStatus. onCreate registers
 * the room listener with LiveVideoLet and onDestroy removes it, so the two calls must pair.
 */
package sg.dalvadex.live.component.audience;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.yy.iheima.outlets.YYServiceUnboundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import sg.cymeza.voicechat.AgeUtils;
import sg.cymeza.voicechat.AudienceItem;
import sg.cymeza.voicechat.AudiencePanelCallback;
import sg.cymeza.voicechat.ChatRoomUsersHelper;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.ListUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MainThreadHandlerHolder;
import sg.cymeza.voicechat.MicSelectInfo;
import sg.cymeza.voicechat.MicControllerFactory;
import sg.cymeza.voicechat.NetworkUtils3;
import sg.cymeza.voicechat.NotifyForwarder;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceUtils;
import sg.cymeza.voicechat.RoomDataManager;
import sg.cymeza.voicechat.RoomMessageListener;
import rx.Subscriber;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.UserFieldFilter;
import sg.cymeza.voicechat.UserInfoManager;
import sg.cymeza.voicechat.VoiceEventListener2;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.manager.live.LiveVideoLet;
import sg.dalvadex.live.protocol.data.PullUserInfo;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;

public class AudiencePanelPresenter extends BasePresenterImpl<VoiceEventListener2, AudiencePanelModel> {
    /**
     * True while a fresh pull is in flight. It is set only by non-loadMore calls and cleared after
     * a page is converted or notifyComplete runs; pullUsers resets the cursor whenever it reads
     * true.
     */
    public final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Cursor fields are copied from the last user of the most recent non-empty page and sent with
     * the next pull, so the server continues after that user. They are all zeroed when a fresh
     * list starts.
     */
    public int lastContribution;
    public int lastLevel;
    public int lastBeanGrade;
    public int lastUid;
    public int lastNobilityType;
    public int lastSvipLevel;
    /**
     * Updated from the last user's ident only when that ident is non-empty, so a page whose last
     * user has no ident keeps the previous value.
     */
    public int identHash;
    public long lastEnterTimestamp;
    /**
     * Passed to every pull request and written into the success log line.
     */
    public final String filter = "0";

    /**
     * Keeps the visitor-entry row to at most one per list; it is cleared together with the cursor.
     */
    public boolean selfCardAdded;

    /**
     * Room listener registered with LiveVideoLet in onCreate and removed in onDestroy.
     */
    public final NotifyForwarder videoListener = new NotifyForwarder(new RoomMessageListener() {

        @Override
        public final void onRoomBroadcast(int type, int subType, int opcode, long sequence, long timestamp, String json) {
            // Broadcasts whose sequence differs from the current room id are ignored.
            if (sequence != RoomDataManager.getInstance().roomId) return;
            if (view != null) {
                VoiceEventListener2 listener = view;
            }
        }

        @Override
        public final void onRoomState(long roomId, long revision, int hostUid, int balanceType, Map audienceUids, Map guestUids, Map opponentGuestUids, int liveModeType, int contextType, int sequenceId, boolean agoraOpen) {

        }
    }, true);

    public AudiencePanelPresenter(VoiceEventListener2 view) {
        super(view);
        // The model receives this presenter's lifecycle and the presenter itself.
        mode = new AudiencePanelModel(getLifecycle(), this);
    }

    @Override
    public final void onCreate() {
        LiveVideoLet.addLiveVideoCallback(videoListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LiveVideoLet.removeLiveVideoCallback(videoListener);
    }

    /**
     * Requests one page of audience users. With loadMore false the list restarts from an empty
     * cursor. With loadMore true the stored cursor continues from the previous page, unless
     * loading is still true, in which case the cursor is reset as well.
     */
    public final void pullUsers(boolean loadMore) {
        // Without a network connection no request is made, the view gets onDisconnected followed
        // by onConnected, and loading is left unchanged.
        if (!NetworkUtils3.isNetworkConnected()) {
            if (view != null) {
                view.onDisconnected();
                view.onConnected();
            }
            return;
        }
        if (!loadMore) loading.set(true);
        // Example: pullUsers(false) sets loading, zeroes the cursor and clears selfCardAdded; once
        // that page converts, loading is false and a following pullUsers(true) sends the stored
        // cursor.
        if (loading.get()) {
            lastContribution = 0;
            lastLevel = 0;
            identHash = 0;
            lastBeanGrade = 0;
            lastEnterTimestamp = 0;
            lastUid = 0;
            lastNobilityType = 0;
            lastSvipLevel = 0;
            selfCardAdded = false;
        }
        // Checked after the cursor reset, so with no model the cursor is still zeroed and loading
        // may stay set.
        if (mode == null) return;
        int newLast = 20;
        final AudiencePanelModel model = (AudiencePanelModel) mode;
        AudiencePanelModel.NullBinderCallback listener = new AudiencePanelModel.NullBinderCallback() {

            // Turns the pulled users into panel items and emits them to the subscriber
            @Override
            public final void convertUsers(byte isEnd, int visitorCount, List users, Subscriber subscriber) {
                ArrayList items = new ArrayList<>();
                boolean empty = ListUtils.isEmpty(users);
                AudiencePanelPresenter presenter = AudiencePanelPresenter.this;
                if (!empty) {
                    Iterator iterator = users.iterator();
                    while (iterator.hasNext()) {
                        // Drops any user whose uid equals the stored lastUid so the previous
                        // page's boundary user is not shown twice. For example, a page beginning
                        // with uid 42 after a page that ended with 42 loses that entry.
                        if (((PullUserInfo) iterator.next()).uid == presenter.lastUid) {
                            iterator.remove();
                        }
                    }
                    // The cursor moves only when users remain after the removal; a page emptied by
                    // it keeps the old cursor.
                    if (!users.isEmpty()) {
                        PullUserInfo last = (PullUserInfo) users.get(users.size() - 1);
                        presenter.lastContribution = last.contribution;
                        presenter.lastEnterTimestamp = last.enterTimestamp;
                        presenter.lastLevel = last.level;
                        String ident = last.ident;
                        if (!TextUtils.isEmpty(ident)) {
                            presenter.identHash = IntParser.toInt(Integer.MIN_VALUE, ident);
                        }
                        presenter.lastBeanGrade = last.beanGrade;
                        presenter.lastUid = last.uid;
                        presenter.lastNobilityType = last.nobilityType;
                        presenter.lastSvipLevel = last.svipLevel;
                        // Maps each on-mic user's uid to their seat, built from every mic id the
                        // controller reports; mic ids with no info are skipped.
                        SparseArray micSeats = new SparseArray<>();
                        int[] micIds = MicControllerFactory.getMicConnectController().getMicIds();
                        if (micIds != null) {
                            for (int micId : micIds) {
                                MicconnectInfo micInfo = MicControllerFactory.getMicConnectController().getMicconnectInfo(micId);
                                if (micInfo != null) {
                                    int micUid = micInfo.micUid;
                                    micSeats.put(micUid, new MicSelectInfo(micInfo.micSeat, micUid));
                                }
                            }
                        }
                        items = new ArrayList<>();
                        for (PullUserInfo user : (List<PullUserInfo>) users) {
                            AudienceItem item = new AudienceItem();
                            item.uid = user.uid;
                            item.nobilityType = user.nobilityType;
                            item.svipLevel = user.svipLevel;
                            item.contribution = user.contribution;
                            UserInfoManager manager = UserInfoManager.getInstance();
                            int uid = user.uid;
                            UserFieldFilter fields = new UserFieldFilter();
                            fields.addFields("uid", "nick_name", "data1", "loc", "logo");
                            String cardUrl = null;
                            // Unexpired cached profile data wins. Otherwise the head URL and name
                            // fall back to the data1 and nick_name entries of the pulled data map,
                            // and card is left for the logo step below.
                            UserInfoStruct struct = manager.getCachedUserInfo(uid, fields, null);
                            if (struct != null && !UserInfoManager.getInstance().isExpired(struct, null)) {
                                item.headUrl = struct.headUrl;
                                item.name = struct.name;
                                item.avatarDeck = struct.avatarDeck;
                                item.card = struct.card;
                            } else {
                                item.headUrl = user.data.get("data1");
                                item.name = user.data.get("nick_name");
                                item.avatarDeck = user.avatarDeck;
                            }
                            item.level = user.level;
                            // Only users who currently hold a mic get a seat index.
                            if (micSeats.get(user.uid) != null) {
                                item.micSeat = ((MicSelectInfo) micSeats.get(user.uid)).seatIndex;
                            }
                            String logo = user.data.get("logo");
                            // A card from the logo JSON is used only when the cache gave none. If
                            // the logo is not valid JSON or lacks a card object, card becomes
                            // null.
                            if (TextUtils.isEmpty(item.card) && !TextUtils.isEmpty(logo)) {
                                if (!TextUtils.isEmpty(logo)) {
                                    try {
                                        cardUrl = new JSONObject(logo).getJSONObject("card").optString("url");
                                    } catch (JSONException e) {
                                    }
                                }
                                item.card = cardUrl;
                            }
                            // Loss users first get the generic label, which the gender branches
                            // below may replace.
                            if (user.isLossUser) {
                                item.lossLabel = ResourceUtils.getString(R.string.vq);
                            }
                            try {
                                // Gender defaults to 2 and stays so when data2 is absent or fails
                                // to parse before gender is read.
                                item.gender = "2";
                                String profile = user.data.get("data2");
                                if (profile != null) {
                                    JSONObject object = new JSONObject(profile);
                                    String gender = object.optString("gender");
                                    item.gender = gender;
                                    item.age = object.optInt("age");
                                    String label;
                                    // For loss users the label depends on gender: 0 and 1 each
                                    // have their own string, and any other value, including 3,
                                    // keeps the generic one.
                                    if ("0".equals(gender)) {
                                        if (user.isLossUser) {
                                            label = ResourceUtils.getString(R.string.vr);
                                            item.lossLabel = label;
                                        }
                                    } else if ("1".equals(gender)) {
                                        if (user.isLossUser) {
                                            label = ResourceUtils.getString(R.string.vs);
                                            item.lossLabel = label;
                                        }
                                    } else if ("3".equals(gender) ? user.isLossUser : user.isLossUser) {
                                        label = ResourceUtils.getString(R.string.vq);
                                        item.lossLabel = label;
                                    }
                                }
                                // When data6 carries extra_attr with a birthday, the age derived
                                // from it replaces the age read from data2.
                                String extra = user.data.get("data6");
                                if (extra != null) {
                                    String attributes = new JSONObject(extra).getString("extra_attr");
                                    item.age = AgeUtils.fromBirthday(new JSONObject(attributes).getString("birthday"));
                                }
                                String avatarLogo = user.data.get("logo");
                                // The avatar URL is the url of the first element of the avatar
                                // array inside the logo JSON.
                                if (avatarLogo != null) {
                                    String avatars = new JSONObject(avatarLogo).optString("avatar");
                                    item.avatarUrl = new JSONArray(avatars).getJSONObject(0).optString("url");
                                }
                            } catch (Exception e) {
                                LogFacade.error("AudiencePanelPresenter", "getFrame() json is error");
                            }
                            items.add(item.row());
                        }
                        // The view gets rows here only for a non-empty page, and before any
                        // visitor entry is appended.
                        if (presenter.view != null) {
                            presenter.view.onUsersUpdated(items);
                        }
                    }
                }
                // Appends the visitor-entry row only when the flags byte is non-zero, the room is
                // the user's own, visitorCount is positive and no entry was added since the last
                // reset. This also happens when the page yielded no users.
                if (isEnd != 0 && RoomHelper.getSessionState().isMyRoom() && !presenter.selfCardAdded && visitorCount > 0) {
                    presenter.selfCardAdded = true;
                    AudienceItem entry = new AudienceItem();
                    entry.isVisitorEntry = true;
                    items.add(entry.row());
                }
                // Cleared before the rows are emitted, so the flag is already false when the
                // subscriber gets them.
                presenter.loading.set(false);
                subscriber.onNext(items);
                subscriber.onCompleted();
            }

            @Override
            public final void onUsersPulled(ArrayList entries, List subList, byte flags, byte statusMask, int total, int vipCount, int visitorCount) {
                StringBuilder sb = new StringBuilder("gift_member onPullChatRoomUsersSuccess");
                sb.append(filter);
                sb.append(", total:");
                sb.append(total);
                sb.append("vipCount:");
                sb.append(vipCount);
                sb.append(", visitorCount: ");
                sb.append(visitorCount);
                sb.append(", isEnd ");
                sb.append(flags);
                LogFacade.info("AudiencePanelPresenter", sb.toString());
                final List<PullUserInfo> list = entries;
                final byte b = flags;
                final   int i = visitorCount;
                Observable.create(new AudiencePanelCallback(this, entries, b, i))
                        .observeOn(MainThreadHandlerHolder.getHandler())
                        .subscribe(new PullUsersSubscriber(AudiencePanelPresenter.this, total, flags, loadMore));
            }

            @Override
            public final void notifyComplete() {
                // Also used as the completion path when the service is unbound.
                // The pull ended without a page (e.g. the service is unbound): the loading flag is
                // cleared and the view gets status 1 for this request, as for a failed page.
                ThreadUtils2.post(() -> {
                    loading.set(false);
                    if (view != null) {
                        view.onStatus((byte) 1, loadMore);
                    }
                });
            }
        };
        // The cursor is sent as it stands after the reset above. If the service is unbound,
        // notifyComplete is called directly, so loading clears and the view gets status 1 as for a
        // failed pull.
        try {
            ChatRoomUsersHelper.pullChatRoomUsers(RoomHelper.getSessionState().selfUid(), RoomHelper.getSessionState().roomId(), lastContribution, lastEnterTimestamp, lastLevel, identHash, newLast, lastBeanGrade, lastUid, lastNobilityType, lastSvipLevel, filter, true, listener);
        } catch (YYServiceUnboundException e) {
            try {
                listener.notifyComplete();
            } catch (RemoteException ignored) {
            }
        }
    }
}
