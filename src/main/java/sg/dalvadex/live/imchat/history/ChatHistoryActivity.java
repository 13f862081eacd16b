/*
 * Hosts the chat-history screen. It sizes the toolbar below the status bar, wires the back and
 * clear-unread buttons, and passes activity results on to every hosted fragment. On back press,
 * when notification permission is not in state 1, it shows a one-time prompt before letting the
 * user leave.
 */
package sg.dalvadex.live.imchat.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.BackPressClickListener;
import sg.cymeza.voicechat.ChatHistoryInitializer;
import sg.cymeza.voicechat.ChatHistoryRefresher2;
import sg.cymeza.voicechat.CommonAlertBuilder;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ConfirmDialogClickListener;
import sg.cymeza.voicechat.DimenUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.NotificationUtils;
import sg.cymeza.voicechat.ViewExtensions;
import sg.cymeza.voicechat.imchat.R;

public class ChatHistoryActivity extends CompatBaseActivity {

    /**
     * 48dp converted to pixels once, when the class loads.
     */
    public static final int toolbarHeight = DimenUtils.dpToPx(48.0F);

    @Override
    public final boolean isIMQuickFragmentActivity() {
        return true;
    }

    @Override
    public final boolean isIMQuickFragmentActivityAlt() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if ((fragmentList != null) && (fragmentList.size() > 0)) {
            // Passes each result to every fragment currently attached, whichever request it came
            // from.
            for (Fragment f : fragmentList) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t5);

        Toolbar toolbar = (Toolbar) findViewById(R.id.chatHistoryToolbar);
        int originalOffset = toolbar.getContentInsetEnd();
        // Clears only the start inset and keeps the existing end inset.
        toolbar.setContentInsetsRelative(0, originalOffset);
        int statusBarHeight = DimenUtils.getWindowStatusBarHeight(getWindow());
        ViewExtensions.setPaddingTop(toolbar, statusBarHeight);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // The toolbar grows by the status bar height. For example, 24px of status bar with 144px
        // of toolbar gives 168px. The layout is reapplied only when the height differs.
        int currentToolbarHeight = statusBarHeight + toolbarHeight;
        if (layoutParams != null && layoutParams.height != currentToolbarHeight) {
            layoutParams.height = currentToolbarHeight;
            toolbar.setLayoutParams(layoutParams);
        }
        setupToolbar(toolbar);
        // The default navigation icon is removed, and back is handled by the iv_back view instead.
        toolbar.setNavigationIcon((android.graphics.drawable.Drawable) null);
        View topBarLayout = findViewById(R.id.topBarLayout);
        topBarLayout.findViewById(R.id.iv_back).setOnClickListener(new BackPressClickListener(this));

        findViewById(R.id.iv_clear_unread).setOnClickListener(new ConfirmDialogClickListener(this, 0));
    }


    @Override
    public final void onBackPressed() {
        // Any permission state other than 1 leads to the one-time prompt check. The prompt takes
        // this back press, while the screen can still show it; the next one leaves.
        if(NotificationUtils.getNotificationPermissionState(ChatHistoryActivity.this) != 1) {
            Context context = AppContext2.context;
            // The shown flag lives in the "app_status" preferences, so the prompt appears at most
            // once across launches.
            boolean hasShowTip = MMKVFactory.getPrefs("app_status").getBoolean("key_greeting_push_tip_show", false);
            if (!hasShowTip) {
                LogFacade.info("im_new_play", "push dialog  show ");
                CommonAlertBuilder builder = new CommonAlertBuilder();
                builder.setDescription(NewResourceUtils.getString(sg.cymeza.voicechat.R.string.a8o));
                builder.addButton(ChatHistoryActivity.this, 1, NewResourceUtils.getString(sg.cymeza.voicechat.R.string.os), new ChatHistoryRefresher2(ChatHistoryActivity.this));
                builder.addButton(ChatHistoryActivity.this, 2, NewResourceUtils.getString(sg.cymeza.voicechat.R.string.or), new ChatHistoryInitializer());
                builder.build().show(getSupportFragmentManager());
                // Saved immediately after showing, so the prompt is not shown again even if no
                // button is pressed.
                MMKVFactory.getPrefs("app_status").edit().putBoolean("key_greeting_push_tip_show", true).apply();
                return;
            }else{
                LogFacade.info("im_new_play", "push dialog has show ");
            }
        }else{
            LogFacade.info("im_new_play", "permission sure");
        }
        super.onBackPressed();
    }

    @Override
    public final void markSingleActivityIntent(Intent intent) {
        super.markSingleActivityIntent(intent);
    }

}
