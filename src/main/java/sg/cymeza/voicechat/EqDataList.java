package sg.cymeza.voicechat;

import com.google.gson.reflect.TypeToken;

/**
 * A Gson TypeToken typed to ExitStatsRecord; it adds no members.
 */
public final class EqDataList extends TypeToken<ExitStatsRecord> {
}
