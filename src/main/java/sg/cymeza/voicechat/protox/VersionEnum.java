/*
 * Integer constants for client kind, mobile platform, mobile network type and protocol feature
 * levels, plus a proxy that owns a native handle and frees it at most once. Values repeat across
 * groups, so the same number means different things. For example, 0 is CLIENT_PC, MOBILE_NET_PC,
 * CLIENT_IM_V2 and MOBILE_UNKNOWN, while 1 is CLIENT_MOBILE, MOBILE_IPHONE, MOBILE_NET_WIFI,
 * CLIENT_IM_V3 and PROTO_1BYTE_COMPACTHEADER. A value can only be read correctly alongside the
 * field it came from.
 */
package sg.cymeza.voicechat.protox;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 客户端类型
 */
public abstract class VersionEnum {
    public static final int CLIENT_PC = 0;

    public static final int CLIENT_MOBILE = 1;

    public static final int CLIENT_WEBYY = 2;

    /**
     * 二级子客户端类型
     */
    public static final int MOBILE_IPHONE = 1;

    /**
     * Network type codes run from 0 to 7, where 0 is the PC entry and 5 is the unknown case.
     */
    public static final int MOBILE_NET_PC = 0;

    public static final int MOBILE_NET_WIFI = 1;

    public static final int MOBILE_NET_GPRS = 2;

    public static final int MOBILE_NET_3G = 3;

    public static final int MOBILE_NET_2G = 4;

    public static final int MOBILE_NET_UNKNOW = 5;

    public static final int MOBILE_NET_WWAN = 6;

    public static final int MOBILE_NET_4G = 7;

    /** 移动端Android版标识 */
    public static final int MOBILE_ANDROID = 2;

    /** 移动端Winphone版标识 */
    public static final int MOBILE_WINPHONE = 4;

    /** 移动端Symbian版标识 */
    public static final int MOBILE_S60 = 3;

    public static final int CLIENT_IM_V2 = 0;

    public static final int CLIENT_IM_V3 = 1;

    public static final int CLIENT_IM_V4 = 2;

    public static final int CLIENT_IM_V5 = 3;

    /**
     * Mobile platform codes continue here after 1 to 4: the lite and cover variants take 5 to 9,
     * and MOBILE_UNKNOWN takes 0.
     */
    public static final int MOBILE_ANDROID_LITE = 5;

    public static final int MOBILE_ANDROID_LITE_PLUS = 6;

    public static final int MOBILE_IOS_LITE = 7;

    public static final int MOBILE_ANDROID_COVER = 8;

    public static final int MOBILE_IOS_COVER = 9;

    public static final int MOBILE_UNKNOWN = 0;

    public static final int PROTO_1BYTE_COMPACTHEADER = 1;

    public static final int PROTO_AUDIO_P2P = 2;

    public static final int PROTO_AUDIO_RS = 3;

    public static final int PROTO_VIDEO_P2P_MODIFY = 4;

    /**
     * Protocol levels skip 5, so a value of 5 matches none of these constants.
     */
    public static final int PROTO_AUDIO_MULTIFRAME = 6;

    public static final int PROTO_AUDIO_CONG_AVOID = 7;

    public static final int PROTO_VIDEO_WITH_ACK = 8;

    public static final int PROTO_FIX_REGET_PROBLEM = 9;

    public static final int PROTO_VIDEO_CODEC_HANDSHAKE = 10;

    public static final int PROTO_AUDIO_WITH_ACK = 11;

    public static final int PROTO_RTP_MULTIFRAME_AND_NEW_RS = 12;

    public static final int PROTO_VIDEO_NEW_ALGORITHM = 13;

    public static final class CppProxy extends VersionEnum
    {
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
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first destroy or finalize call gets false back and reaches nativeDestroy.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }
    }
}
