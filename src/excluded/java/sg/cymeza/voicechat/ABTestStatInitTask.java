/*
 * Wires up stat reporting over the NetChan channel. It builds a scheduler that posts delayed work
 * to a shared handler and routes NetChanLogger output through a LogCallbackAdapter. It then
 * configures the NetChanWrapper singleton with the SDK context, app id 126 and a sender whose URL
 * is built from the configured domain. The sender's static send counters are restored from the
 * "NetChanSendInfo" store before the channels are registered with the stat manager. When the SDK
 * reports flag 2, the component's channel listener is also attached to the voice service.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import sg.cymeza.voicechat.titan.antiban.stat.StatImpl;

/**
 * Holds the stat component, chat config and process flag given at construction; run() reads all
 * three.
 */
public final class ABTestStatInitTask implements Runnable {
    public final StatImpl component;
    public final ChatConfig config;
    public final boolean mainProcess;

    public ABTestStatInitTask(StatImpl statImpl, ChatConfig chatConfig, boolean mainProcess) {
        this.component = statImpl;
        this.config = chatConfig;
        this.mainProcess = mainProcess;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The task queue is touched only through getClass(), which throws if it is null; the
        // runnable is then always delayed, in milliseconds, on HandlerExecutor4's shared handler.
        SpecMarker scheduler = new SpecMarker() {
            @Override
            public final void postDelayed(long delayMillis, Runnable runnable) {
                ((TitanSdkHost) ABTestStatInitTask.this.component.sdk).taskQueue.getClass();
                HandlerExecutor4.INSTANCE.handler.postDelayed(runnable, delayMillis);
            }
        };
        LogCallbackAdapter logCallback = new LogCallbackAdapter();
        NetChanWrapper netChanWrapper = ((NetChanWrapper.Holder) null).INSTANCE;
        TitanSdkHost sdkHost = (TitanSdkHost) this.component.sdk;
        Context context = sdkHost.context;
        sdkHost.config.options.getClass();
        String domain = this.config.domain;
        StatImpl statImpl = this.component;
        TitanSdk sdk = statImpl.sdk;
        SdkHolder sdkHolder = new SdkHolder();
        sdkHolder.sdk = sdk;
        // Only the main process hands the statistics handler to the payload factory; other
        // processes pass null.
        IObservable statisticsHandler = this.mainProcess ? statImpl.statisticsHandler : null;
        NetChanLogger.callback = logCallback;
        NetChanLogger.log("NetChanWrapper", "init as main process, domian: " + domain + " appid: 126");
        netChanWrapper.context = context;
        // appId and sdkHolder are static on NetChanWrapper, so every wrapper shares them and each
        // run overwrites them.
        NetChanWrapper.appId = 126;
        NetChanWrapper.sdkHolder = sdkHolder;
        NetChanSender sender = new NetChanSender();
        sender.url = "";
        sender.headers = new HashMap<>();
        sender.payloadFactory = new StatPayloadFactory(statisticsHandler, domain);
        sender.sdkHolder = sdkHolder;
        sender.url = StringUtils.concat("https://", domain, "/antiban/stat/ck");
        SharedPreferences preferences = MMKVFactory.open("NetChanSendInfo");
        // These three values are static on NetChanSender; missing keys default to 0, so a fresh
        // store starts with no start time, no failures and strategy level 0.
        NetChanSender.startTs = preferences.getLong("start_ts", 0L);
        NetChanSender.failCount = preferences.getInt("fail_count", 0);
        NetChanSender.strategyLevel = preferences.getInt("strategy_level", 0);
        netChanWrapper.sender = sender;
        SpecMarker previousScheduler = NetChanStatManager.scheduler;
        NetChanStatManager statManager = ((NetChanStatManager.ProcessHolder) null).INSTANCE;
        // The static scheduler is swapped in before registration, so channel work registered below
        // can use the handler-based scheduler.
        NetChanStatManager.scheduler = scheduler;
        netChanWrapper.registerAllChannels(statManager, true);
        // The lbsLinkd object is cast to VoiceService, so with flag 2 set it must be one or the
        // cast throws.
        if (this.component.sdk.hasFlag(2)) {
            ((VoiceService) ((TitanSdkHost) this.component.sdk).lbsLinkd).setListener(this.component.channelListener);
        }
    }
}
