/*
 * A storage debugging menu with three buttons, all routed to one onClick. One button opens
 * TestFileUsedSqlActivity and another opens CacheCleanNewToolsActivity. The third writes an empty
 * string to face_attribute_recognize_suc_date in the "app_status" preferences.
 */
package sg.dalvadex.live.debugtool.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.debug.R;

public class CacheCleanManagerActivity extends CompatBaseActivity implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The nested negated checks act as a switch on the view id; an id that matches none of the
        // three does nothing.
        if (id != R.id.btn_file_used_time_tools) {
            if (id != R.id.btn_new_clean_cache_tools) {
                if (id== R.id.btn_reset_face_attribute_pref) {
                    Context context = AppContextHolder.context;
                    MMKVFactory.getPreferences("app_status").edit().putString("face_attribute_recognize_suc_date", "").apply();
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(this, CacheCleanNewToolsActivity.class);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, TestFileUsedSqlActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sq);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setTitle("存储空间Debug工具");
        // Each button is wired to this activity, and onClick tells them apart by id, so a new
        // button needs both a listener here and a branch there.
        findViewById(R.id.btn_file_used_time_tools).setOnClickListener(this);
        findViewById(R.id.btn_new_clean_cache_tools).setOnClickListener(this);
        findViewById(R.id.btn_reset_face_attribute_pref).setOnClickListener(this);
    }
}
