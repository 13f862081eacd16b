/*
 * Receives floating-gift messages through onGiftMessage and gets each one on screen. Blast gifts
 * (giftType 3) go to a background BlastGiftTask. Other gifts are shown at once, shown from a
 * cached webp file, or first downloaded by a FileDownloadTask. The FloatGiftCallback that displays
 * them is built lazily from the host's gift_anim_view and kept for the component's life. onDestroy
 * and the two room events listed in getEvents release it and clear its container but keep the
 * reference, while attachParams and detachParams register and remove this component under
 * FloatGiftListener.class.
 */
package sg.dalvadex.live.gift.floatgift;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.Base64Utils;
import sg.cymeza.voicechat.Marker11;
import sg.cymeza.voicechat.ComponentHelp;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.ComponentHost;
import sg.cymeza.voicechat.FloatGiftMessage;
import sg.cymeza.voicechat.FileDownloadTask;
import sg.cymeza.voicechat.FloatGiftListener;
import sg.cymeza.voicechat.FloatGiftCallback;
import sg.cymeza.voicechat.FlyGiftDownloadCallback;
import sg.cymeza.voicechat.GiftManager;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LifecycleProvider;
import sg.cymeza.voicechat.MediaFileCache;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.gift.BlastGiftHelper;
import sg.dalvadex.live.gift.BlastGiftTask;
import sg.dalvadex.live.room.RoomHelper;

public class FloatGiftComponent extends AbstractComponent implements FloatGiftListener {
    public RelativeLayout giftAnimView;

    public FloatGiftCallback floatGiftView;

    @Override
    public final void initViews() {
    }

    @Override
    public final void setUpListeners() {
    }

    public FloatGiftComponent(ComponentHelp componentHelp) {
        super(componentHelp);
    }

    @Override
    public final void onGiftMessage(FloatGiftMessage data) {
        // The callback is created on the first message that finds gift_anim_view. Until then, each
        // message retries the lookup and is dropped if the view is still missing.
        if (floatGiftView == null) {
            if (giftAnimView == null) {
                giftAnimView = (RelativeLayout) ((ComponentHost) view).findViewById(R.id.gift_anim_view);
            }
            if (giftAnimView != null) {
                floatGiftView = new FloatGiftCallback((ComponentHost) view, giftAnimView);
            }
        }
        if (floatGiftView == null) {
            return;
        }
        if (data.giftType == 3) {
            // The sender is checked first: fromUid equal to self gives "1", else toUid equal to
            // self gives "2", else "3". A gift the user sends to themself therefore yields "1".
            int selfUid = RoomHelper.getSessionState().selfUid();
            String from = "3";
            if (data.fromUid == selfUid) {
                from = "1";
            } else if (data.toUid == selfUid) {
                from = "2";
            }
            BlastGiftHelper blastGiftHelper = GiftManager.getInstance().giftRepository;
            // Nothing is shown here for blast gifts; BlastGiftTask later calls onLoaded or
            // onFinished on the FlyGiftDownloadCallback.
            AppExecutors.getInstance().execute(
                    TaskType.BACKGROUND,
                    new BlastGiftTask(blastGiftHelper,
                            data.giftId,
                            new FlyGiftDownloadCallback(this, data),
                            from,
                            data.reportTag));
            return;
        }

        String fileUrl = data.giftUrl;
        String url = data.customUrl;

        // With neither URL set there is nothing to fetch, so the message is shown as it is.
        if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(url)) {
            if (floatGiftView != null) {
                floatGiftView.show(data);
            }
        } else {
            File giftWebp = null;
            String sourceUrl = null;
            boolean isSelf = false;
            // The custom URL wins when both are set. Its file sits in MediaFileCache's webp
            // directory, named by the Base64 form of the URL plus .webp.
            if (!TextUtils.isEmpty(url)) {
                ConcurrentHashMap pendingDownloads = MediaFileCache.pendingDownloads;
                String cacheKey = TextUtils.isEmpty(url) ? "" : new File(MediaFileCache.getWebpCacheDir(), Base64Utils.encode(url) + ".webp").getAbsolutePath();
                giftWebp = new File(cacheKey);
                sourceUrl = url;
            } else if (!TextUtils.isEmpty(fileUrl)) {
                int giftId = data.giftId;
                // Gift URLs are cached under cacheDir/show_gift/<giftId>/<hash of URL>.webp, and
                // only show_gift itself is created here. isSelf is true only on this branch.
                File showGiftDir = new File(AppContextHolder.getContext().getCacheDir(), "show_gift");
                if (!showGiftDir.exists()) {
                    showGiftDir.mkdir();
                }

                File giftDir = new File(showGiftDir, String.valueOf(giftId));
                giftWebp = new File(giftDir, IntParser.hash(fileUrl) + ".webp");
                sourceUrl = fileUrl;
                isSelf = true;
            }
            // A cached file skips the download, and its file URI goes into localUri before the
            // gift is shown.
            if (FileUtils.isExistingFile(giftWebp)) {
                data.localUri = giftWebp.toURI().toString();
                if (floatGiftView != null) {
                    floatGiftView.show(data);
                }
            } else {
                if (giftWebp == null || TextUtils.isEmpty(sourceUrl)) {
                    return;
                }

                // The task gets the target file and the chosen source URL, plus the raw custom
                // URL, which is empty or null on the gift-URL branch.
                AppExecutors.getInstance().execute(
                        TaskType.BACKGROUND,
                        new FileDownloadTask(this,
                            isSelf,
                            giftWebp,
                            sourceUrl,
                            data,
                            url
                        )
                );
            }

        }
    }

    @Override
    public final void onDestroy(LifecycleProvider lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        if (floatGiftView != null) {
            floatGiftView.release();
            if (floatGiftView.container != null) {
                floatGiftView.container.removeAllViews();
            }
        }
    }

    @Override
    public final void attachParams(ServiceRegistry componentHolder) {
        componentHolder.register(FloatGiftListener.class, this);
    }

    @Override
    public final void detachParams(ServiceRegistry componentHolder) {
        componentHolder.remove(FloatGiftListener.class);
    }

    @Override
    public final Marker11[] getEvents() {
        return new ComponentBusEvent[]{
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
        };
    }

    @Override
    public final void onEvent(Marker11 event, SparseArray params) {
        // The reference survives release, so later messages reuse the same callback without
        // rebuilding it.
        if (event == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT
                || event == ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW) {
            if (floatGiftView != null) {
                floatGiftView.release();
                if (floatGiftView.container != null) {
                    floatGiftView.container.removeAllViews();
                }
            }
        }
    }
}
