/*
 * RecyclerView adapter that lists cache files. Each bind submits an IO task for the file, and a
 * CacheFileConsumer receives the result for the bound holder. Rows are inflated from the iv
 * layout, and their three text views are looked up once per holder at creation.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class FileCacheAdapter extends RecyclerView.Adapter {

    /**
     * Set directly by callers. Null or empty counts as zero rows. After a change, RecyclerView
     * must be notified for rows to refresh.
     */
    public List<File> files;

    @Override
    public final int getItemCount() {
        List<File> files = this.files;
        return FirebaseReporter.isEmptyCollection(files) ? 0 : files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        File file = files.get(position);
        // The work on the file runs as an IO task rather than during binding. The consumer gets
        // both holder and file, since a holder can be recycled for another row before the task
        // finishes.
        AppExecutors.getInstance().submit(TaskType.IO,
                new CacheFileStatsTask(file),
                new CacheFileConsumer(holder, file),
                null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Inflates with the context from AppContext2 rather than the parent's. attachToRoot is
        // false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(AppContext2.get()).inflate(
                R.layout.iv,
                parent,
                false);
        FileViewHolder vh = new FileViewHolder(v);
        vh.dirText = (TextView) v.findViewById(R.id.tv_cache_files_dir);
        vh.sizeText = (TextView) v.findViewById(R.id.tv_cache_files_size);
        vh.updateTimeText = (TextView) v.findViewById(R.id.tv_cache_files_updateTime);
        return vh;
    }

    /**
     * Plain holder whose text views are filled in by onCreateViewHolder.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView dirText;
        public TextView sizeText;
        public TextView updateTimeText;

        public FileViewHolder(View view) {
            super(view);
        }
    }
}
