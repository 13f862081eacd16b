/*
 * Classifies files by name suffix against fixed extension lists and builds ACTION_VIEW intents
 * that open a file path with a given MIME type. Both builders use a FileProvider content URI with
 * a read grant on Android 7.0 (API 24) and later, and a plain file URI before that. They differ
 * only in their flags and extras.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public final class FileIntentUtils {
    public static final String[] docExtensions = new String[]{"doc","odt","dotx","docm","dotm","dot","xps","docx"};
    public static final String[] spreadsheetExtensions = new String[]{"xlsx","xlsm","xlsb","xls","xltx","xltm","xlt","csv","xlam","xla","ods"};
    public static final String[] presentationExtensions = new String[]{"pptx","pptm","ppt","potx","potm","pot","thmx","ppsx","ppsm","pps","ppam","ppa","odp"};
    public static final String[] pdfExtensions = new String[]{"pdf"};
    /**
     * html and htm appear here and also in htmlExtensions, so a page name matches both lists.
     */
    public static final String[] textExtensions = new String[]{"txt","rtf","mht", "mhtml","xml", "wtf", "prn", "html", "htm"};
    public static final String[] audioExtensions = new String[]{"mp3","aac","wav","avi","wma","ogg", "mpc","flac","ape","wv","cd", "midi","m4a","mka","amr","mid"};
    public static final String[] apkExtensions = new String[]{"apk"};
    public static final String[] videoExtensions = new String[]{"mp4","mpeg","mpg","dat","mov", "asf", "wmv", "navi", "3gp", "ra", "ram", "mkv", "flv",
        "f4v", "swf", "vob", "rmvb", "webm","hddvd","qsv","dvd","ogm", "mpeg2", "mpeg4"};
    public static final String[] imageExtensions = new String[]{"jpg","gif","png","jpeg","bmp"};
    public static final String[] htmlExtensions = new String[]{"html", "htm"};
    public static final String[] chmExtensions = new String[]{"chm"};

    static {
        new ArrayList<>();
    }

    /**
     * Plain, case-sensitive suffix match with no dot required: "photo.JPG" misses "jpg", while
     * "pyramid" matches "mid". Returns false for an empty list or a null or empty name; a null
     * list throws.
     */
    public static boolean endsWithAnySuffix(String source, String[] compareTos) {
        if (compareTos.length == 0) {
            return false;
        } else {
            if (TextUtils.isEmpty(source)) {
                return false;
            }
            int i = 0;
            while (i < compareTos.length) {
                String compareTo = compareTos[i];
                if (source.endsWith(compareTo)) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    public static Intent createOneShotViewIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Unlike createNewTaskViewIntent, this reuses an existing target activity through
        // CLEAR_TOP and carries two int extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot",0);
        intent.putExtra("configchange",0);
        File file = new File(path);
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context correctContext = AppContext2.getContext();
            // Must match a FileProvider authority declared for the app; getUriForFile throws
            // IllegalArgumentException when the file lies outside that provider's configured
            // paths.
            String authority = "sg.cymeza.voicechat.android7.fileprovider";
            uri = FileProvider.getUriForFile(correctContext, authority, file);
            // Without the read grant, the viewing app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static Intent createNewTaskViewIntent(String name, String type) {
        Intent intent = new Intent();
        // NEW_TASK lets this intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(name);
        Uri uri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context correctContext = AppContext2.getContext();
            String authority = "sg.cymeza.voicechat.android7.fileprovider";
            uri = FileProvider.getUriForFile(correctContext, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }
}
