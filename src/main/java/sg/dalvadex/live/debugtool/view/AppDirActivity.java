/*
 * Lists the app's storage directories in a file browser and offers a button that copies dump files
 * out of the internal cache. onCreate collects the external cache, external files, internal cache
 * and internal files directories, keeps those that exist, and passes them to an AppDirFragment
 * marked as the root level. The button collects files in the internal cache through
 * DumpFileFilter, copies each one into a debug folder named after the package on external storage,
 * and shows a toast with the outcome.
 */
package sg.dalvadex.live.debugtool.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.DumpFileFilter;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.common.FileUtils;

public class AppDirActivity extends CompatBaseActivity {
    /**
     * Serves both as the toast code and as the copy loop's start index.
     */
    public static final int DEFAULT_CODE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        final ArrayList<String> list = new ArrayList<>();
        // getExternalCacheDir and getExternalFilesDir can return null when external storage is
        // unavailable, hence the null checks before exists().
        File file = AppContextHolder.getContext().getExternalCacheDir();
        File file1 = AppContextHolder.getContext().getExternalFilesDir(null);
        File file2 = AppContextHolder.getContext().getCacheDir();
        File file3 = AppContextHolder.getContext().getFilesDir();
        // The order of these checks fixes the list order: external cache, external files, cache,
        // files. A missing directory is left out, so the list can be empty.
        if (file != null && file.exists()) {
            list.add(file.getAbsolutePath());
        }
        if (file1 != null && file1.exists()) {
            list.add(file1.getAbsolutePath());
        }
        if (file2 != null && file2.exists()) {
            list.add(file2.getAbsolutePath());
        }
        if (file3 != null && file3.exists()) {
            list.add(file3.getAbsolutePath());
        }
        androidx.fragment.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment appDirFragment = new AppDirFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones AppDirFragment.onCreate reads.
        bundle.putStringArrayList("dirs", list);
        bundle.putBoolean("isRootDir", true);
        appDirFragment.setArguments(bundle);
        // replace removes any fragment already in rl_container before adding this one.
        transaction.replace(R.id.rl_container, appDirFragment, null);
        transaction.commit();
        final TextView textView = (TextView) findViewById(R.id.btn_move);
        // copies the crash dump files from the cache dir to external storage
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int code = DEFAULT_CODE;
                String msg = "";
                File file = AppContextHolder.getContext().getCacheDir();
                if (file != null && file.exists()) {
                    // listFiles returns null on an I/O error or when the path is not a directory;
                    // the next check treats that the same as no matches.
                    File[] listFiles = file.listFiles(new DumpFileFilter());
                    if (listFiles != null && listFiles.length > 0) {
                        for (int i = DEFAULT_CODE; i < listFiles.length; i++) {
                            File file1 = listFiles[i];
                            // The target is the external root, then the package name, then
                            // "/debug/", then the original name; for example, a cache file a.dmp
                            // goes to that debug folder as a.dmp.
                            FileUtils.copyFile(file1, new File(new File("/mnt/sdcard/"), AppContextHolder.getContext().getPackageName() + "/debug" + "/" + file1.getName()));
                        }
                        msg = "dmp or dmp2\u5df2\u7ecf\u590d\u5236\u5230/mnt/sdcard/com.example.app/debug/\u76ee\u5f55\u4e0b\u4e86";
                    } else {
                        msg = "//data/user/0/com.example.app/cache\u76ee\u5f55\u4e0b\u6ca1\u6709\u4ee5dmp\u6216\u8005dmp2\u4e3a\u540e\u7f00\u7684\u6587\u4ef6";
                    }
                } else {
                    msg =  "//data/user/0/com.example.app/cache\u76ee\u5f55\u4e0d\u5b58\u5728";
                }
                // code is never changed from DEFAULT_CODE, so all three outcomes use the same
                // toast code and differ only in msg.
                ToastUtils.showToast(code, msg);
            }
        });
    }
}
