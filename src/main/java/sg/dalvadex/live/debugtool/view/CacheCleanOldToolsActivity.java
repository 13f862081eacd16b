/*
 * A debug screen for the older cache cleaner, which works on the shared
 * FileStorageCleaner2.Defaults.DEFAULT instance. onCreate fills the age field from that cleaner,
 * starts an IO scan whose size result goes to CacheSizeConsumer, and lists the cleaner's
 * collectCleanFiles result in a vertical RecyclerView. Both save buttons check the two inputs,
 * write them onto the shared cleaner, and store the raw numbers in the "key_app_run_time"
 * preferences. The clean and storage buttons hand this activity to tasks on the IO and background
 * pools.
 */
package sg.dalvadex.live.debugtool.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.CacheCleanRunnable3;
import sg.cymeza.voicechat.CacheCleanTask;
import sg.cymeza.voicechat.CacheScanTask;
import sg.cymeza.voicechat.CacheSizeConsumer;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.FileCacheAdapter;
import sg.cymeza.voicechat.FileStorageCleaner2;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.debug.R;

public class CacheCleanOldToolsActivity extends CompatBaseActivity implements View.OnClickListener {

    /**
     * Holds the maximum cache count entered by the tester, read only when a save button is
     * pressed.
     */
    public EditText maxCacheSizeInput;
    /**
     * Holds the interval in minutes; onCreate fills it from the cleaner's current age.
     */
    public EditText minModifiedTimeInput;
    /**
     * Built once in onCreate from the files the cleaner collects at that moment.
     */
    public FileCacheAdapter cacheAdapter;
    public TextView totalCacheSizeView;
    public TextView clearLogView;
    public RecyclerView cacheListView;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_app_directory:
                Intent intent = new Intent(this, AppDirActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_clear_cache:
                AppExecutors.get().execute(TaskType.IO, new CacheCleanTask(this));
                break;

            case R.id.btn_show_storage_dialog:
                AppExecutors.get().execute(TaskType.BACKGROUND, new CacheCleanRunnable3(this));
                break;

            case R.id.btn_debug_save_max_cache:
            // Both save buttons share this block and always save both values together, whichever
            // one was pressed.
            case R.id.btn_debug_save_min_modified_time: {
                int maxCacheSize = parseIntOrZero(maxCacheSizeInput.getText().toString().trim());
                String message;
                // The size is checked first, so with both inputs invalid only the size message is
                // shown.
                if (maxCacheSize <= 0) {
                    message = "最大缓存容量数值必须大于0！！";
                } else {
                    String modifiedTimeInterval = minModifiedTimeInput.getText().toString().trim();
                    int minModifiedTimeInterval = parseIntOrZero(modifiedTimeInterval);
                    if (minModifiedTimeInterval > 0) {
                        // This changes the single shared DEFAULT instance, so every holder of it
                        // sees the new limits at once, with no restart.
                        FileStorageCleaner2 cleaner = FileStorageCleaner2.Defaults.DEFAULT;
                        if (maxCacheSize > 0) {
                            cleaner.maxCount = maxCacheSize;
                        }
                        if (minModifiedTimeInterval >= 1) {
                            // minutes to milliseconds
                            cleaner.maxAgeMillis = 60000L * minModifiedTimeInterval;
                        }
                        Context appContext = AppContext2.context;
                        // Stores the raw inputs, the count and the minutes rather than
                        // milliseconds; for inputs 20 and 5 the keys get 20 and 5.
                        MMKVFactory.getPrefs("key_app_run_time").edit().putInt("key_max_cache_memory", maxCacheSize).apply();
                        MMKVFactory.getPrefs("key_app_run_time").edit().putInt("key_min_modified_interval", minModifiedTimeInterval).apply();
                        // On success this break leaves the switch, so the toast below is reached
                        // only on a failed check.
                        break;
                    }
                    // Reached only when the size is valid but the interval parsed to 0 or less.
                    message = "最小修改时间间隔必须大于0！！";
                }
                ToastUtils.showToast(0, message);
            }
            break;



            default:
                break;
        }
    }

    public static final int DEFAULT_FLAG = 0;

    // Empty or non-numeric input reads as 0, so the checks above show their toast.
    private static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r5);
        setupToolbar(findViewById(R.id.toolbar));
        setTitle("清理工具（旧版）");

        maxCacheSizeInput = findViewById(R.id.et_max_cache_size);
        minModifiedTimeInput = findViewById(R.id.et_min_modified_time);
        totalCacheSizeView = findViewById(R.id.tv_total_cache_size);
        clearLogView = findViewById(R.id.tv_clear_log);
        cacheListView = findViewById(R.id.rl_cache_lists);

        Button clearButton = findViewById(R.id.btn_clear_cache);
        clearButton.setOnClickListener(this);

        Button browseButton = findViewById(R.id.btn_app_directory);
        browseButton.setOnClickListener(this);

        Button saveCacheSizeButton = findViewById(R.id.btn_debug_save_max_cache);
        saveCacheSizeButton.setOnClickListener(this);
        Button saveModifiedTimeButton = findViewById(R.id.btn_debug_save_min_modified_time);
        saveModifiedTimeButton.setOnClickListener(this);
        findViewById(R.id.btn_show_storage_dialog).setOnClickListener(this);

        // The same shared instance the save handler changes, so the field shows its current value
        // in memory.
        FileStorageCleaner2 cleaner = FileStorageCleaner2.Defaults.DEFAULT;
        // interval is stored in milliseconds, shown in minutes
        String minModifiedMinutes = "" + (int) (cleaner.maxAgeMillis / 1000L / 60L);
        minModifiedTimeInput.setText(minModifiedMinutes);

        // The scan runs on the IO pool; its result goes to CacheSizeConsumer, which gets this
        // activity, and the last argument is passed as null.
        AppExecutors.get().submit(TaskType.IO, new CacheScanTask(), new CacheSizeConsumer(this), null);

        // Collected on the main thread during onCreate, and the adapter is given the list as is.
        ArrayList files = cleaner.collectCleanFiles();
        cacheAdapter = new FileCacheAdapter();
        cacheAdapter.files = files;
        // A vertical list in normal order, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        cacheListView.setLayoutManager(layoutManager);
        cacheListView.setAdapter(cacheAdapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Same help-dialog pattern as the new tool, but with its own tag and text.
        if (item.getItemId() == R.id.action_question) {
            DialogBuilder builder = new DialogBuilder(this, "Cache2Description");
            builder.setTitle("旧版存储清理工具功能说明");
            String cacheDescription = "1、每隔12小时检查一次，判断指定的所有目录的总大小是否超过100M，如果超过100M，则删除所有最后修改时间大于5分钟的文件。"
                                      + "\n2、100M为最大缓存容量，本地默认是100M，服务器可以动态下发配置修改，当前服务器下发的值也是100M，可以修改下面的值，实现模拟服务器下发"
                                      + "\n3、5分钟为文件最小修改时间间隔，本地默认是5分钟，服务器可以动态下发配置修改，当前服务器下发的值也是5分钟，可以修改下面的值，实现模拟服务器下发"
                                      + "\n4、缓存清理目录为当前用户生成的目录，可以观看清除前后的数据变化"
                                      + "\n5、目前清理的目录是：/cache/image、/files/imvideo、/cache/kk、/files/ft_cache"
            ;
            builder.message(cacheDescription);
            builder.cancelableSet = true;
            builder.cancelable = true;
            builder.canceledOnTouchOutsideSet = true;
            builder.canceledOnTouchOutside = true;

            builder.build().show(getSupportFragmentManager());
        }
        // Every item still goes on to super, including the help item after its dialog is shown.
        return super.onOptionsItemSelected(item);
    }
}
