package sg.dalvadex.live.manager.statistic;

/**
 * One queued statistic report: the protocol uri, its value and the operation (1 succeeded,
 * 2 canceled, 3 failed, 5 HTTP response, 6 timeout, 7 event, 8 event failed).
 */
public final class FakeUriData {
    public final int uri;
    public final int value;
    public final int op;

    public FakeUriData(int uri, int value, int op) {
        this.uri = uri;
        this.value = value;
        this.op = op;
    }

    @Override
    public String toString() {
        return "FakeUriData{uri=" + uri + ", value=" + value + ", op=" + op + "}";
    }
}
