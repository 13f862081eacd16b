package sg.dalvadex.live.debugtool.view.crashcatch.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * Crash log list shown by DebugSafeModeTipActivity. CrashLogLoader fills it from the cache "crash"
 * directory on the IO pool; tapping a row reads that file and CrashLogContentUpdater shows its
 * content under the name.
 */
public class CrashLogFragment extends Fragment {

    /** One crash file; content stays null until the row is first opened. */
    public static final class LogItem {
        public File file;
        public String name;
        public String content;
    }

    public RecyclerView recyclerView;
    public final LogAdapter adapter = new LogAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppExecutors.get().execute(TaskType.IO, new CrashLogLoader(this));
    }

    public static final class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CrashLogFragment fragment;
        public List<LogItem> items = new ArrayList<>();

        public LogAdapter(CrashLogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LogItem item = items.get(position);
            TextView text = (TextView) holder.itemView;
            text.setText(item.content == null ? item.name : item.name + "\n" + item.content);
            text.setOnClickListener(v -> {
                if (item.content != null) {
                    return;
                }
                final File file = item.file;
                AppExecutors.get().execute(TaskType.IO, () -> {
                    String content = FileUtils.readText(file);
                    fragment.recyclerView.post(new CrashLogContentUpdater(fragment, file, content == null ? "" : content));
                });
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
