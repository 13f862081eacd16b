package sg.cymeza.voicechat;

import java.util.List;

/** Decides whether a throwable is one the parsed crash-catch config lists by class name. */
public final class ExceptionFilter {
    public ExceptionFilter delegate;

    public final boolean handleError(Throwable th) {
        ExceptionFilter filter = this.delegate;
        if (filter != null && filter.handleError(th)) {
            return true;
        }
        // The delegate answers first. Otherwise only an exact class-name match counts, so
        // subclasses don't match, and a missing or empty list yields false.
        ListHolder2 config = ConfigParser.Holder.INSTANCE.config;
        if (config != null) {
            List classNames = config.items;
            if (classNames != null && !classNames.isEmpty()) {
                return classNames.contains(th.getClass().getName());
            }
        }
        return false;
    }
}
