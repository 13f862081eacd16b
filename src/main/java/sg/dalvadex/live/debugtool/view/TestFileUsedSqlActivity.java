/*
 * Debug screen for a database that records file usage times. When the screen opens, it reads every
 * stored record on the calling thread and posts the resulting list, together with the activity and
 * a mode of 0, to DispatchRunnable15. Each of the three buttons starts its own task on the
 * background executor, and each task receives the activity, presumably so it can read the parent
 * folder, file name, minutes and count fields.
 */
package sg.dalvadex.live.debugtool.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.DispatchRunnable15;
import sg.cymeza.voicechat.LatestUsedQueryTask;
import sg.cymeza.voicechat.PushMsgDbUtil;
import sg.cymeza.voicechat.SqlQueryRunnable;
import sg.cymeza.voicechat.SqlQueryTask;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.debug.R;

public class TestFileUsedSqlActivity extends CompatBaseActivity implements View.OnClickListener {

    public EditText parentFolderEdit;
    public EditText fileNameEdit;
    public EditText minEditText;
    public EditText numEditText;
    /**
     * Assigned in the static block rather than inline; its value is 0.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setTitle("文件使用时间数据库接口");
        findViewById(R.id.mark_use_btn).setOnClickListener(this);
        findViewById(R.id.query_least_num).setOnClickListener(this);
        findViewById(R.id.query_beyond_min).setOnClickListener(this);
        parentFolderEdit = findViewById(R.id.et_parent_folder);
        fileNameEdit = findViewById(R.id.et_file_name);
        minEditText = findViewById(R.id.et_min);
        numEditText = findViewById(R.id.et_num);

        // This query runs synchronously inside onCreate, before anything is posted, so the screen
        // waits for it to finish.
        ArrayList hashMaps = PushMsgDbUtil.INSTANCE.queryAllFileUsedTimes(this);
        ThreadUtils2.post(new DispatchRunnable15(0, this, hashMaps));
    }

    @Override
    public void onClick(View v) {
        // Every button gets a fresh task object on each click, so rapid clicks queue several tasks
        // that can run at the same time on the background executor.
        switch (v.getId()) {
            case R.id.mark_use_btn:
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new SqlQueryRunnable(this));
                break;
            case R.id.query_least_num:
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new LatestUsedQueryTask(this));
                break;
            case R.id.query_beyond_min:
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, new SqlQueryTask(this));
                break;
            default:return;
        }
    }
}
