package sg.cymeza.voicechat;

/** Collects the query part that startup appends to the stat report URL. */
public final class QueryHelper {
    private static final StringBuilder query = new StringBuilder();

    private QueryHelper() {
    }

    public static synchronized StringBuilder append(String part) {
        return query.append(part);
    }
}
