/*
 * Captures the creation time, and on the first elapsedTime call fixes the span from creation to
 * that call; every later call returns the same value. equals and hashCode use only enterTime.
 */
package sg.cymeza.voicechat;

public final class SpanTimer {

    /**
     * 进入时间
     */
    public final long enterTime;

    /**
     * 首次求值时的时间
     */
    public long startTime;

    /**
     * 获取花费了多少时间
     */
    public long spendTime;


    public SpanTimer() {
        this(0);
    }

    /**
     * The int argument is ignored; both constructors capture the current time and mark the span as
     * not yet measured.
     */
    public SpanTimer(int unused) {
        enterTime = System.currentTimeMillis();
        startTime = -1L;
        spendTime = -1L;
    }

    /**
     * 获取花费了多少时间
     */
    public final long elapsedTime() {
        // -1 means not measured yet. For example, created at 1000 and first asked at 1250, the
        // result is 250 on every later call.
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
            spendTime = startTime - enterTime;
        }
        return spendTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpanTimer)) return false;
        SpanTimer spanTimer = (SpanTimer) o;
        return enterTime == spanTimer.enterTime;
    }

    @Override
    public final int hashCode() {
        return (int) (enterTime ^ (enterTime >>> 32));
    }

    @Override
    public final String toString() {
        // spendTime shows -1 until elapsedTime has been called.
        return "{ enterTime: " + enterTime + ", spendTime: " + spendTime + " }";
    }
}
