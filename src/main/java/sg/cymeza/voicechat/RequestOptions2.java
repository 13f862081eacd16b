/*
 * Request options made of a priority (102 by default) and the inherited code. Four shared
 * instances differ only in code.
 */
package sg.cymeza.voicechat;

public class RequestOptions2 extends ResultCode {
    public static final RequestOptions2 DEFAULT = new RequestOptions2();
    public static final RequestOptions2 LOOKUP_DEFAULT;
    public static final RequestOptions2 HIGH;
    public static final RequestOptions2 LOW;
    /**
     * Public and mutable, even on the shared static instances; changing it there affects every
     * user.
     */
    public int priority = 102;
    public final int code2;

    static {
        // The 201 instance serves cache lookups; DEFAULT keeps the inherited code.
        RequestOptions2 lookup = new RequestOptions2();
        lookup.code = 201;
        LOOKUP_DEFAULT = lookup;
        RequestOptions2 high = new RequestOptions2();
        high.code = 202;
        HIGH = high;
        RequestOptions2 low = new RequestOptions2();
        low.code = 210;
        LOW = low;
    }

    public RequestOptions2() {
        // Every instance gets 301, the shared ones included.
        this.code2 = 301;
    }

    @Override
    public final String toString() {
        // Prints priority and code, but not code2. For example, HIGH prints "options:[priority:
        // 102; type: 202]".
        return String.format("options:[priority: %d; type: %d]", Integer.valueOf(this.priority), Integer.valueOf(this.code));
    }
}
