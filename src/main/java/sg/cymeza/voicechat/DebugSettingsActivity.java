/*
 * Screen with one switch button that flips the boolean "key_debug_serial_protocol" in the
 * "app_status" preferences. The background shows the state: drawable kq for true, kp for false.
 * onCreate sets the background from the stored value, and onClick inverts the value and the
 * background together.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

public final class DebugSettingsActivity extends CompatBaseActivity implements View.OnClickListener {
    public Button toggleButton;

    @Override
    public final void onClick(View view) {
        // Only the switch button is handled; any other view routed to this listener is ignored.
        if (view.getId() == R.id.btn_switch) {
            Context context = AppContextHolder.context;
            // The value is read from preferences on every click rather than kept in a field, so
            // the toggle always starts from what is stored.
            if (!MMKVFactory.getPrefs("app_status").getBoolean("key_debug_serial_protocol", false)) {
                this.toggleButton.setBackgroundResource(R.drawable.kq);
                MMKVFactory.getPrefs("app_status").edit().putBoolean("key_debug_serial_protocol", true).apply();
            } else {
                this.toggleButton.setBackgroundResource(R.drawable.kp);
                MMKVFactory.getPrefs("app_status").edit().putBoolean("key_debug_serial_protocol", false).apply();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ab);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        Button button = (Button) findViewById(R.id.btn_switch);
        this.toggleButton = button;
        button.setOnClickListener(this);
        Context context = AppContextHolder.context;
        if (MMKVFactory.getPrefs("app_status").getBoolean("key_debug_serial_protocol", false)) {
            this.toggleButton.setBackgroundResource(R.drawable.kq);
            MMKVFactory.getPrefs("app_status").edit().putBoolean("key_debug_serial_protocol", true).apply();
            return;
        }
        this.toggleButton.setBackgroundResource(R.drawable.kp);
        MMKVFactory.getPrefs("app_status").edit().putBoolean("key_debug_serial_protocol", false).apply();
    }
}
