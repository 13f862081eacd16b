package sg.cymeza.voicechat;

/** Runs shortly after the collector is set up: loads the checker and takes a first signal sample. */
public final class CollectorStartTask implements Runnable {
    @Override
    public void run() {
        CollectorConfig config = SdkEnvironment2.listener;
        boolean ready = EnvCheck.isReady();
        int signals = config != null && config.signalProvider != null ? config.signalProvider.collect().size() : 0;
        SdkEnvironment2.lastUpdateTime = System.currentTimeMillis();
        LogUtils.log("t11", "collector started, checker ready=" + ready + ", signals=" + signals);
    }
}
