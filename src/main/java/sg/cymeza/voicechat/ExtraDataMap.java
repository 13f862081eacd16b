package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.Map;

/**
 * The twenty extra slots of a chat, keyed "extra_data0" to "extra_data19". The key set is fixed
 * at construction; a slot's value may be null.
 */
public class ExtraDataMap {
    private static final int SLOTS = 20;

    public final Map<String, String> dataMap = new HashMap<>();

    public ExtraDataMap() {
        reset();
    }

    /** Blanks every slot to "". */
    public void reset() {
        for (int i = 0; i < SLOTS; i++) {
            dataMap.put("extra_data" + i, "");
        }
    }

    public String getValue(String key) {
        return dataMap.get(key);
    }

    /** Writes the value only into an existing slot; an unknown key is ignored. */
    public void updateIfPresent(String key, String value) {
        if (dataMap.containsKey(key)) {
            dataMap.put(key, value);
        }
    }

    public String getData2() {
        return dataMap.get("extra_data2");
    }

    public String getKeyOfData2() {
        return "extra_data2";
    }

    public String getData15() {
        return dataMap.get("extra_data15");
    }

    public String getData19() {
        return dataMap.get("extra_data19");
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < SLOTS; i++) {
            if (i > 0) {
                out.append(", ");
            }
            out.append("data").append(i).append('=').append(dataMap.get("extra_data" + i));
        }
        return out.toString();
    }
}
