package sg.dalvadex.live.imchat.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import sg.cymeza.voicechat.BlackListManager;
import sg.cymeza.voicechat.ChatRoomListener;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.GiftInfo;
import sg.cymeza.voicechat.GiftMessageTask2;
import sg.cymeza.voicechat.GiftPanelBean;
import sg.cymeza.voicechat.GiftPanelParams;
import sg.cymeza.voicechat.GiftPanelView2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MenuDialogBuilder;
import sg.cymeza.voicechat.ServiceRegistry;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.TimelineMenuListener;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.chat.view.TimelineFragment;
import sg.dalvadex.live.imchat.datatypes.BGNewGiftMessage;

/** The one-to-one IM chat screen with one peer (chatId), started through startTimeline. */
public class TimelineActivity extends CompatBaseActivity<Object> implements TextInputArea.InputAreaListener {
    public static final String KEY_CHAT_ID = "chat_id";
    public static final String KEY_USER_INFO = "key_user_info";
    public static final String KEY_HIDE_VIDEO_VIEWER = "hide_video_viewer";
    public static final String KEY_ENTER_FROM = "key_enter_from";
    public static final String KEY_ENTER_TYPE = "key_enter_type";
    public static final int REQUEST_PICK_IMAGE = 1001;
    private static final String TAG = "TimelineActivity";
    private static final String FRAGMENT_TAG = "timeline_fragment";

    /** The chat screen currently created, or null. */
    public static TimelineActivity activeInstance;
    public static TimelineActivity instance;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public long chatId;
    public UserInfoStruct userInfo;
    /** The follow relation with the peer, handed to FollowManager.toggleFollow. */
    public byte panelState;
    public View newUserIcon;
    /** The message list of this chat; created in onCreate (or found again after a re-creation). */
    public TimelineFragment timelineFragment;
    /** The overlay dimming the chat while a voice message is recorded; null when the screen has none. */
    public View recordMaskView;

    public static void startTimeline(Context context, long chatId, UserInfoStruct userInfo,
            boolean hideVideoViewer, int enterFrom, int enterType) {
        Intent intent = new Intent(context, TimelineActivity.class);
        intent.putExtra(KEY_CHAT_ID, chatId);
        if (userInfo != null) {
            intent.putExtra(KEY_USER_INFO, userInfo);
        }
        intent.putExtra(KEY_HIDE_VIDEO_VIEWER, hideVideoViewer);
        intent.putExtra(KEY_ENTER_FROM, enterFrom);
        intent.putExtra(KEY_ENTER_TYPE, enterType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        instance = this;
        Intent intent = getIntent();
        chatId = intent.getLongExtra(KEY_CHAT_ID, 0L);
        userInfo = intent.getParcelableExtra(KEY_USER_INFO);
        LogFacade.info(TAG, "onCreate chatId=" + chatId);
        setContentView(sg.cymeza.voicechat.R.layout.activity_timeline);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof TimelineFragment) {
            timelineFragment = (TimelineFragment) existing;
        } else {
            timelineFragment = new TimelineFragment();
            fragmentManager.beginTransaction().add(sg.cymeza.voicechat.R.id.fragment_container, timelineFragment, FRAGMENT_TAG).commitNow();
        }
        new TimelineOptionViewer(this).attach();
        getCommonBar().setIcon(false, sg.cymeza.voicechat.R.drawable.timeline_menu, v -> showMenu());
    }

    /** The chat's menu: block (or unblock) the peer, report the peer; TimelineMenuListener acts on the tap. */
    public void showMenu() {
        boolean inBlacklist = BlackListManager.isBlack((int) chatId);
        MenuDialogBuilder menu = new MenuDialogBuilder();
        menu.addItem(getString(inBlacklist ? sg.cymeza.voicechat.R.string.timeline_unblock : sg.cymeza.voicechat.R.string.timeline_block));
        menu.addItem(getString(sg.cymeza.voicechat.R.string.timeline_report));
        menu.style = new TimelineMenuListener(this, inBlacklist);
        menu.build().show(getSupportFragmentManager());
    }

    /** Opens the chat in the message list once the screen is ready; the enter type comes from the start intent. */
    @Override
    public void runPendingTasks() {
        super.runPendingTasks();
        if (timelineFragment != null) {
            timelineFragment.setupChat((byte) getIntent().getIntExtra(KEY_ENTER_TYPE, 0), null);
        }
    }

    /** The screen's current lifecycle state. */
    public Lifecycle.State getState() {
        return getLifecycle().getCurrentState();
    }

    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (activeInstance == this) {
            activeInstance = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** The intent this screen was started with. */
    public Intent getStartIntent() {
        return getIntent();
    }

    /** Tells the user the peer is on the blacklist; confirming takes the peer off it. */
    public void openBlockDialog() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        final int uid = (int) chatId;
        new AlertDialog.Builder(this)
                .setMessage(sg.cymeza.voicechat.R.string.timeline_block_dialog_msg)
                .setPositiveButton(sg.cymeza.voicechat.R.string.timeline_unblock, (dialog, which) ->
                        BlackListManager.operateBlackList(uid, BlackListManager.OP_REMOVE, null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Plays a received gift through the screen's gift show component. */
    public void showGiftAnimation(GiftInfo gift) {
        ChatRoomListener listener = ((ServiceRegistry) getComponent()).get(ChatRoomListener.class);
        if (listener == null || !(gift instanceof BGNewGiftMessage)) {
            LogFacade.error(TAG, "showGiftAnimation: no gift show or unsupported gift " + gift);
            return;
        }
        ThreadUtils2.post(new GiftMessageTask2(this, listener, (BGNewGiftMessage) gift));
    }

    /** Opens the gift panel aimed at the peer. */
    public void showGiftPanel() {
        GiftPanelView2 panel = ((ServiceRegistry) getComponent()).get(GiftPanelView2.class);
        if (panel != null) {
            panel.showGiftPanel(new GiftPanelParams<>(new GiftPanelBean("im", (int) chatId)));
        }
    }

    /** Opens the system image picker; the result comes back with REQUEST_PICK_IMAGE. */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
