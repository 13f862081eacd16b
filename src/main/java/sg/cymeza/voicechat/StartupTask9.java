/*
 * Runnable whose taskType selects one of three startup jobs. Type 0 re-queries app settings for
 * each application ID found in the Facebook app event queue. Type 1 reads network configuration
 * from the bound service in ServiceGlobals and rebuilds the lbs linkd when the ProtoX experiment
 * group changes, moving the old link's listeners and push callbacks to the new one. It then wires
 * the IPC client to either a routing service or the SDK proxy and finally marks the state combiner
 * resumed. Any other value starts the local init task and loads cached page tags.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.internal.FetchedAppSettingsManager;
import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.protox.api.YYPushCallback;
import sg.cymeza.voicechat.sdk.network.ipc.IPCSeqGenerator;
import sg.cymeza.voicechat.svcapi.PushCallBack;
import sg.cymeza.voicechat.titan.lbslinkd.appsdk.AppSDKWrapper;

public final class StartupTask9 implements Runnable {
    /**
     * 0 and 1 select the two explicit cases; every other value runs the default branch.
     */
    public final int taskType;
    public StartupTask9(int taskType){
        this.taskType = taskType;
    }
    @Override
    public final void run(){
        switch(taskType){
            // IDs are gathered into a set first, so an application ID shared by several queue keys
            // is queried only once.
            case 0:{ final HashSet hashSet = new HashSet<>();
                Set<AccessTokenAppIdPair> accessTokenAppIdPairs = AppEventQueue.getKeySet();
                for(final AccessTokenAppIdPair accessTokenAppIdPair : accessTokenAppIdPairs){
                    hashSet.add(accessTokenAppIdPair.getApplicationId());
                }
                for(final String s : (HashSet<String>) hashSet){
                    FetchedAppSettingsManager.queryAppSettings(s, true);
                }
                return;
            }
            // These starting values reach ConnectionListener for anything never fetched.
            // protoXExpGroup stays -1 only when the service was unbound before the first read, or
            // when the service itself returns -1.
            case 1:{ String protoStatDebugNoCallback = "";
                String restartLbsWhenOverwallConfigUpdate = "";
                String enableRemoteConfigLbsLinkdConnect = "";
                String linkdConnectMultiWsAddressActively = "";
                String linkdConnectMultiWsAddressInOrder = "";
                String lbsConnectOverwallActively = "";
                int protoXExpGroup = -1;
                int protoXConfig = 0;
                int titanCloseUserStatSamplingRate = 0;
                // values not fetched before the service turns out unbound keep their defaults
                try{
                    // Each read repeats the bind check; an unbound service throws and skips every
                    // later read, while a RemoteException only resets that one value and moves on.
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getProtoXExpGroup YYService is not bound yet");
                    }
                    try{
                        protoXExpGroup = ServiceGlobals.yyService.getProtoXExpGroup();
                    }catch(RemoteException e){
                        // A failed remote call yields 0, not -1, so the group still counts as
                        // fetched below and can trigger a rebuild when the stored state is not 0.
                        protoXExpGroup = 0;
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getProtoXExpGroup YYService is not bound yet");
                    }
                    try{
                        protoXConfig = ServiceGlobals.yyService.getProtoXConfig();
                    }catch(RemoteException e){
                        protoXConfig = 0;
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getProtoStatDebugNoCallback YYService is not bound yet");
                    }
                    try{
                        protoStatDebugNoCallback = ServiceGlobals.yyService.getProtoStatDebugNoCallback();
                    }catch(RemoteException e){
                        protoStatDebugNoCallback = "";
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getRestartLbsWhenOverwallConfigUpdate YYService is not bound yet");
                    }
                    try{
                        restartLbsWhenOverwallConfigUpdate = ServiceGlobals.yyService.getRestartLbsWhenOverwallConfigUpdate();
                    }catch(RemoteException e){
                        restartLbsWhenOverwallConfigUpdate = "";
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getEnableRemoteConfigLbsLinkdConnect YYService is not bound yet");
                    }
                    try{
                        enableRemoteConfigLbsLinkdConnect = ServiceGlobals.yyService.getEnableRemoteConfigLbsLinkdConnect();
                    }catch(RemoteException e){
                        enableRemoteConfigLbsLinkdConnect = "";
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getLinkdConnectMultiWsAddressAndActively YYService is not bound yet");
                    }
                    try{
                        linkdConnectMultiWsAddressActively = ServiceGlobals.yyService.getLinkdConnectMultiWsAddressActively();
                    }catch(RemoteException e){
                        linkdConnectMultiWsAddressActively = "";
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getLinkdConnectMultiWsAddressInOrder YYService is not bound yet");
                    }
                    try{
                        linkdConnectMultiWsAddressInOrder = ServiceGlobals.yyService.getLinkdConnectMultiWsAddressInOrder();
                    }catch(RemoteException e){
                        linkdConnectMultiWsAddressInOrder = "";
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getLbsConnectOverwallActively YYService is not bound yet");
                    }
                    // The empty catch leaves the starting empty string, the same result the other
                    // string reads give on failure.
                    try{
                        lbsConnectOverwallActively = ServiceGlobals.yyService.getLbsConnectOverwallActively();
                    }catch(RemoteException e){}
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getTitanCloseUserStatSamplingRate YYService is not bound yet");
                    }
                    try{
                        titanCloseUserStatSamplingRate = ServiceGlobals.yyService.getTitanCloseUserStatSamplingRate();
                    }catch(RemoteException e){
                        titanCloseUserStatSamplingRate = 0;
                    }
                }catch(YYServiceUnboundException e){
                    YYLog.warnWithThrowable("YYGlobals", "getProtoXExpGroup", e);
                }
                // Logs the fetched group next to the previously stored connectionState before they
                // are compared.
                PacketErrorLogger.appendAndLog(MessageBuilder2.concat("configAndInitLbsLinkd new:", protoXExpGroup, " old:"), ServiceGlobals.connectionState, "YYGlobals");
                // The linkd is rebuilt only when a group was fetched and differs from the stored
                // one. For example, a stored 0 and a fetched 2 stores 2 and rebuilds with ProtoX
                // enabled, while fetching 0 again does nothing. The stored value is updated first,
                // so a repeat run with the same group skips the rebuild.
                if(protoXExpGroup != -1 && ServiceGlobals.connectionState != protoXExpGroup){
                    ServiceGlobals.connectionState = protoXExpGroup;
                    final ConfigBundle configBundle = new ConfigBundle(null, new ExtraClientInfoProviderImpl(), new ActivityFinisher3());
                    final boolean enableProtoX = protoXExpGroup == 2;
                    final StringBuilder buildString = new StringBuilder("isEnableProtoX :");
                    buildString.append(enableProtoX);
                    buildString.append(", ProtoXExpGroup: ");
                    buildString.append(protoXExpGroup);
                    buildString.append(", protoStatDebugNoCallback: ");
                    StateMachineLogger.appendAll(buildString, protoStatDebugNoCallback, ", restartLbsWhenOverwallConfigUpdate:", restartLbsWhenOverwallConfigUpdate, ", enableRemoteConfigLbsLinkdConnect:");
                    StateMachineLogger.appendAll(buildString, enableRemoteConfigLbsLinkdConnect, ", linkdConnectMultiWsAddressAndActively:", linkdConnectMultiWsAddressActively, " ,linkdConnectMultiWsAddressInOrder:");
                    buildString.append(linkdConnectMultiWsAddressInOrder);
                    YYLog.info("YYGlobals", buildString.toString());
                    // Tunnel mode is checked before proxy mode, so when both report true the
                    // tunnel value is used.
                    LoginFlags.linkMode = NetworkMimeUtils.isTunnelMode() ? 8 : (NetworkMimeUtils.isProxyMode() ? 12 : 2);
                    final ProtoXCallbacks callbacks = new ProtoXCallbacks();
                    // All nine values, fetched or left at their defaults, are handed to the
                    // connection listener.
                    final ConnectionListener connStatListener = new ConnectionListener(protoXExpGroup, protoXConfig, titanCloseUserStatSamplingRate, protoStatDebugNoCallback, restartLbsWhenOverwallConfigUpdate, enableRemoteConfigLbsLinkdConnect, linkdConnectMultiWsAddressActively, linkdConnectMultiWsAddressInOrder, lbsConnectOverwallActively);
                    final ProtoXCallback protoXCallback = new ProtoXCallback();
                    protoXCallback.callbacks = callbacks;
                    protoXCallback.statListener = null;
                    protoXCallback.connStatListener = connStatListener;
                    protoXCallback.reporter = null;
                    protoXCallback.enableProtoX = enableProtoX;
                    protoXCallback.configBundle = configBundle;
                    protoXCallback.delegate = null;
                    protoXCallback.reqUri = 126009;
                    protoXCallback.resUri = 126010;
                    protoXCallback.ackUri = 126011;
                    final TitanSdkHost instance = TitanSdkHost.Holder.INSTANCE;
                    // The current linkd's type is read before createLbsLinkd replaces it; 0 stands
                    // for no previous linkd and turns off the transfer below.
                    final BaseService currentService = instance.lbsLinkd;
                    int lbsLinkdType;
                    if(currentService != null){
                        lbsLinkdType = ((LinkdClient)currentService).getLinkdType();
                    }
                    else{
                        lbsLinkdType = 0;
                    }
                    final LinkdClient service = instance.createLbsLinkd(protoXCallback);
                    // Registrations are moved only when an earlier linkd existed and its type
                    // differs from the new one; only the 1-to-2 and 2-to-1 changes are handled,
                    // and any other pair transfers nothing.
                    if(lbsLinkdType != 0 && lbsLinkdType != service.getLinkdType()){
                        final int curLbsLinkdType = service.getLinkdType();
                        if(lbsLinkdType == 1){
                            // Going from type 1 to type 2, registrations are read from IpcClient
                            // and AppSDKWrapper.
                            if(curLbsLinkdType == 2){
                                final ConcurrentHashMap connStatListenerMap = IpcClient.getInstance().connStatListenerMap;
                                final ConcurrentHashMap yyPushCallbackMap = IpcClient.getInstance().yyPushCallbackMap;
                                final ConcurrentHashMap jsonPushCallbackMap = AppSDKWrapper.jsonPushCallbacks;
                                // The JSON callback map is copied so the log line and the loop
                                // below use the same set of entries.
                                final HashMap hashMap = new HashMap<>(jsonPushCallbackMap);
                                YYLog.info("YYGlobals", MiscUtils.buildString("transferLastLbsLinkdIpcData lastLbsLinkdType:", lbsLinkdType, ", curLbsLinkdType: ", curLbsLinkdType, ", connStatListenerMap size: ").toString() + connStatListenerMap.size() + ", yypushCallbackMap size: " + yyPushCallbackMap.size() + ", jsonPushCallbackMap: " + hashMap.size());
                                for(final AudioListener listener : (Collection<AudioListener>) connStatListenerMap.values()){
                                    // Connection listeners are re-added through AppUtils3 rather
                                    // than directly on the new service, unlike the push callbacks
                                    // below.
                                    AppUtils3.addConnStatListener(listener);
                                }
                                for(final PushCallBack pushCallBack : (Collection<PushCallBack>) yyPushCallbackMap.values()){
                                    service.addPushCallback(pushCallBack);
                                }
                                for(final Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()){
                                    if(entry != null){
                                        final String key = (String) entry.getKey();
                                        final List list = (List) entry.getValue();
                                        // Entries with an empty key or a null or empty list are
                                        // skipped; each SessionConfig in a list is registered
                                        // under the same key, so a key with three configs gives
                                        // three registrations.
                                        if(!TextUtils.isEmpty(key) && list != null && list.size() > 0){
                                            for(final SessionConfig sessionConfig : (List<SessionConfig>) list){
                                                service.addJsonPushCallback(key, sessionConfig);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if(lbsLinkdType == 2 && curLbsLinkdType == 1){
                            final ConcurrentHashMap optionalListeners = IPCClientBridge.getInstance().optionalListeners;
                            final ConcurrentHashMap pushCallbacks = IPCClientBridge.getInstance().pushCallbacks;
                            final ConcurrentHashMap pushCallbacksJson = IPCClientBridge.getInstance().pushCallbacksJson;
                            YYLog.info("YYGlobals", MiscUtils.buildString("transferLastLbsLinkdIpcData lastLbsLinkdType:", lbsLinkdType, ", curLbsLinkdType: ", curLbsLinkdType, ", connStatListenerMap size: ").toString() + optionalListeners.size() + ", pushCallbackMap size: " + pushCallbacks.size() + ", jsonPushCallbackMap size: " + pushCallbacksJson.size());
                            for(final OnIndexChangedListener listener : (Collection<OnIndexChangedListener>) optionalListeners.values()){
                                service.addConnStatListener(listener);
                            }
                            for(final YYPushCallback yyPushCallback : (Collection<YYPushCallback>) pushCallbacks.values()){
                                // Each push callback is registered again under the response URI
                                // that it reports.
                                service.addYYPushCallback(yyPushCallback.getResUri(), yyPushCallback);
                            }
                            for(final Pair pair : (Collection<Pair>) pushCallbacksJson.values()){
                                if(pair != null){
                                    // Each pair holds the SessionConfig first and its key second;
                                    // null pairs are skipped.
                                    service.addJsonPushCallback((String)pair.second, (SessionConfig)pair.first);
                                }
                            }
                        }
                    }
                }
                // IPC wiring runs whether or not a rebuild happened above; if the service is
                // unbound at any point in this block, the rest of the block is skipped.
                try{
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getIPCServerHandler YYService is not bound yet");
                    }
                    IpcServerHandler ipcServerHandler;
                    try{
                        ipcServerHandler = ServiceGlobals.yyService.getIPCServerHandler();
                    }catch(RemoteException e){
                        ipcServerHandler = null;
                    }
                    ServiceGlobals.ensureBound();
                    if(ServiceGlobals.yyService == null){
                        throw new YYServiceUnboundException("getIPCServerLSAddress YYService is not bound yet");
                    }
                    String lsAddress;
                    try{
                        lsAddress = ServiceGlobals.yyService.getIPCServerLSAddress();
                    }catch(RemoteException e){
                        lsAddress = null;
                    }
                    ipcSetup: {
                        // The handler takes precedence: the LS address is used only when no
                        // handler came back.
                        if(ipcServerHandler != null){
                            ServiceGlobals.ensureBound();
                            if(ServiceGlobals.yyService == null){
                                throw new YYServiceUnboundException("getIPCSeqGenerator YYService is not bound yet");
                            }
                            IPCSeqGenerator seqGenerator;
                            try{
                                seqGenerator = ServiceGlobals.yyService.getSeqGenerator();
                            }catch(RemoteException e){
                                seqGenerator = null;
                            }
                            // The sequence generator is null when its remote call failed, and it
                            // is passed on as is.
                            IpcClient.initWithHandler(ipcServerHandler, seqGenerator);
                            useSdkProxy: {
                                // When a RoutingService is registered, it takes the IPC client
                                // unless a fresh read of the ProtoX group returns exactly 2; an
                                // unbound service or a failed read also goes to the routing
                                // service. With no RoutingService, or with group 2, control
                                // reaches the proxy lines after this block.
                                if(ServiceRegistry2.getService(RoutingService.class) != null){
                                    try{
                                        ServiceGlobals.ensureBound();
                                        if(ServiceGlobals.yyService == null){
                                            throw new YYServiceUnboundException("getProtoXExpGroup YYService is not bound yet");
                                        }
                                        try{
                                            if(ServiceGlobals.yyService.getProtoXExpGroup() == 2){
                                                break useSdkProxy;
                                            }
                                        }catch(RemoteException e){}
                                    }catch(YYServiceUnboundException e){}
                                    // Binding the routing service ends the setup, so onIpcReady is
                                    // not called on this path.
                                    ServiceRegistry2.getService(RoutingService.class).bind(IpcClient.getInstance());
                                    break ipcSetup;
                                }
                            }
                            // Reached only through the proxy route; the SDK host is told IPC is
                            // ready only after the proxy has its client.
                            SdkProxyHelper.ipcClient = IpcClient.getInstance();
                            TitanSdkHost.Holder.INSTANCE.onIpcReady();
                        }
                        else if(lsAddress != null){
                            ServiceGlobals.ensureBound();
                            if(ServiceGlobals.yyService == null){
                                throw new YYServiceUnboundException("getIPCSeqGenerator YYService is not bound yet");
                            }
                            IPCSeqGenerator seqGenerator;
                            try{
                                seqGenerator = ServiceGlobals.yyService.getSeqGenerator();
                            }catch(RemoteException e){
                                seqGenerator = null;
                            }
                            // The address path makes the same routing choice as the handler path
                            // above; only the way the client is built differs.
                            IpcClient.initWithAddress(lsAddress, seqGenerator);
                            useSdkProxy: {
                                if(ServiceRegistry2.getService(RoutingService.class) != null){
                                    try{
                                        ServiceGlobals.ensureBound();
                                        if(ServiceGlobals.yyService == null){
                                            throw new YYServiceUnboundException("getProtoXExpGroup YYService is not bound yet");
                                        }
                                        try{
                                            if(ServiceGlobals.yyService.getProtoXExpGroup() == 2){
                                                break useSdkProxy;
                                            }
                                        }catch(RemoteException e){}
                                    }catch(YYServiceUnboundException e){}
                                    ServiceRegistry2.getService(RoutingService.class).bind(IpcClient.getInstance());
                                    break ipcSetup;
                                }
                            }
                            SdkProxyHelper.ipcClient = IpcClient.getInstance();
                            TitanSdkHost.Holder.INSTANCE.onIpcReady();
                        }
                        else{
                            // With neither a handler nor an address, nothing is wired and the case
                            // only logs.
                            LogFacade.error("YYGlobals", "IPC Aidl and LS impl both empty!");
                        }
                    }
                }catch(YYServiceUnboundException e){
                    LogFacade.warn("YYGlobals", "get IPCServer when YYService not binded", e);
                }
                // Reached after every path above that ends normally, including an unbound service,
                // so the combiner is told the current bind state with resumed set to true.
                StateCombiner.resumed = true;
                StateCombiner.INSTANCE.dispatchStateChanged(1, ServiceGlobals.isBound(), StateCombiner.resumed);
                return;
            }
            // Every taskType other than 0 and 1 runs this branch.
            default:{
                AtomicBoolean started = AppStartup.started;
                // InitTask (step 0: the local AB experiments) runs off this thread. The tag load is keyed by "prepare_page_tag" and
                // feeds the room prepare cache.
                AppUtils3.runAsync(() -> new InitTask(0).invoke());
                final RoomPrepareCache roomPrepareCache = RoomPrepareCache.SingletonHolder.INSTANCE;
                DiskCacheHelper.DiskCacheHelperHolder.INSTANCE.loadFromCache("prepare_page_tag", new TagsLoadCallback(roomPrepareCache));
                return;
            }
        }
    }
}
