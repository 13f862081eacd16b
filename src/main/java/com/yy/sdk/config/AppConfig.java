package com.yy.sdk.config;

import sg.cymeza.voicechat.AppConfigAccessor;

/** The account configuration as the room sniffer receives it. */
public interface AppConfig extends AppConfigAccessor {
}
