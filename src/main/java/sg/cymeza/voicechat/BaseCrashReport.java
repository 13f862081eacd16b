package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One crash to report: its own fields, the common process info collected for it and extra params. */
public abstract class BaseCrashReport implements MapConvertible {
    public final CrashInfo reportInfo = new CrashInfo();
    public final HashMap<String, String> extraParams = new HashMap<>();

    /** A key that groups crashes of the same place. */
    public abstract String getTag();

    public abstract void fillCrashMap(LinkedHashMap<String, String> crashMap);

    /** True for an exception that was caught and reported, false for a crash. */
    public boolean isCaught() {
        return false;
    }

    public final boolean isCatched() {
        return isCaught();
    }

    public boolean isJavaCrash() {
        return true;
    }

    /** True when the crash callbacks must not be told of this report. */
    public boolean skipCallback() {
        return false;
    }

    @Override
    public Map<String, String> toMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        fillCrashMap(map);
        reportInfo.writeTo(map);
        map.putAll(extraParams);
        return map;
    }
}
