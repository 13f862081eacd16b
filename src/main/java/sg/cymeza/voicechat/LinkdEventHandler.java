/*
 * Turns linkd connection events into config updates and client error callbacks. A cookie check on
 * uri 5 stores the new cookie and token and clears the session. Global kicks update login or
 * network state and report a mapped code to the client. Address and login failures are mapped
 * where needed and forwarded to the linkd object. appConfig and configBundle are used without null
 * checks, so they must be set before events arrive.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import sg.cymeza.voicechat.protox.LinkdEventListener;
import sg.cymeza.voicechat.sdk.network.proto.linkd.PCS_GlobalKick;
import sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.linkd.ProtoXLinkd;

public final class LinkdEventHandler extends LinkdEventListener {

    /**
     * Its listener is cast to YYClient. A null holder skips reporting in onGlobalKick and in the
     * login-fail path, but onLinkdAddrRequestFail dereferences it directly.
     */
    public PushListenerWrapper clientHolder;
    public ConfigBundle configBundle;
    public AppConfigAccessor appConfig;
    /**
     * Cast to ProtoXLinkd when used; null skips every login-fail forward.
     */
    public EmptyMarkerInterface linkd;

    @Override
    public void onCheckCookie(int linkdUri, byte[] brpcCookie, byte[] serviceToken) {
        TitanLogger.Holder.instance
                .debug("ProtoXLinkdEventListener", "onCheckCookie:" + linkdUri + ", newCookie:" + brpcCookie.length + ", newServiceToken:" + serviceToken.length);

        // Only uri 5 with a non-empty cookie updates config; the service token is stored whatever
        // its length.
        if (linkdUri == 5 && brpcCookie.length > 0) {
            AppConfigAccessor config = this.appConfig;
            config.setExtraPayload(brpcCookie);
            config.setAuthKey(serviceToken);
            config.clearSession();
        }
    }

    @Override
    public void onGlobalKick(int errCode, String extraInfo) {
        TitanLogger.Holder.instance.debug("ProtoXLinkdEventListener", "onGlobalKic errCode:" + errCode + ", info:" + extraInfo);

        AppConfigAccessor config = this.appConfig;
        // Codes 2 and 4 stop the config, clear the salt and set network state 0; code 7 only sets
        // logged-in; other codes leave the config unchanged.
        if (errCode != 2 && errCode != 4) {
            if (errCode == 7) {
                config.setLoggedIn(true);
            }
        } else {
            config.stop();
            config.setSalt(null);
            config.setNetworkState(0);
        }

        PushListenerWrapper holder = this.clientHolder;
        if (holder != null) {

            int mapped;
            // Known kick codes map to fixed client codes and everything else maps to 18. For
            // example, 11 maps to 36, and 9 maps to 18.
            switch (errCode) {
                case 2:
                    mapped = 25;
                    break;
                case 3:
                    mapped = 29;
                    break;
                case 4:
                    mapped = 31;
                    break;
                case 5:
                    mapped = 32;
                    break;
                case 6:
                    mapped = 34;
                    break;
                case 7:
                    mapped = 35;
                    break;
                case 11:
                    mapped = 36;
                    break;
                case 13:
                    mapped = 44;
                    break;
                default:
                    mapped = 18;
                    break;
            }

            ((YYClient) holder.listener).onLinkdError(mapped, extraInfo, null);
        }
    }

    @Override
    public void onImKick(int reason) {
        // Only a UUID-conflict kick clears the client uuid, as the TCP link does.
        if (reason == PCS_GlobalKick.KICK_CAUSE_UUID_CONFLICT) {
            ClientInfoProvider bundle = this.configBundle.extensionConfig;
            if (bundle != null) {
                bundle.clearClientUuid();
            }
        }
    }

    @Override
    public void onLinkdAddrRequestFail(int errCode) {
        // Only codes 22 and 29 clear the extra payload and report the raw code to the client;
        // every code is then forwarded unmapped to linkd when it is set.
        if (errCode == 22 || errCode == 29) {
            ConfigBundle bundle = this.configBundle;
            // Throws NullPointerException when configBundle is null, before anything is cleared.
            bundle.getClass();
            this.appConfig.setExtraPayload(null);

            ((YYClient) this.clientHolder.listener).onLinkdError(errCode, "", null);
        }

        if (this.linkd != null) {
            ((ProtoXLinkd) this.linkd).onLoginFail(errCode);
        }
    }

    @Override
    public void onLinkdLoginFail(int errCode) {
        // When linkd is null, nothing happens, including the payload and uuid side effects below.
        if (this.linkd != null) {

            int mapped;
            // Codes 453 and 532 pass through, 535 becomes 40, and codes 526 through 531 map to 21
            // through 25, except 529, which falls to 16 like every other code. For example, 527
            // maps to 22.
            if (errCode != 453) {
                if (errCode != 535) {
                    switch (errCode) {
                        case 526:
                            mapped = 21;
                            break;
                        case 527:
                            mapped = 22;
                            break;
                        case 528:
                            mapped = 23;
                            break;
                        case 530:
                            mapped = 24;
                            break;
                        case 531:
                            mapped = 25;
                            break;
                        case 532:
                            mapped = errCode;
                            break;
                        default:
                            mapped = 16;
                            break;
                    }
                } else {
                    mapped = 40;
                }
            } else {
                mapped = errCode;
            }

            ConfigBundle bundle = this.configBundle;
            // Mapped 22 (from 527) clears the payload and reports 28 to the client. Mapped 40
            // (from 535) clears the client uuid.
            if (mapped == 22) {
                bundle.getClass();
                AppConfigAccessor config = this.appConfig;
                config.setExtraPayload(null);

                PushListenerWrapper holder = this.clientHolder;
                if (holder != null) {
                    ((YYClient) holder.listener).onLinkdError(28, "", null);
                }
            } else if (mapped == 40) {
                ClientInfoProvider bundler = bundle.extensionConfig;
                if (bundler != null) {
                    bundler.clearClientUuid();
                }
            }

            ((ProtoXLinkd) this.linkd).onLoginFail(mapped);
        }
    }

    @Override
    public void onLoginTimestampUpdated(int timeSeconds) {
        TitanLogger.Holder.instance
                .debug("ProtoXLinkdEventListener", "onLoginTimestamUpdated:" + timeSeconds);

        // A zero timestamp is ignored entirely.
        if (timeSeconds != 0) {
            // Wall-clock seconds are truncated to int and captured together with monotonic
            // milliseconds, so setTimestampFor gets both readings from the same moment.
            int currentSeconds = (int) (System.currentTimeMillis() / 1000);
            long elapsedMs = SystemClock.elapsedRealtime();

            AppConfigAccessor config = this.appConfig;
            config.setNetworkType(timeSeconds);
            config.setTimestampFor(currentSeconds, elapsedMs);
            // The session is cleared after the update, as onCheckCookie does after storing a new
            // cookie.
            config.clearSession();
        }
    }
}
