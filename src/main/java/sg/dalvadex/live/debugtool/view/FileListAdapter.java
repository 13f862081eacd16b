/*
 * Binds a list of File objects to RecyclerView rows that each show an icon and a name. Directory
 * rows get an OpenDirectoryListener built from the shared clickListener and that directory, while
 * plain file rows have their click listener cleared. When showStorageLocation is set, each name is
 * prefixed with "external " or "internal ", depending on whether the file's path contains the
 * app's external storage root.
 */
package sg.dalvadex.live.debugtool.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.OpenDirectoryListener;
import sg.cymeza.voicechat.R;

public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    /**
     * Rows in adapter order, read directly by onBindViewHolder and getItemCount; after replacing
     * or changing it, callers must notify the adapter themselves, as RecyclerView requires.
     */
    public List<File> files;
    public interface FileClickListener {

    }

    public FileClickListener clickListener;

    /**
     * When true, onBindViewHolder works out the external root again on every bind and prefixes
     * each name with a storage label.
     */
    public boolean showStorageLocation;

    public static final class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;

        public FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context held by AppContextHolder rather than the parent's;
        // attachToRoot is false because RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
        View itemView = inflater.inflate(R.layout.iu, parent, false);
        FileViewHolder fileViewHolder = new FileViewHolder(itemView);
        fileViewHolder.iconView = itemView.findViewById(R.id.iv_file_icon);
        fileViewHolder.nameView = itemView.findViewById(R.id.tv_app_file_name);
        return fileViewHolder;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        File file = files.get(position);
        // Null or missing files return before any view is touched, so a recycled holder keeps
        // whatever an earlier bind put in it.
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }
        String name = file.getName();

        if (file.isDirectory()) {
            holder.iconView.setBackgroundResource(R.drawable.v0);
            OpenDirectoryListener listener = new OpenDirectoryListener(clickListener, file);
            holder.itemView.setOnClickListener(listener);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.v1);
            // Holders are recycled, so clearing matters: without it a file row could keep the
            // OpenDirectoryListener of a directory row bound earlier.
            holder.itemView.setOnClickListener(null);
        }

        if (showStorageLocation) {
            StringBuilder builder = new StringBuilder();

            File externalCacheDir = AppContextHolder.getContext().getExternalCacheDir();

            File externalFilesDir = AppContextHolder.getContext().getExternalFilesDir(null);
            File externalStorage = null;
            // The external root is the parent of the external cache dir, for example
            // "/storage/emulated/0/Android/data/app/cache" gives
            // "/storage/emulated/0/Android/data/app"; the files dir's parent is used only when the
            // cache dir is null.
            if (externalCacheDir != null) {
                externalStorage = externalCacheDir.getParentFile();
            }

            if (externalStorage == null && externalFilesDir != null) {
                externalStorage = externalFilesDir.getParentFile();
            }

            // A substring test, not a prefix test; if neither external dir is available, every row
            // is labelled "internal ".
            boolean isExternalPath = externalStorage != null && file.getAbsolutePath().contains(externalStorage.getAbsolutePath());
            String info = builder.append(isExternalPath ? "external " : "internal ").append(name).toString();
            holder.nameView.setText(info);
        } else {
            holder.nameView.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero whenever the helper judges the list empty; otherwise the count is the list
        // size.
        return FirebaseReporter.isEmptyCollection(files) ? 0 : files.size();
    }


}
