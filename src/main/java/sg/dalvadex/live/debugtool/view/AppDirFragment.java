/*
 * Lists directory paths in a RecyclerView, taking them from the arguments its creator set. The
 * paths become File objects and are passed, with the root-level flag, to a FileListAdapter, and
 * this fragment registers itself as the adapter's click listener.
 */
package sg.dalvadex.live.debugtool.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.FirebaseReporter;
import sg.cymeza.voicechat.R;

public class AppDirFragment extends Fragment implements FileListAdapter.FileClickListener {
    public ArrayList<String> dirs;
    public boolean rootDir;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, dirs stays null and rootDir false, which leads to a null file list
        // below.
        if (getArguments() != null) {
            dirs = getArguments().getStringArrayList("dirs");
            rootDir = getArguments().getBoolean("isRootDir");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through an inflater built from AppContextHolder's context rather than the one
        // passed in; attachToRoot false leaves attaching to the fragment system.
        LayoutInflater from = LayoutInflater.from(AppContextHolder.getContext());
        return from.inflate(R.layout.dx, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<File> files = null;
        // When isEmptyCollection(dirs) is true, files stays null, and the adapter receives null
        // rather than an empty list.
        if (!FirebaseReporter.isEmptyCollection(dirs)) {
            files = new ArrayList<>();
            for (String dir : dirs) {
                files.add(new File(dir));
            }
        }
        RecyclerView rvAppDirs = (RecyclerView) view.findViewById(R.id.rv_app_dirs);
        FileListAdapter adapter = new FileListAdapter();
        adapter.files = files;
        adapter.showStorageLocation = rootDir;
        adapter.clickListener = this;
        // Orientation 1 is vertical, and false keeps the normal item order.
        rvAppDirs.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        rvAppDirs.setAdapter(adapter);
    }
}
