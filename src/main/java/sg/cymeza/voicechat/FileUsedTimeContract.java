package sg.cymeza.voicechat;

import android.net.Uri;

/** Content uri of the file used time table (columns _id, parent_folder, file_name, last_used_time). */
public final class FileUsedTimeContract {
    public static final String AUTHORITY = "sg.cymeza.voicechat.provider.fileusedtime";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/file_used_time");

    private FileUsedTimeContract() {
    }
}
