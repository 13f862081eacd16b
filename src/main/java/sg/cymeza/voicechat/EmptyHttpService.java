package sg.cymeza.voicechat;

/** The Titan http client when no http config is given: it has no state, data or event id and makes no clients. */
public final class EmptyHttpService implements ResultSource2 {
    @Override
    public HttpClient getState() {
        return null;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public String getEventId() {
        return "";
    }

    @Override
    public HttpClient getError() {
        return null;
    }

    @Override
    public HttpClient subscribe(ClientFeatures features) {
        return null;
    }

    @Override
    public HttpClient build(HttpClientConfig config) {
        return null;
    }
}
