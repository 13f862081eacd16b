// Stand-in for the Java entry of the native face-AI library (cgnnv2, sdkLog, autotoucher, bvtMobile, mobais), absent here:
// nothing is loaded; checkPermission refuses (-1), as no engine is there; the other native methods stay declared and
// throw UnsatisfiedLinkError if called (nothing in the build calls them).
package com.prinevia.mobile;

import android.util.Log;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

public class MobileAIService {

    private native void nativeCreate();

    private native void nativeRelease();

    /**
     * 释放
     */
    public native void release();

    /**
     * 设置模型路径
     *
     * @param poiModelPaths 模型路径
     */
    public native void native_setModelPaths(final String[] poiModelPaths);

    public native void clearAllModelPaths();

    /*
     * ABTest配置获取回调
     */
    public interface ABTestConfigProvider {
        /**
         * @return ABTest配置字符串
         */
        String getConfig();
    }

    /**
     * cgnn ab测试项
     */
    public interface ABFlagProvider {
        int getABFlag();
    }

    /**
     * 回调处理模式检测行为错误
     **/
    public interface ErrorReporter {
        /**
         * onError时错误
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        void onError(int errorCode, String msg);
    }

    public interface PriorityController {
        /**
         * 设置线程优先级
         * @param threadType 线程类型
         * @param priority  优先级
         */
        void setPriority(int threadType, int priority);
    }


    /**
     * 回调处理badcase
     **/
    public interface BadCaseReporter {
        /**
         * bad case
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        void onBadCase(int errorCode, String msg);

        /**
         * json 错误
         * @param test 错误信息
         */
        void onBadCaseJson(String test);
    }

    /**
     * 回调处理统计上报
     **/
    public interface StatReporter {
        /**
         * onStat 日志回调
         * 有可能不是错误
         * @param stat      统计项
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        public void onStat(String stat, int errorCode, String msg);
    }

    @Keep
    public static class ImageQualityOutData {
        public float probNoise;
        public float probBlur;
        public float probUnderExposure;
        public float probExposure;
    }

    public native int run(final int mode, byte[] yuv, int width, int height, int rotation, FrameOptions options, FrameResult result);

    public static native void loadClass();

    public native int init(int mode, int poiFlag, int cgFlag);

    public native int getMatchedAITypeWithModels();

    public native int getBestFaceFrame(int width, int height, FrameResult result);

    /**
     * Every default reporter only logs. The fields are final, so logging is all that ever happens
     * to these reports.
     */
    public static final ErrorReporter errorReporter = new ErrorReporter() {

        @Override
        public void onError(final int errorCode, final String msg) {
            Log.e("MobileAIService", "[onError] lost error " + errorCode);
        }
    };

    public static final BadCaseReporter badCaseReporter = new BadCaseReporter() {

        @Override
        public void onBadCase(final int errorCode, final String msg) {
            Log.e("MobileAIService", "[onBadCase] lost " + errorCode);
        }

        @Override
        public void onBadCaseJson(final String test) {
            Log.e("MobileAIService", "[onBadCaseJson] lost " + test);
        }
    };

    /**
     * Acts on the thread that calls it: sets that thread's priority and renames it. E.g. type 2
     * gives "bvt_thread_2".
     */
    public static final PriorityController priorityController = new PriorityController() {

        @Override
        public void setPriority(final int threadType, final int priority) {
            Log.e("MobileAIService", "[setPriority] " + priority);
            android.os.Process.setThreadPriority(priority);
            Thread.currentThread().setName("bvt_thread_"+threadType);
        }
    };

    /**
     * Always returns 0, so postCGNNABFlagFromNative always reports false.
     */
    public static final ABFlagProvider abFlagProvider = new ABFlagProvider() {
        @Override
        public int getABFlag() {
            Log.e("MobileAIService", "[getABFlag]: default is false");
            return 0;
        }
    };

    public static final StatReporter statReporter = new StatReporter() {

        @Override
        public void onStat(final String stat, final int errorCode, final String msg) {
            Log.e("MobileAIService", "[onStat] lost error " + errorCode);
        }
    };

    /**
     * Final and holding null, so get() always returns null and getABTestConfigFromNative always
     * returns "".
     */
    public static final WeakReference<ABTestConfigProvider> configProvider =
            new WeakReference<>(null);

    /**
     * 获取setting
     *
     * @param key k
     * @return 本地ab的string
     */
    @Keep
    private static String getABTestConfigFromNative(final String key) {
        ABTestConfigProvider configProvider;
        // Only reading the reference is locked; getConfig runs outside the lock.
        synchronized (MobileAIService.class) {
            configProvider = MobileAIService.configProvider.get();
        }
        // key is ignored; one config string serves every key.
        if (configProvider != null) {
            return configProvider.getConfig();
        }
        return "";
    }



    /**
     * check premiss
     * @param object obj
     * @return  ret
     */
    public static int checkPermission(Object object) {
        return -1;
    }
    public static native boolean setTfliteLibraryDirectory(String dir);
    public static native void setTfliteKernelDirectory(String dir);
    public static native void setEngineGpuKernelDirectory(String dir);

    public static native void setCGNNDspLibraryDirectory(String dir);

    public static native int getCompileProgress();
    public static native float getCompileCostTime();
    public static native boolean isCGNNDspSupportedSoc(String chipName);
    public static native boolean isCGNNSupportedSoc(int forwardType);
    public static native int getCGNNType();

    /**
     *
     * @return  1 open; 0 close;
     */
    public static native int getCGNNABFlag();
    public static native int getCompileStatus();
    public static native String getTimeReport();
    public static native String getHashtagReport();

    public static native void switchType(int cgnnType);

    public static native void switchVersion(int cgnnVersion);

    public static native void setForwardType(int forwardType);

    public static native int getForwardType();

    public static native void setLogLevel(int logLevel);

    /**
     * getCGNNABFlag
     *
     * @return ret
     */
    @Keep
    private static boolean postCGNNABFlagFromNative() {
        // Bit 4 (mask 16) of the flag turns CGNN on. E.g. 0x10 or 0x13 gives true, 0x0F gives
        // false.
        boolean flag = (MobileAIService.abFlagProvider.getABFlag() & (1 << 4)) != 0;
        Log.e("MobileAIService", "get cgnnABFlag :" + flag);
        return flag;
    }

    public static final class FrameResult {
    }

    public static final class FrameOptions {
    }

    /**
     * post onError
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    @Keep
    private static void postMobileASErrorReportFromNative(final int errorCode,
                                                          final int msg) {
        // The int msg is dropped; onError gets an empty message.
        Log.e("MobileAIService", "postMobileASErrorReportFromNative " + errorCode);

        errorReporter.onError(errorCode, "");
    }

    @Keep
    private static void postStatReportFromNative(final String stat,
                                                          final int msg, String event) {
        // The int msg is passed as onStat's errorCode and event as its msg.
        Log.e("MobileAIService", "postStatReportFromNative " + msg);

        statReporter.onStat(stat, msg, event);
    }

    @Keep
    private static void postOnBadCaseFromNative(final int errorCode,
                                                          final int msg) {
        // Only the code is passed on; the int msg is dropped.
        Log.e("MobileAIService", "postOnBadCaseFromNative " + errorCode);

        badCaseReporter.onBadCase(errorCode, "");
    }

    @Keep
    private static void postOnBadCaseJsonFromNative(final String test) {
        Log.e("MobileAIService", "postOnBadCaseJsonFromNative " + test);

        badCaseReporter.onBadCaseJson(test);
    }

    /**
     * 设置线程优先级
     * @param errorCode 线程类型
     * @param priority 优先级
     */
    @Keep
    private static void postThreadPriorityFromNative(
                                                          final int errorCode,
                                                          final int priority) {
        // errorCode is passed on as the thread type.
        Log.e("MobileAIService", "postThreadPriorityFromNative" + priority);

        priorityController.setPriority(errorCode, priority);
    }


    /**
     * Frees native state when collected. release() is a separate native call.
     */
    @Override
    public final void finalize() throws Throwable {
        nativeRelease();
        super.finalize();
    }

    public MobileAIService() {
        nativeCreate();
    }

}
