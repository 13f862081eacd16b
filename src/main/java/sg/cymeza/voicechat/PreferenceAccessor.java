package sg.cymeza.voicechat;

import android.content.Context;

/** Storage of the media SDK's cached data string and last successful strategy. */
public interface PreferenceAccessor {
    String loadString(Context context);

    void saveString(Context context, String value);

    int loadInt(Context context);

    void saveInt(Context context, int value);
}
