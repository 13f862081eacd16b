package com.yy.sdk.config;

import sg.cymeza.voicechat.AppConfigAccessor;

/** The account and session configuration as the SDK services (room, user info) receive it. */
public interface SdkConfig extends AppConfigAccessor {
}
