/*
 * connect chooses and starts one transport channel for this attempt based on linkType, AppConfig
 * and overwall configuration, recording session statistics first. It returns false when the
 * network, a URL or a config entry is missing. The channel reports back through the listener
 * methods. Those that touch the manager post onto the shared request handler and take
 * manager.lock, so selection and removal of the manager's link follow posting order. A connection
 * claims the manager's link slot only if it is empty, while an error clears the slot if this link
 * holds it, closes the link and asks the connect task to drop it.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import sg.cymeza.voicechat.overwall.config.ITlsConfig;
import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.sdk.exchangekey.ExchangeKeyConfig;
import sg.cymeza.voicechat.sdk.exchangekey.TcpNativeExchangeKeyImpl;
import sg.cymeza.voicechat.sdk.network.detect.WallDetect;
import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;
import sg.cymeza.voicechat.svcapi.CountryCode;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

/**
 * One connection attempt for a BaseLbsLinkManager, using a transport chosen by linkType. Of all
 * links connecting for a manager, only the first one to connect becomes its link.
 */
public final class LbsLink implements MediaRoomListener {

    public final Context context;
    public final BaseLbsLinkManager manager;
    /**
     * Chooses the channel in connect: 15 TLS, 16 FcmChannel, 17 WebSocket, 18 ClChannel, 19
     * ProxyChannel, and other values TCP or HTTP; type 1 also reports its outcome to WallDetect.
     */
    public final byte linkType;
    public final String connId;
    /**
     * Callbacks that touch the manager or uriHandler post their work here instead of running on
     * the channel's thread.
     */
    public final Handler handler = SdkHandlers.getRequestHandler();
    /**
     * Set once by close and never cleared; the posted connect callback checks it, so a closed link
     * cannot become the manager's link.
     */
    public boolean closed;
    /**
     * Description of the chosen transport, built in connect and used in log lines; stays
     * "NOT-CONNECT" until a channel branch sets it.
     */
    public String status = "NOT-CONNECT";
    /**
     * Null until connect builds a channel; onUserJoined and onUserLeft dereference it, so they
     * rely on connect having run.
     */
    public ProxyConnection link;
    /**
     * Set to the manager only when this link wins selection, so frames that arrive on a link that
     * is not selected are logged and dropped.
     */
    public BufferListener uriHandler;

    public InetSocketAddress addr;
    public ProxyInfo proxyInfo;
    public OwUrl wssUrl;
    /**
     * When true and wssUrl is non-null, connect reuses wssUrl instead of picking a random
     * WebSocket URL.
     */
    public boolean wsUrlCached;

    public LbsLink(Context context, BaseLbsLinkManager manager, byte linkType, String connId) {
        this.context = context;
        this.manager = manager;
        this.linkType = linkType;
        this.connId = connId;
    }

    @Override
    public void onUserJoined(ProxyConnection ch) {
        ProxyInfo proxyInfo = this.link.proxy;
        LogUtils.appendAndLog(new StringBuilder("connected to proxy: ").append(proxyInfo).append(", "), this.status,
                "lorlator-net-lbs");
        ProxyManager.INSTANCE.recordConnected(this.link.proxy);
    }

    @Override
    public void onDataReceived(ProxyConnection ch, final ByteBuffer byteBuffer) {
        // The uri is peeked on the channel's thread for logging, and the same buffer is then
        // handed to the handler thread.
        final int uri = ProtoCodec.peekUri(byteBuffer);
        YYLog.verbose("lorlator-net-lbs", "onData uri=" + uri + ", len=" + byteBuffer.limit());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // uriHandler is read when the runnable runs, so a frame is delivered only if
                // selection has completed by then.
                if (uriHandler != null) {
                    uriHandler.onData(byteBuffer, uri, 0);
                } else {
                    YYLog.warn("lorlator-net-lbs", "LbsLink.onData UriDataHandler not found for uri=" + uri);
                }
            }
        });
    }

    @Override
    public void onUserLeft(ProxyConnection ch) {
        ProxyInfo proxyInfo = this.link.proxy;
        YYLog.warn("lorlator-net-lbs", "failed to connect proxy: " + proxyInfo + ", " + this.status);
        ProxyManager.INSTANCE.recordError(proxyInfo);
    }

    @Override
    public void onStateChanged(ProxyConnection ch, final ByteBufferLoader.Options options) {
        LogUtils.appendAndLog(new StringBuilder("connected to "), this.status, "lorlator-net-lbs");
        // This check avoids posting after close, and the check inside the runnable covers a close
        // that lands between posting and running.
        if (!this.closed) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!LbsLink.this.closed) {
                        BaseLbsLinkManager manager = LbsLink.this.manager;
                        boolean isSelected;
                        // the first link to connect becomes the manager's selected link
                        synchronized (manager.lock) {
                            isSelected = false;
                            if (manager.link == null) {
                                manager.link = LbsLink.this;
                                LbsLink.this.uriHandler = manager;
                                SessionStatManager.getInstance().markConnProc(LbsLink.this.connId, (byte) 5, 0, 0);
                                // onLinkConnected runs under manager.lock, which orders it against
                                // onError clearing manager.link; a link that connects later finds
                                // the slot taken and stays unselected without being closed here.
                                manager.connectTask.onLinkConnected(LbsLink.this, options);
                                isSelected = true;
                            }
                        }
                        YYLog.info("lorlator-net-lbs", "BaseLbsLinkManager.onConnected " + LbsLink.this + ", isSelected=" + isSelected);
                    }
                }
            });
        }
        // WallDetect is marked for type 1 as soon as this callback fires, even when the link is
        // closed or loses selection.
        if (linkType == 1) {
            WallDetect.INSTANCE.markServiceState(WallDetect.STATE_PRIMARY,true);
        }
    }

    @Override
    public void onError(ProxyConnection ch, int reason, String msg) {
        YYLog.warn("lorlator-net-lbs", "failed to connect " + this.status);
        // Unlike onStateChanged this posts even after close; close is idempotent, so a repeated
        // error only calls removeLink again.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                BaseLbsLinkManager manager = LbsLink.this.manager;
                synchronized (manager.lock) {
                    // The slot is cleared only if this link holds it, so an error on a link that
                    // lost selection leaves the winner in place.
                    if (manager.link == LbsLink.this) {
                        manager.link = null;
                    }
                    LbsLink.this.close();
                }
                // removeLink runs outside the lock, after this link is already closed.
                manager.connectTask.removeLink(LbsLink.this);
                YYLog.info("lorlator-net-lbs", "BaseLbsLinkManager.onError " + LbsLink.this);
            }
        });
        if (linkType == 1) {
            WallDetect.INSTANCE.markServiceState(WallDetect.STATE_PRIMARY,false);
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public ByteBuffer readFrame(String key, int size, ByteBufferLoader.Callback cb) {
        // The size argument is not passed on; the manager gets the key, this link's linkType and
        // the callback.
        return manager.readFrame(key, linkType, cb);
    }

    @Override
    public String toString() {
        // Before connect sets addr, this falls back to the default Object string.
        return this.addr != null ? this.addr.toString() + ", proxyInfo: " + this.proxyInfo : super.toString();
    }

    public boolean connect(InetSocketAddress addr, ProxyInfo proxy, int flag) {
        // No channel is created here, so link and status keep their previous values.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            YYLog.warn("lorlator-net-lbs", "network not available when lbs.connect");
            return false;
        } else {
            // Internal builds drop the supplied address and proxy and build an address with
            // AppConfig deviceId as host and regionId as port.
            if (!AppConfig.getInstance().isInternal) {
                this.addr = addr;
            } else {
                this.addr = new InetSocketAddress(AppConfig.getInstance().deviceId, AppConfig.getInstance().regionId);
                proxy = null;
            }
            this.proxyInfo = proxy;

            if (this.linkType == 17) {
                OwUrl tmpwssUrl = wssUrl;
                // Unless a cached URL is flagged, one configured URL is picked uniformly with a
                // Random seeded from the current time; three URLs give index 0, 1 or 2.
                if (!wsUrlCached || tmpwssUrl == null) {
                    IWebSocketConfig config = OverwallConfigManager.instance().getWebSocketConfig(AppConfig.getInstance().platformId, 1);
                    if (config == null) {
                        YYLog.error("lorlator-net-lbs", "try step17, but no lbs websocket url!");
                        return false;
                    }
                    final ArrayList<OwUrl> wssUrls = config.getUrls();
                    if (wssUrls.size() > 0) {
                        long curTime = System.currentTimeMillis();
                        tmpwssUrl = wssUrls.get(new Random(curTime).nextInt(wssUrls.size()));
                    } else {
                        YYLog.error("lorlator-net-lbs", "try step17, but no lbs websocket url!");
                        return false;
                    }
                }
                // An empty URL fails the attempt the same way as a missing config, before any
                // channel exists.
                if (tmpwssUrl == null || TextUtils.isEmpty(tmpwssUrl.getUrl())) {
                    YYLog.error("lorlator-net-lbs", "try step17, but no lbs websocket url!");
                    return false;
                }
                // The country code comes from the manager's config when it supplies one, and from
                // the network country ISO otherwise.
                String countryCode = null;
                if (this.manager.config != null) {
                    CountryCode cc = this.manager.config.getCountryCode();
                    if (cc != null) {
                        countryCode = cc.geographicCountryCode();
                    }
                }
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = RemoteConfigUtil.getNetworkCountryIso(this.context);
                }
                SessionStatManager.getInstance().markConnStartDetail(this.connId, null, null, 0, LinkdTcpAddrEntity.Faker.WEBSOCKET, tmpwssUrl, null);
                link = new WsChannel(this.addr, tmpwssUrl, this, this.connId, countryCode, true);
                status = "wss, wssUrl: " + tmpwssUrl + ", connId: " + this.link.connectionId;
            } else if (this.linkType == 16 && AppConfig.getInstance().enablePressureNotice) {
                SessionStatManager.getInstance().markConnStart(this.connId, this.addr, proxy, AppConfig.getInstance().state, LinkdTcpAddrEntity.Faker.FCM);
                // The timeout is twice the fallback timeout, so a fallback of 15 gives 30.
                int timeout = NetworkTimeouts.getFallbackTimeout() * 2;
                NetworkTimeouts.getDefaultTimeout();
                link = new FcmChannel(this.addr, proxy, this, timeout, connId, ConfigStore.SingletonHolder.instance, 0);
                status = "fcm, connId: " + this.link.connectionId;
            } else if (this.linkType == 15) {
                SessionStatManager.getInstance().markConnStart(this.connId, this.addr, proxy, AppConfig.getInstance().state, LinkdTcpAddrEntity.Faker.TLS);
                // The certificate comes from the TLS config with key -1, while SNI, spec name and
                // client mode come from the config with key 1.
                String cert = OverwallConfigManager.instance().getTlsConfig(AppConfig.getInstance().platformId, -1).getCert();
                ITlsConfig tlsConfig = OverwallConfigManager.instance().getTlsConfig(AppConfig.getInstance().platformId, 1);
                // The bundled certificate replaces an empty configured one.
                if (TextUtils.isEmpty(cert)) {
                    cert = "-----BEGIN CERTIFICATE-----\nMIIDXTCCAkWgAwIBAgIJAPkaMaNk7sokMA0GCSqGSIb3DQEBCwUAMEUxCzAJBgNV\nBAYTAkFVMRMwEQYDVQQIDApTb21lLVN0YXRlMSEwHwYDVQQKDBhJbnRlcm5ldCBX\naWRnaXRzIFB0eSBMdGQwHhcNMTgxMTA5MDIyMzU5WhcNMjgxMTA2MDIyMzU5WjBF\nMQswCQYDVQQGEwJBVTETMBEGA1UECAwKU29tZS1TdGF0ZTEhMB8GA1UECgwYSW50\nZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB\nCgKCAQEAx5uomDaKkWOlW5W8lpw+N7yi97613GmigsOLidFUeBqLnFsErkp6lO+b\n9pmluYbH0RXvoY3GAPs3MmsdJcXprpSaePt9r+Du0ExkP70NOJFo/ZifLK63bPS9\nWm0pzM+CZYue/9/2kovtR0HxGYqeUtPQuuM2vl5YpMjIXvkgmdvPMHgnKgvLWfPd\nJLFG+IMYdgz+Lpg4wdU+z/qJgJgwoeJwCWcGrV3L+cENMSbyxnnvM/bOdAgsMOQc\nLNSQjBus+Qzyxtp7MKafgBmS7TuHqFqJSIUgr+WFj/DEcCHsGX9e2Lp6HULkQb9J\nY/XFQwIctBeCxrZRXcp1ERWdJS5rAwIDAQABo1AwTjAdBgNVHQ4EFgQU1EOMQ8i7\nEn66KZEsOm4JBnyWjIAwHwYDVR0jBBgwFoAU1EOMQ8i7En66KZEsOm4JBnyWjIAw\nDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQsFAAOCAQEAP5+R0jfDPk4k0Jxhk3oN\nKZIQMmVoWIqJtC1xZ0bAVHFod/i812d1xihpYqseTFEBTcxcZ3lNhLbifS4fGhpD\noNKpL6WNtBSTObQiGV5YTLjVAe9/amdX4DFgu+A6IQKJ6jZ7SN+TLM6nbZ2ffQox\n5vQvryOLIteKkAkw2q/T7Xnj55pfma3AeHI3rWv6+lG83YUT5PuxrSu77ceg53kP\n3WxKkC4zdKDtRE9LbVq8civWv+cHlHPE0hBuESk0XmoPnXLTrrur/+CMO7K9ESj/\nCIDkep8wRpF++QvEp3n+xJn4ThaHt5N49bJx46KCj4+DUAMT4hncxjfYqjCCO4Vp\nRQ==\n-----END CERTIFICATE-----\n";
                }
                // One SNI name is picked at random from the configured list and recorded in
                // session stats before the channel is built.
                String sn = (String) NetworkUtils.pickRandomElement(tlsConfig.getSni());
                String tlsSpecName = tlsConfig.getTlsSpecName();
                int externalClient = tlsConfig.getExternalClient();
                SessionStatManager.getInstance().markTlsSni(connId, sn);
                // This branch leaves status unchanged, so later log lines for a TLS link show its
                // earlier value.
                link = new TlsChannel(addr, this, connId, cert, sn, tlsSpecName, externalClient, true);
            } else {
                // The key-exchange helper depends on AppConfig.state: 1, 2 and 3 each select one
                // implementation, and any other value passes null to the channel.
                KeyExchange mTCPKeepLiveLink = null;
                if (AppConfig.getInstance().state == 1) {
                    mTCPKeepLiveLink = new TcpKeyExchangeHandler();
                } else if (AppConfig.getInstance().state == 2) {
                    mTCPKeepLiveLink = new TcpKeyExchangeCodec();
                } else if (AppConfig.getInstance().state == 3) {
                    SessionStatManager.getInstance().markZeroRttConfig(ExchangeKeyConfig.resolveZeroRttMode(), this.connId);
                    mTCPKeepLiveLink = new TcpNativeExchangeKeyImpl();
                }

                String sessionToken;
                if (this.linkType == 18) {
                    // Without a manager config, the token is a random UUID with its hyphens
                    // stripped, which leaves 32 hex characters.
                    sessionToken = this.manager.config != null ? this.manager.config.getSessionToken() : UUID.randomUUID().toString().replaceAll("-", "");
                    OwUrl dfUrl = LbsStrategySelector.getOverwallUrl(true);
                    // The chunk-link URL needs both a non-empty URL and a non-empty domain;
                    // otherwise connect returns false.
                    if (dfUrl != null && !dfUrl.getUrl().isEmpty() && !dfUrl.getDfDomain().isEmpty()) {
                        SessionStatManager.getInstance().markConnStartDetail(this.connId, null, null, 0, LinkdTcpAddrEntity.Faker.CHUNKLINK, null, dfUrl);
                        this.link = new ClChannel(this.addr, this, this.connId, mTCPKeepLiveLink, dfUrl, sessionToken, true);
                        this.status = "df, dfUrl: " + dfUrl + ", addr: " + this.addr + ", connId: " + this.link.connectionId;
                    } else {
                        YYLog.error("lorlator-net-lbs", "get df config failed");
                        return false;
                    }
                } else {
                    if (this.linkType == 19) {
                        SessionStatManager.getInstance().markConnStart(this.connId, this.addr, proxy, AppConfig.getInstance().state, LinkdTcpAddrEntity.Faker.PROXY);
                        this.link = new ProxyChannel(this.addr, this, this.connId, mTCPKeepLiveLink, true, false);
                        this.status = "proxy, addr: " + this.addr + ", connId: " + this.link.connectionId;
                    } else {
                        // flag 1 tags the stats as HTTP and later calls initHttpLink on the TCP
                        // channel; any other flag gives a plain TCP link.
                        SessionStatManager.getInstance().markConnStart(this.connId, this.addr, proxy, AppConfig.getInstance().state, flag == 1 ? LinkdTcpAddrEntity.Faker.HTTP : LinkdTcpAddrEntity.Faker.NONE);
                        this.link = new TcpChannel(this.addr, proxy, this, mTCPKeepLiveLink, this.connId);
                        if (flag == 1) {
                            this.status = "http, addr: " + this.addr + ", connId: " + this.link.connectionId;
                            ((TcpChannel) this.link).initHttpLink();
                        } else {
                            this.status = "tcp, addr: " + this.addr + ", connId: " + this.link.connectionId;
                        }
                    }
                }
            }

            // Every branch that gets here has set link; the network type is stamped on it just
            // before connecting, and the channel's connect result is returned.
            this.link.netType = NetworkUtils.getNetworkType(this.context);
            LogUtils.appendAndLog(new StringBuilder("connecting to "), this.status, "lorlator-net-lbs");
            return this.link.connect();
        }
    }

    /**
     * Only the first call closes the channel; if connect has not built a channel yet, only the
     * flag is set.
     */
    public void close() {
        LogHelper.logWithFlag(new StringBuilder("closeLink ").append(this.status).append(", isClosed = "), this.closed, "lorlator-net-lbs");
        if (!this.closed) {
            this.closed = true;
            if (this.link != null) {
                this.link.close();
            }
        }
    }


}
