/*
 * A debug screen for the newer cache-cleaning tools, whose buttons all go through the single
 * onClick dispatcher registered in onCreate. A clean run first empties logView and then hands this
 * activity to CacheCleanRunnable on the IO pool, while the storage button hands it to
 * CacheCleanRunnable2 on the background pool. The toolbar's question item opens a cancelable
 * dialog holding the help text.
 */
package sg.dalvadex.live.debugtool.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sg.cymeza.voicechat.CacheCleanRunnable;
import sg.cymeza.voicechat.CacheCleanRunnable2;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.debug.R;

public class CacheCleanNewToolsActivity extends CompatBaseActivity implements View.OnClickListener {

    /**
     * Passed as the second argument of CacheCleanRunnable2 whenever the storage button is pressed.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Kept as a field so it outlives onCreate; it is emptied at the start of every clean run.
     */
    public TextView logView;

    @Override
    public final void onClick(View v) {
        // Ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_app_directory:
                Intent intent = new Intent(this, AppDirActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_clear_cache:
                // Emptied on the main thread before the task is queued, so text from an earlier
                // run is not mixed into the new one.
                logView.setText("");
                // The clean work runs off the main thread on the IO pool, with this activity
                // handed to the runnable.
                AppExecutors.get().execute(TaskType.IO, new CacheCleanRunnable(this));
                break;

            case R.id.btn_show_storage_dialog:
                // Uses the BACKGROUND pool rather than IO, always with flag 0.
                AppExecutors.get().execute(TaskType.BACKGROUND, new CacheCleanRunnable2(this, DEFAULT_FLAG));
                break;

            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r4);
        setupToolbar(findViewById(R.id.toolbar));
        setTitle("清理工具（新版）");

        logView = findViewById(R.id.tv_clear_log);
        // Lets the log text scroll inside its own view once it grows taller than the view.
        logView.setMovementMethod(ScrollingMovementMethod.getInstance());

        Button clearButton = findViewById(R.id.btn_clear_cache);
        clearButton.setOnClickListener(this);

        Button browseButton = findViewById(R.id.btn_app_directory);
        browseButton.setOnClickListener(this);

        // Kept as a plain View, since only its click listener is needed.
        View btnShowDialog = findViewById(R.id.btn_show_storage_dialog);
        btnShowDialog.setOnClickListener(this);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; every item, this one included, still goes on to
        // super.
        if (item.getItemId() == R.id.action_question) {
            DialogBuilder builder = new DialogBuilder(this, "CacheDescription");
            builder.setTitle("新版存储清理工具功能说明");
            String cacheDescription = "1、12小时check一次，自动清理已下架的爆屏资源"
                                      + "\n2、12小时check一次，自动清理已下架的活动资源"

                                      + "\n3、12小时check一次，自动清理连续3天没访问过的活动资源（以读文件时间为准）"

                                      + "\n4、每次下载新的活动资源时判断：仅保留最近访问的10个活动资源，其他的自动清理"

                                      + "\n5、12小时check一次，自动清理已下架的包裹爆屏资源"

                                      // 6、 原来 100M，改为：20M 每次切换、播放完视频判断的缓存阈值，超过则使用LRU算法进行删除
                                      + "\n6、每次切换/播放完视频判断的缓存阈值由原来的100M改为20MB，超过则使用LRU算法进行删除"

                                      // 7、 原有的缓存阈值改为：大图缓存15M，小图缓存5M，还是沿用原有的清理方法
                                      + "\n7、原有的缓存阈值改为：大图缓存15M，小图缓存5M，还是沿用原有的清理方法"

                                      // 8、 image 阈值 10M
                                      + "\n8、image阈值10M，还是沿用原有的清理方法（以写文件时间为准）"

                                      // 9、 imideo 阈值 10M
                                      + "\n9、imideo阈值10M，还是沿用原有的清理方法（以写文件时间为准）"

                                      // 10、 每12小时check一次，自动清理连续7天没使用的小游戏包
                                      + "\n10、每12小时check一次，自动清理连续7天没使用的小游戏包（以读文件时间为准）"

                                      // 11、 每12小时check一次，自动清理文件写入时间超过24小时的下载缓存
                                      + "\n11、每12小时check一次，自动清理文件写入时间超过24小时的下载缓存（以写文件时间为准）";
            builder.message(cacheDescription);
            // Each option is set together with its matching Set flag, here making the dialog
            // cancelable and closable by a touch outside it.
            builder.cancelableSet = true;
            builder.cancelable = true;
            builder.canceledOnTouchOutsideSet = true;
            builder.canceledOnTouchOutside = true;
            // Shown as a fragment, so it is owned by this activity's support fragment manager.
            builder.build().show(getSupportFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }
}
