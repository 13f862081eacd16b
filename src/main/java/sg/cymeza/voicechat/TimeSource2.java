/*
 * Abstract clock giving subclasses three readings in milliseconds: wall-clock time, monotonic time
 * and uptime. It holds no state, so all behaviour comes from the subclass.
 */
package sg.cymeza.voicechat;

public abstract class TimeSource2 {
    // ---------------------------------------------------------
    // 构造函数
    // ---------------------------------------------------------

    /**
     * 显式空构造，用于允许子类实例化。
     */
    public TimeSource2() {
        // 由于类不含状态，因此不执行任何初始化
    }

    // ---------------------------------------------------------
    // 抽象方法定义
    // ---------------------------------------------------------

    public abstract long getWallMs();

    public abstract long getMonotonicMs();

    public abstract long getUptimeMs();
}
