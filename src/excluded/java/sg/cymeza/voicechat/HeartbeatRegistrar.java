/*
 * Holds the dependencies for heartbeat reporting and builds its own HeartbeatCollector from the
 * app's context.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

public final class HeartbeatRegistrar {

  public final ContextProvider app;
  public final InstanceIdStore installations;
  public final HeartbeatCollector heartbeatCollector;
  public final ConfigSource<UserAgentSource> userAgentProvider;
  public final ConfigSource<HeartBeatInfo> heartBeatProvider;
  public final KeyedProvider2 authProvider;

  public HeartbeatRegistrar(ContextProvider app,
                            InstanceIdStore installations,
                            ConfigSource<UserAgentSource> userAgentProvider,
                            ConfigSource<HeartBeatInfo> heartBeatProvider,
                            KeyedProvider2 authProvider) {
    int version = HeartbeatCollector.version;
    // app.ensureValid() is called before app.context is read. The collector is built from that
    // context instead of being passed in like the other dependencies.
    app.ensureValid();
    Context context = app.context;
    HeartbeatCollector collector = new HeartbeatCollector(context);
    this.app = app;
    this.installations = installations;
    this.heartbeatCollector = collector;
    this.userAgentProvider = userAgentProvider;
    this.heartBeatProvider = heartBeatProvider;
    this.authProvider = authProvider;
  }
}
