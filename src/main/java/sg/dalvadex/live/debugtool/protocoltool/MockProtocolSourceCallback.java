package sg.dalvadex.live.debugtool.protocoltool;

import sg.cymeza.voicechat.GsonUtils;
import sg.cymeza.voicechat.ProtocolUtil;
import sg.cymeza.voicechat.SettingsStore;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

    /**
     * Responses and timeouts go to `callback`. Instance creation and errors still go through the
     * wrapped callback held by the proxy.
     */
    class MockProtocolSourceCallback extends RequestCallbackProxy<IProtocol> {
        SerialProtoSource source;
        final RequestCallback callback;

        public MockProtocolSourceCallback(SerialProtoSource outer, RequestCallback wrapped, RequestCallback callback) {
            super(wrapped);
            source = outer;
            this.callback = callback;
        }

        @Override
        public void onResponse(IProtocol iProtocol) {
            // The real callback is invoked before the response is recorded, so it sees the
            // response even if recording fails.
            callback.onResponse(iProtocol);
            if (SettingsStore.INSTANCE.getMockProtocolInfoForAllPath() || SerialProtoSource.shouldReport(iProtocol.uri())) {
                // With the all-path setting, or when the debug tool selected this protocol, each
                // response is queued as an IO task with its uri, class name, JSON form and Base64 form.
                ProtocolUtil.INSTANCE.submitIoTask(iProtocol.uri(), 2, iProtocol.getClass().getSimpleName(), GsonUtils.beanToJson(iProtocol), ProtocolUtil.encodeBase64(iProtocol), 0);
            }
        }

        @Override
        public void onTimeout() {
            callback.onTimeout();
        }

    }
