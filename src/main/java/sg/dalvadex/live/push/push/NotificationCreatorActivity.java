/*
 * Debug screen for the push notification resend settings. onCreate inflates the layout and
 * registers the activity as the click listener for six buttons, and onClick then branches on the
 * clicked view id. Three buttons open a CommonDialog preset from stored values, and its listeners
 * take the result. The reset button zeroes two stored timestamps, and the creator button only
 * shows a toast.
 */
package sg.dalvadex.live.push.push;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.DebugRepostDialogListener;
import sg.cymeza.voicechat.DebugRepostTimeDialogListener;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.NotificationHelper;
import sg.cymeza.voicechat.NotifyIntervalDialogListener;
import sg.cymeza.voicechat.SettingsStore;
import sg.cymeza.voicechat.SharePrefManager;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.core.base.CommonDialog;
import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.cymeza.voicechat.push.R;

public class NotificationCreatorActivity extends CompatBaseActivity implements View.OnClickListener {
    /**
     * Button fields are assigned in onCreate and stay null until it runs.
     */
    public Button creatorButton;
    public static final int DEFAULT_ID = 0;
    public Button repostContentButton;
    public Button repostTimeButton;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHelper.resolveSmallIcon(this);
        this.setContentView(R.layout.wv);
        this.setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
        final EditText editNotificationId = (EditText) this.findViewById(R.id.edit_notification_id);
        final EditText editNotificationText = (EditText) this.findViewById(R.id.edit_notification_text);
        final EditText editNotificationTitle = (EditText) this.findViewById(R.id.edit_notification_title);
        final EditText editShowType = (EditText) this.findViewById(R.id.edit_show_type);
        this.creatorButton = (Button) this.findViewById(R.id.btn_creator);
        this.repostTimeButton = (Button) this.findViewById(R.id.btn_notify_repost_time);
        this.repostContentButton = (Button) this.findViewById(R.id.btn_notify_repost_content);
        final EditText editDeeplink = (EditText) this.findViewById(R.id.edit_deeplink);
        // All six buttons, including the random-deeplink one, share this activity's onClick, which
        // tells them apart by view id.
        this.findViewById(R.id.btn_random_deeplink).setOnClickListener((View.OnClickListener) this);
        this.creatorButton.setOnClickListener((View.OnClickListener) this);
        this.repostTimeButton.setOnClickListener((View.OnClickListener) this);
        this.repostContentButton.setOnClickListener((View.OnClickListener) this);
        this.findViewById(R.id.btn_notify_repost_interval).setOnClickListener((View.OnClickListener) this);
        this.findViewById(R.id.btn_notify_reset_interval).setOnClickListener((View.OnClickListener) this);
    }

    @Override
    public final void onClick(final View view) {
        final Context appContext = AppContextHolder.getAppContext();
        // emptyText is the prefill used when no positive interval is stored; resetValue is the
        // boxed 0 written by the reset button.
        String emptyText = "";
        final Long resetValue = 0L;
        CommonDialog commonDialog;
        switch (view.getId()) {
            case R.id.btn_notify_repost_time: {
                // The repost time is stored in milliseconds, with -1 meaning unset, and the dialog
                // shows whole seconds by integer division, so a stored 30000 prefills "30" and
                // 1500 prefills "1".
                final long debugRepostTime = MMKVFactory.getPrefs("app_status").getLong("key_notify_debug_repost_time", -1);
                final DialogBuilder dialogBuilder = new DialogBuilder(this, "NotificationRepost");
                dialogBuilder.setTitle("设置重发时间间隔(秒)");
                dialogBuilder.inputNumber();
                dialogBuilder.positiveText = "确定";
                String s;
                // Zero or the -1 default leaves the input empty rather than showing a non-positive
                // value.
                if (debugRepostTime > 0L) {
                    s = String.valueOf(debugRepostTime / 1000L);
                }
                else {
                    s = "";
                }
                dialogBuilder.inputWithHint("", s);
                dialogBuilder.onPositiveClick = new DebugRepostTimeDialogListener(appContext);
                commonDialog = dialogBuilder.build();
                break;
            }
            case R.id.btn_notify_repost_content: {
                // The boolean flag is turned into 0 or 1 so that the XOR below can flip it into a
                // list index.
                final int repostContent = SharePrefManager.getUserBoolean("key_notify_debug_repost_content", false) ? 1 : 0;
                final DialogBuilder dialogBuilder = new DialogBuilder(this, "NotificationContent");
                dialogBuilder.setTitle("重发通知栏文案带标志？");
                dialogBuilder.items = new String[] { "是", "否" };
                dialogBuilder.positiveText = "OK";
                // index 0 ("yes") when the flag is already set, otherwise index 1
                final int checkedIndex = repostContent ^ 1;
                final DebugRepostDialogListener debugRepostDialogListener = new DebugRepostDialogListener();
                dialogBuilder.onItemClick = null;
                // The selected and default indexes are both set to the current choice. The pick
                // reaches DebugRepostDialogListener through onSingleChoice, while onItemClick is
                // cleared.
                dialogBuilder.selectedIndex = checkedIndex;
                dialogBuilder.defaultIndex = checkedIndex;
                dialogBuilder.onSingleChoice = debugRepostDialogListener;
                commonDialog = dialogBuilder.build();
                break;
            }
            case R.id.btn_notify_repost_interval: {
                // The stored interval is read with a default of -1, and only a positive value
                // prefills the input, so 3 shows "3" while 0 or -1 shows emptyText.
                final int appStatusInt = SharePrefManager.getAppStatusInt(-1, "key_notify_debug_repost_interval");
                final DialogBuilder dialogBuilder = new DialogBuilder(this, "NotificationInterval");
                dialogBuilder.setTitle("设置有效重发时间(小时)，默认两小时");
                dialogBuilder.inputNumber();
                dialogBuilder.positiveText = "确定";
                dialogBuilder.inputWithHint("超出此时间段则不再重发", appStatusInt > 0 ? String.valueOf(appStatusInt) : emptyText);
                dialogBuilder.onPositiveClick = new NotifyIntervalDialogListener(appContext);
                commonDialog = dialogBuilder.build();
                break;
            }
            case R.id.btn_notify_reset_interval: {
                // Writes 0 to both timestamps (lock-screen push occurrence and first enter) and
                // returns without a dialog.
                SettingsStore.INSTANCE.setLockScreenOccurTs(resetValue);
                SettingsStore.INSTANCE.setFirstEnterLiveTS(resetValue);
                return;
            }
            // This button builds no notification; it only shows a toast and returns without a
            // dialog.
            case R.id.btn_creator:
                ToastUtils.showToast(0, "\u8bf7\u4f7f\u7528\u5462push\u65b0\u7248debug\u5de5\u5177");
                return;
            // Any other id returns here, which keeps commonDialog definitely assigned before the
            // show call.
            default:
                return;
        }
        // Reached only from the three dialog cases; the dialog is shown through the support
        // fragment manager.
        commonDialog.show(this.getSupportFragmentManager());
    }
}
