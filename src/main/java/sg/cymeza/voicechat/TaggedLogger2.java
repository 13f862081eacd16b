package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logs through YYLog with its topic names in front of each message; encode() joins the names with '#'. */
public class TaggedLogger2 {
    public final List<String> names;

    public TaggedLogger2(String[] names) {
        List<String> list = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                if (name != null && !name.isEmpty()) {
                    list.add(name);
                }
            }
        }
        this.names = Collections.unmodifiableList(list);
    }

    public TaggedLogger2(String first, String second) {
        this(new String[]{first, second});
    }

    public TaggedLogger2(String first, String second, String third) {
        this(new String[]{first, second, third});
    }

    public TaggedLogger2(TaggedLogger2 other) {
        this.names = other.names;
    }

    public String encode() {
        return String.join("#", names);
    }

    private String withNames(String msg) {
        return names.isEmpty() ? msg : "[" + encode() + "] " + msg;
    }

    public void log(String tag, String msg) {
        YYLog.debug(tag, withNames(msg));
    }

    public void log(String tag, String msg, Throwable t) {
        log(tag, t == null ? msg : msg + "\n" + android.util.Log.getStackTraceString(t));
    }

    public void info(String tag, String msg) {
        YYLog.info(tag, withNames(msg));
    }

    public void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public void warn(String tag, String msg, Throwable t) {
        if (t == null) {
            YYLog.warn(tag, withNames(msg));
        } else {
            YYLog.warnWithThrowable(tag, withNames(msg), t);
        }
    }

    public void error(String tag, String msg) {
        YYLog.error(tag, withNames(msg));
    }

    public void error(String tag, String msg, Throwable t) {
        if (t == null) {
            YYLog.error(tag, withNames(msg));
        } else {
            YYLog.errorWithThrowable(tag, withNames(msg), t);
        }
    }

    /** This topic followed by the names of sub, unless sub already starts with them. */
    public TaggedLogger2 child(TaggedLogger2 sub) {
        if (sub.names.size() >= names.size() && sub.names.subList(0, names.size()).equals(names)) {
            return sub;
        }
        return concat(sub, true);
    }

    /** The names of this topic and then of other; with keepSelf false, the names of other alone. */
    public TaggedLogger2 concat(TaggedLogger2 other, boolean keepSelf) {
        List<String> all = new ArrayList<>(keepSelf ? names : Collections.<String>emptyList());
        all.addAll(other.names);
        return new TaggedLogger2(all.toArray(new String[0]));
    }

    /** other when cond holds, else this topic. */
    public TaggedLogger2 select(TaggedLogger2 other, boolean cond) {
        return cond ? other : this;
    }

    public void d(String tag, String msg) {
        log(tag, msg);
    }

    public void i(String tag, String msg) {
        info(tag, msg);
    }

    public void notice(String tag, String msg) {
        info(tag, msg);
    }

    public void w(String tag, String msg) {
        warn(tag, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
