package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Facade over the native Nerv transfer engine; CppProxy forwards every call to native code with
 * its handle.
 */
public abstract class Nerv {

    public static Nerv init(NervConfig config) {
        return CppProxy.init(config);
    }

    public abstract void scheduleTask(int seq, TaskStrategy strategy);

    public abstract void setDebugIpPort(ChanType chanType, ArrayList<ChanIPPort> ipPorts);

    public abstract void setToken(ChanType chanType, ArrayList<ChanIPPort> ipPorts, byte[] token, int tokenType, int expireTime, long uid, boolean rawTransfer);

    public abstract void setTokenRawTransfer(ChanType chanType, byte[] token, boolean rawTransfer, HashMap<String, String> extra, byte[] extraData);

    public abstract PlayStat getStreamStat(int seq);

    public abstract FileInputStream newPicStreamTask(TaskType type, String url, TaskStrategy strategy, int offset, HashMap<TaskArgType, String> args);

    public abstract void initLogger(String logDir, byte logLevel, boolean verbose);

    public abstract void setLoggerProvider(LoggerProvider provider);

    public abstract void setCacheThreshold(long maxSize, long threshold, long minSize);

    public abstract void setTaskListener(TaskListener listener);

    public abstract void setGlobalEventListener(GlobalEventListener listener);

    public abstract void setRegetTokenHandler(RegetTokenHandler handler);

    public abstract void setM3u8NextTsFetcher(M3u8NextTsFetcher fetcher);

    public abstract void setStatManager(IStatManager statManager);

    public abstract void updateABConfigs(HashMap<Integer, String> configs);

    public abstract void setClientInfo(HashMap<Short, String> keys, HashMap<Short, String> values);

    public abstract void setTransferNervSameToken(boolean sameToken);

    public abstract void setResolution(int width, int height);

    public abstract void setDebugShortVideoLevel(ShortVideoLevel level);

    public abstract void setDebugHttpIp(String ip);

    public abstract void setShortVideoChanType(ChanType chanType);

    public abstract void setNervEventListener(NervEventListener listener);

    public abstract void onNetworkQualityChanged(boolean weak);

    public abstract void configConnectionPool(ChanType chanType, ConnectionPoolConfig config);

    public abstract void onForeground();

    public abstract void onBackground();

    public abstract void setPicDownConfig(PicDownConfig config);

    public abstract void onClientIpChanged(int clientIp);

    public abstract void setClientIpExprieTime(int expireTime);

    public abstract void onNetworkChanged(NetworkType type, boolean metered, String name, String extra);

    public abstract TaskInfo findTask(int seq, TaskType type, String key, String path);

    public abstract void regTaskGlobalListener(int seq, TaskType type, String key, String path);

    public abstract TaskInfo newTask(TaskType type, String key, String path, TaskStrategy strategy, HashMap<TaskArgType, String> args);

    public abstract boolean updateTaskParam(int seq, long limitSize, HashMap<UploadExtendMapKey, String> extendMap);

    public abstract TaskInfo newUploadTask(TaskType type, String path, TaskStrategy strategy, HashMap<UploadExtendMapKey, String> extendMap, HashMap<TaskArgType, String> args);

    public static final class CppProxy extends Nerv {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        public static native Nerv init(NervConfig config);

        @Override
        public void scheduleTask(int seq, TaskStrategy strategy) {
            native_scheduleTask(this.nativeRef, seq, strategy);
        }

        private native void native_scheduleTask(long _nativeRef, int seq, TaskStrategy strategy);

        @Override
        public void setDebugIpPort(ChanType chanType, ArrayList<ChanIPPort> ipPorts) {
            native_setDebugIpPort(this.nativeRef, chanType, ipPorts);
        }

        private native void native_setDebugIpPort(long _nativeRef, ChanType chanType, ArrayList<ChanIPPort> ipPorts);

        @Override
        public void setToken(ChanType chanType, ArrayList<ChanIPPort> ipPorts, byte[] token, int tokenType, int expireTime, long uid, boolean rawTransfer) {
            native_setToken(this.nativeRef, chanType, ipPorts, token, tokenType, expireTime, uid, rawTransfer);
        }

        private native void native_setToken(long _nativeRef, ChanType chanType, ArrayList<ChanIPPort> ipPorts, byte[] token, int tokenType, int expireTime, long uid, boolean rawTransfer);

        @Override
        public void setTokenRawTransfer(ChanType chanType, byte[] token, boolean rawTransfer, HashMap<String, String> extra, byte[] extraData) {
            native_setTokenRawTransfer(this.nativeRef, chanType, token, rawTransfer, extra, extraData);
        }

        private native void native_setTokenRawTransfer(long _nativeRef, ChanType chanType, byte[] token, boolean rawTransfer, HashMap<String, String> extra, byte[] extraData);

        @Override
        public PlayStat getStreamStat(int seq) {
            return native_getStreamStat(this.nativeRef, seq);
        }

        private native PlayStat native_getStreamStat(long _nativeRef, int seq);

        @Override
        public FileInputStream newPicStreamTask(TaskType type, String url, TaskStrategy strategy, int offset, HashMap<TaskArgType, String> args) {
            return native_newPicStreamTask(this.nativeRef, type, url, strategy, offset, args);
        }

        private native FileInputStream native_newPicStreamTask(long _nativeRef, TaskType type, String url, TaskStrategy strategy, int offset, HashMap<TaskArgType, String> args);

        @Override
        public void initLogger(String logDir, byte logLevel, boolean verbose) {
            native_initLogger(this.nativeRef, logDir, logLevel, verbose);
        }

        private native void native_initLogger(long _nativeRef, String logDir, byte logLevel, boolean verbose);

        @Override
        public void setLoggerProvider(LoggerProvider provider) {
            native_setLoggerProvider(this.nativeRef, provider);
        }

        private native void native_setLoggerProvider(long _nativeRef, LoggerProvider provider);

        @Override
        public void setCacheThreshold(long maxSize, long threshold, long minSize) {
            native_setCacheThreshold(this.nativeRef, maxSize, threshold, minSize);
        }

        private native void native_setCacheThreshold(long _nativeRef, long maxSize, long threshold, long minSize);

        @Override
        public void setTaskListener(TaskListener listener) {
            native_setTaskListener(this.nativeRef, listener);
        }

        private native void native_setTaskListener(long _nativeRef, TaskListener listener);

        @Override
        public void setGlobalEventListener(GlobalEventListener listener) {
            native_setGlobalEventListener(this.nativeRef, listener);
        }

        private native void native_setGlobalEventListener(long _nativeRef, GlobalEventListener listener);

        @Override
        public void setRegetTokenHandler(RegetTokenHandler handler) {
            native_setRegetTokenHandler(this.nativeRef, handler);
        }

        private native void native_setRegetTokenHandler(long _nativeRef, RegetTokenHandler handler);

        @Override
        public void setM3u8NextTsFetcher(M3u8NextTsFetcher fetcher) {
            native_setM3u8NextTsFetcher(this.nativeRef, fetcher);
        }

        private native void native_setM3u8NextTsFetcher(long _nativeRef, M3u8NextTsFetcher fetcher);

        @Override
        public void setStatManager(IStatManager statManager) {
            native_setStatManager(this.nativeRef, statManager);
        }

        private native void native_setStatManager(long _nativeRef, IStatManager statManager);

        @Override
        public void updateABConfigs(HashMap<Integer, String> configs) {
            native_updateABConfigs(this.nativeRef, configs);
        }

        private native void native_updateABConfigs(long _nativeRef, HashMap<Integer, String> configs);

        @Override
        public void setClientInfo(HashMap<Short, String> keys, HashMap<Short, String> values) {
            native_setClientInfo(this.nativeRef, keys, values);
        }

        private native void native_setClientInfo(long _nativeRef, HashMap<Short, String> keys, HashMap<Short, String> values);

        @Override
        public void setTransferNervSameToken(boolean sameToken) {
            native_setTransferNervSameToken(this.nativeRef, sameToken);
        }

        private native void native_setTransferNervSameToken(long _nativeRef, boolean sameToken);

        @Override
        public void setResolution(int width, int height) {
            native_setResolution(this.nativeRef, width, height);
        }

        private native void native_setResolution(long _nativeRef, int width, int height);

        @Override
        public void setDebugShortVideoLevel(ShortVideoLevel level) {
            native_setDebugShortVideoLevel(this.nativeRef, level);
        }

        private native void native_setDebugShortVideoLevel(long _nativeRef, ShortVideoLevel level);

        @Override
        public void setDebugHttpIp(String ip) {
            native_setDebugHttpIp(this.nativeRef, ip);
        }

        private native void native_setDebugHttpIp(long _nativeRef, String ip);

        @Override
        public void setShortVideoChanType(ChanType chanType) {
            native_setShortVideoChanType(this.nativeRef, chanType);
        }

        private native void native_setShortVideoChanType(long _nativeRef, ChanType chanType);

        @Override
        public void setNervEventListener(NervEventListener listener) {
            native_setNervEventListener(this.nativeRef, listener);
        }

        private native void native_setNervEventListener(long _nativeRef, NervEventListener listener);

        @Override
        public void onNetworkQualityChanged(boolean weak) {
            native_onNetworkQualityChanged(this.nativeRef, weak);
        }

        private native void native_onNetworkQualityChanged(long _nativeRef, boolean weak);

        @Override
        public void configConnectionPool(ChanType chanType, ConnectionPoolConfig config) {
            native_configConnectionPool(this.nativeRef, chanType, config);
        }

        private native void native_configConnectionPool(long _nativeRef, ChanType chanType, ConnectionPoolConfig config);

        @Override
        public void onForeground() {
            native_onForeground(this.nativeRef);
        }

        private native void native_onForeground(long _nativeRef);

        @Override
        public void onBackground() {
            native_onBackground(this.nativeRef);
        }

        private native void native_onBackground(long _nativeRef);

        @Override
        public void setPicDownConfig(PicDownConfig config) {
            native_setPicDownConfig(this.nativeRef, config);
        }

        private native void native_setPicDownConfig(long _nativeRef, PicDownConfig config);

        @Override
        public void onClientIpChanged(int clientIp) {
            native_onClientIpChanged(this.nativeRef, clientIp);
        }

        private native void native_onClientIpChanged(long _nativeRef, int clientIp);

        @Override
        public void setClientIpExprieTime(int expireTime) {
            native_setClientIpExprieTime(this.nativeRef, expireTime);
        }

        private native void native_setClientIpExprieTime(long _nativeRef, int expireTime);

        @Override
        public void onNetworkChanged(NetworkType type, boolean metered, String name, String extra) {
            native_onNetworkChanged(this.nativeRef, type, metered, name, extra);
        }

        private native void native_onNetworkChanged(long _nativeRef, NetworkType type, boolean metered, String name, String extra);

        @Override
        public TaskInfo findTask(int seq, TaskType type, String key, String path) {
            return native_findTask(this.nativeRef, seq, type, key, path);
        }

        private native TaskInfo native_findTask(long _nativeRef, int seq, TaskType type, String key, String path);

        @Override
        public void regTaskGlobalListener(int seq, TaskType type, String key, String path) {
            native_regTaskGlobalListener(this.nativeRef, seq, type, key, path);
        }

        private native void native_regTaskGlobalListener(long _nativeRef, int seq, TaskType type, String key, String path);

        @Override
        public TaskInfo newTask(TaskType type, String key, String path, TaskStrategy strategy, HashMap<TaskArgType, String> args) {
            return native_newTask(this.nativeRef, type, key, path, strategy, args);
        }

        private native TaskInfo native_newTask(long _nativeRef, TaskType type, String key, String path, TaskStrategy strategy, HashMap<TaskArgType, String> args);

        @Override
        public boolean updateTaskParam(int seq, long limitSize, HashMap<UploadExtendMapKey, String> extendMap) {
            return native_updateTaskParam(this.nativeRef, seq, limitSize, extendMap);
        }

        private native boolean native_updateTaskParam(long _nativeRef, int seq, long limitSize, HashMap<UploadExtendMapKey, String> extendMap);

        @Override
        public TaskInfo newUploadTask(TaskType type, String path, TaskStrategy strategy, HashMap<UploadExtendMapKey, String> extendMap, HashMap<TaskArgType, String> args) {
            return native_newUploadTask(this.nativeRef, type, path, strategy, extendMap, args);
        }

        private native TaskInfo native_newUploadTask(long _nativeRef, TaskType type, String path, TaskStrategy strategy, HashMap<UploadExtendMapKey, String> extendMap, HashMap<TaskArgType, String> args);
    }
}
