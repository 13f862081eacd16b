package sg.cymeza.voicechat;

import java.util.List;

public final class ExceptionFilter extends FilterBase {
    public FilterBase delegate;

    @Override
    public final boolean handleError(Throwable th) {
        FilterBase filterBase = this.delegate;
        if (filterBase != null && filterBase.handleError(th)) {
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

    public ExceptionFilter() {
        super(0);
    }
}
