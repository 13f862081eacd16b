/*
 * Keeps a fixed AppSDKWrapper reference inside an AppSdkCallback with no behaviour.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.titan.lbslinkd.appsdk.AppSDKWrapper;

public final class AppSdkHolder implements AppSdkCallback {
    public final AppSDKWrapper sdk;

    public AppSdkHolder(AppSDKWrapper appSDK) {
        this.sdk = appSDK;
    }
}
