package sg.cymeza.voicechat;

import android.content.Context;
import java.util.HashMap;

/** Network helpers that the media SDK asks the app for. */
public interface NetworkHooks {
    String getCountry(Context context);

    boolean isDowngradeEnabled();

    int ipToInt(String address);

    String mapToJson(HashMap<?, ?> map);
}
