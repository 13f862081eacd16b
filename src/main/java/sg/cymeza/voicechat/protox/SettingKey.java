/*
 * Integer keys naming configurable settings for error reporting, statistics event ids, network
 * card strategy and congestion control, each with a distinct value from 1 to 18. The nested proxy
 * owns a native handle, checks that it is non-zero on construction and frees it at most once,
 * either through an explicit destroy or when finalized.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SettingKey {
    /** 错误上报的eventid */
    public static final int ERROR_REPORT_EVENTID = 1;
    /** 错误上报策略 */
    public static final int ERROR_REPORT_STRATEGY = 2;
    /** 协议统计 */
    public static final int PROTO_MERGE_STAT_EVENTID = 3;
    /** 协议明细统计 */
    public static final int PROTO_DETAIL_STAT_EVENTID = 4;
    /** 协议明细统计策略 */
    public static final int PROTO_DETAIL_STAT_STRATEGY = 5;
    /** 连接统计 */
    public static final int CONNECT_STAT_EVENTID = 6;
    /** 授权统计 */
    public static final int AUTH_STAT_EVENTID = 7;
    /** 网卡策略开关 */
    public static final int NETWORK_CARD_STRATEGY_ENABLED = 8;
    /** 网卡策略 */
    public static final int NETWORK_CARD_STRATEGY_CONFIG = 9;
    /** 拥塞控制开关 */
    public static final int CONGESTION_CONF_SWITCH = 10;
    /** 拥塞控制,回包时间上限 */
    public static final int CONGESTION_CONF_TIME_LIMIT = 11;
    /** 拥塞控制,回包时间超出平均值的范围 */
    public static final int CONGESTION_CONF_TIME_LIMIT_GAP = 12;
    /** 拥塞控制,超出平均值的倍数 */
    public static final int CONGESTION_CONF_TIME_LIMIT_FACTOR = 13;
    /** 拥塞控制,包数 */
    public static final int CONGESTION_CONF_PKG_CNT = 14;
    /** 拥塞控制,包区间,毫秒 */
    public static final int CONGESTION_CONF_PKG_RANG_MS = 15;
    /** tcp缓冲区增加大小 */
    public static final int CONGESTION_CONF_TCP_EXTRA_BUF_SIZE = 16;
    /** tcp发送缓冲区大小 */
    public static final int CONGESTION_CONF_TCP_SEND_BUF_SIZE = 17;
    /** 网络任务检查修复 */
    public static final int FIX_NET_TASK_CHECK = 18;

    public static final class CppProxy extends SettingKey
    {
        /**
         * Handle to the native object; it is fixed at construction and handed to nativeDestroy.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller of destroy or finalize sees false here, so the native object
            // is never freed twice.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // This call is what lets the garbage collector release native memory for a proxy that
            // nobody destroyed.
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
