/*
 * Provides an overlay where the user types a custom gift count. Clicking OK parses and
 * range-checks the text. When the count is valid, the listener writes it into the spinner's count
 * view and the spinner. Clicking the empty area only closes the overlay. dismiss hides the view,
 * stops keyboard monitoring, restores the activity's saved soft input mode and hides the keyboard.
 */
package sg.dalvadex.live.gift.newpanel.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.ActivityUtils;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.ChatSendAction;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.GiftSpinnerBinding;
import sg.cymeza.voicechat.KeyboardStateMonitor;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.NumberUtils;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.SoftInputModeTask;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.ViewUtils2;
import sg.cymeza.voicechat.YYLog;

public class GiftPanelCustomInputView extends ConstraintLayout implements View.OnClickListener {
    public static final int DEFAULT_ZERO = 0;
    public KeyboardStateMonitor keyMonitor;
    public Space spacer;
    public EditText inputText;
    public Button sendButton;

    public CustomInputListener listener;
    /**
     * minValue and maxValue bound the counts that are applied. A count outside them that is not
     * above maxGiftCount is dropped silently when the overlay closes.
     */
    public int minValue = 1;
    public int maxValue = 9999999;
    /**
     * Counts above this show a toast naming the limit and keep the overlay open.
     */
    public int maxGiftCount = 9999999;
    // -99999 means no soft input mode has been saved.
    public int backupSoftInputMode = -99999;

    public GiftPanelCustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void clearInput() {
        TextView view = this.inputText;
        if (view != null) {
            view.setText("");
        }
        View button = this.sendButton;
        if (button != null) {
            button.setEnabled(false);
        }
    }

    public final void dismiss() {
        setVisibility(View.GONE);
        Activity activity = ActivityUtils.findActivity(this);
        KeyboardStateMonitor keyboardStateMonitor = this.keyMonitor;
        // Only a started monitor is closed and its spacer collapsed; otherwise the saved mode is
        // neither restored nor reset.
        if (keyboardStateMonitor != null && keyboardStateMonitor.started) {
            keyboardStateMonitor.close();
            ViewUtils2.setHeight(DEFAULT_ZERO, this.spacer);
            StringBuilderLogger.logInt(new StringBuilder("dismiss stop keyMonitor backupSoftInputMode="), this.backupSoftInputMode, "GiftPanelCustomInputView");
            int mode = this.backupSoftInputMode;
            if (activity != null && mode != -99999) {
                YYLog.info("GiftPanelCustomInputView", "dismiss set backupSoftInputMode");
                // Restores the saved mode on the view's own activity after a 20 ms delay.
                ThreadUtils2.postDelayed(new SoftInputModeTask(mode, 0, activity), 20L);
            }
            // Reset to the sentinel so a later dismiss cannot restore the same mode twice.
            this.backupSoftInputMode = -99999;
        }
        View view = this.inputText;
        if (view != null) {
            view.clearFocus();
        }
        // Keyboard hiding goes through the app's current activity, which can differ from the
        // view's own, and is skipped unless that activity is a CompatBaseActivity.
        Activity currentActivity = AppContext2.getCurrentActivity();
        if (currentActivity instanceof CompatBaseActivity) {
            ((CompatBaseActivity) currentActivity).hideKeyboard(this.inputText);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Clicks on anything other than OK or the empty view are ignored.
        if (id != R.id.btn_new_gift_panel_custom_input_dialog_ok) {
            if (id == R.id.empty_view) {
                dismiss();
            }
            return;
        }
        String trim = this.inputText.getText().toString().trim();
        // Blank or whitespace-only input leaves the overlay open.
        if (trim.length() <= 0) {
            return;
        }
        int count = NumberUtils.parseIntOr(1, trim);
        // Digit strings too long for an int count as above every limit.
        if (count == 1 && trim.matches("0*[1-9]\\d{9,}")) {
            count = Integer.MAX_VALUE;
        }
        int max = this.maxGiftCount;
        // Example: with the defaults, 10000000 exceeds 9999999, so a toast shows and the overlay
        // stays open. An entry of eleven significant digits also lands here, as Integer.MAX_VALUE.
        if (count > max) {
            ToastUtils.showToastWithGravity(0, 17, NewResourceUtils.getString(R.string.b8, max));
            return;
        }
        // Example: 0 passes the maxGiftCount check but fails the minValue of 1, so no count is
        // applied and the overlay just closes.
        if (count >= this.minValue && count <= this.maxValue) {
            CustomInputListener inputListener = this.listener;
            if (inputListener != null) {
                // The listener must be a ChatSendAction carrying a GiftSpinnerBinding and a
                // HorizontalGiftSpinner, or these casts throw ClassCastException.
                ChatSendAction action = (ChatSendAction) inputListener;
                GiftSpinnerBinding binding = (GiftSpinnerBinding) action.first;
                HorizontalGiftSpinner spinner = (HorizontalGiftSpinner) action.second;
                binding.countView.setText(String.valueOf(count));
                spinner.setCustomCount(count, binding);
            }
        }
        // Reached after a valid entry, an out-of-range entry or a missing listener, so each of
        // these closes the overlay.
        dismiss();
    }

    public interface CustomInputListener {
    }
}
