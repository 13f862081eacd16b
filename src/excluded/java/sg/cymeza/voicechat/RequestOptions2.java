package sg.cymeza.voicechat;

public class RequestOptions2 extends ResultCode {
    public static final RequestOptions2 DEFAULT = new RequestOptions2();
    public static final RequestOptions2 HIGH;
    public static final RequestOptions2 LOW;
    /**
     * Every instance, including DEFAULT, HIGH and LOW, starts at priority 102.
     */
    public int priority = 102;
    public final int code2;

    static {
        // This instance is discarded, so DEFAULT keeps its inherited type.
        new RequestOptions2().type = 201;
        RequestOptions2 high = new RequestOptions2();
        high.type = 202;
        HIGH = high;
        RequestOptions2 low = new RequestOptions2();
        low.type = 210;
        LOW = low;
    }

    public RequestOptions2() {
        this.code2 = 301;
    }

    @Override
    public final String toString() {
        return String.format("options:[priority: %d; type: %d]", Integer.valueOf(this.priority), Integer.valueOf(this.type));
    }
}
