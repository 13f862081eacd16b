/*
 * Builds an HttpRequest2 from the stored workSpec and fills in each optional part only when it is
 * non-null. The request keeps its own defaults for any argument that is null.
 */
package sg.cymeza.voicechat;

/**
 * Factory helper for creating HttpRequest instances.
 */
public final class RequestFactory3 {
    public final ResponseHandler2 inputData;
    public final MethodLists workSpec;

    public RequestFactory3(MethodLists workSpec, ResponseHandler2 inputData) {
        this.workSpec = workSpec;
        this.inputData = inputData;
    }

    /**
     * url is always set; a null headers or payloadSource leaves the request's existing field
     * untouched.
     */
    public final HttpRequest2 createRequest(String url, HttpHeaders headers, PayloadSource payloadSource) {
        HttpRequest2 httpRequest = new HttpRequest2(workSpec);
        ResponseHandler2 inputData = this.inputData;
        if (null != inputData) {
            // A non-null inputData must also be a TrafficHelper, or this cast throws
            // ClassCastException.
            httpRequest.trafficHelper = (TrafficHelper) inputData;
        }
        httpRequest.setUrl(url);
        if (null != headers) {
            httpRequest.headers = headers;
        }
        if (null != payloadSource) {
            httpRequest.payloadSource = payloadSource;
        }
        return httpRequest;
    }
}
