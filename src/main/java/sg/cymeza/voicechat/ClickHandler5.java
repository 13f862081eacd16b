/*
 * Handles clicks for two debug screens, chosen by mode. Mode 0 removes every listed preference
 * entry and then filters the list again. Any other mode reads strength and duration from a form
 * and runs one vibration.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import android.widget.Toast;
import kotlin.ranges.RangesKt;

import sg.dalvadex.live.debugtool.view.VibrationActivity;

public final class ClickHandler5 implements View.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int mode;

    public ClickHandler5(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object arg1 = this.extra;
        Object this_ = this.target;
        switch (this.mode) {
            case 0 -> {
                EditText searchField = (EditText) this_;
                RefreshCallback callback = (RefreshCallback) arg1;

                // An empty keyword stops here with a toast, and nothing is removed.
                if (searchField.getText().toString().length() == 0) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, "keyword empty");
                    return;
                }

                // Each result names a preferences file and a key, and only that key is removed
                // from that file.
                for (SpNameKey entry : callback.results) {
                    SpFileNames.PrefsDebugDialog dialog = SpFileNames.PrefsDebugDialog;
                    String prefName = entry.name;
                    dialog.getClass();
                    Context context = AppContextHolder.context;
                    MMKVFactory.getPrefs(prefName).edit().remove(entry.key).apply();
                }

                ToastUtils.showToast(Toast.LENGTH_SHORT, "clear all success");
                // Filtering runs again so the list shows what remains.
                SpFileNames.PrefsDebugDialog.filterItems(searchField, callback);
            }
            default -> {
                InputFormBinding form = (InputFormBinding) this_;
                Vibrator vibrator = (Vibrator) arg1;

                int initialStrength = VibrationActivity.INITIAL_VALUE;

                CharSequence strengthText = form.nameInput.getText();
                // Empty text becomes -1, and values are clamped to -1..255, so "300" gives 255;
                // text that is not a number makes parseInt throw.
                int strength = RangesKt.coerceIn(Integer.parseInt((strengthText.length() == 0 ? "-1" : strengthText).toString()), -1, 255);

                CharSequence durationText = form.messageInput.getText();
                // Empty text becomes 500 ms, and values are clamped to 500..10000, so "20" gives
                // 500.
                long duration = RangesKt.coerceIn(Long.parseLong((durationText.length() == 0 ? "500" : durationText).toString()), 500L,
                        10000L);

                // Below API 26 a fixed 500 ms vibration runs, and the chosen strength and duration
                // are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffectFactory.oneShotEffect(strength, duration));
                } else {
                    vibrator.vibrate(500L);
                }
            }
        }
    }
}
