package sg.cymeza.voicechat;

import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactPhotos {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The display photo URI is built but not kept
        Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo");
    }
}
