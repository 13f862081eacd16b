/*
 * Click handler for a directory row. It lists the directory's entries as absolute paths, then
 * shows them in a new AppDirFragment that replaces the current container content and is added to
 * the back stack.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.AppDirActivity;
import sg.dalvadex.live.debugtool.view.AppDirFragment;
import sg.dalvadex.live.debugtool.view.FileListAdapter;

public final class OpenDirectoryListener implements View.OnClickListener {
    public final FileListAdapter.FileClickListener activity;
    public final File directory;

    public OpenDirectoryListener(FileListAdapter.FileClickListener fileClickListener, File file) {
        this.activity = fileClickListener;
        this.directory = file;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity != null) {
            // The listener must be an AppDirFragment; nothing happens while that fragment is not
            // attached to an activity.
            AppDirActivity appDirActivity = (AppDirActivity) ((AppDirFragment) this.activity).getActivity();
            if (appDirActivity != null) {
                File file = this.directory;
                // Missing paths and plain files are ignored, so only existing directories open a
                // new page.
                if (file != null && file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    ArrayList arrayList = new ArrayList();
                    // listFiles returns null on an I/O error, which gives an empty list instead of
                    // a crash.
                    if (listFiles != null) {
                        for (File file2 : listFiles) {
                            arrayList.add(file2.getAbsolutePath());
                        }
                    }
                    androidx.fragment.app.FragmentManager supportFragmentManager = appDirActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    AppDirFragment appDirFragment = new AppDirFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("dirs", arrayList);
                    bundle.putBoolean("isRootDir", false);
                    appDirFragment.setArguments(bundle);
                    transaction.replace(R.id.rl_container, appDirFragment, null);
                    // Adding the transaction to the back stack lets a back press restore the
                    // previous listing.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        }
    }
}
