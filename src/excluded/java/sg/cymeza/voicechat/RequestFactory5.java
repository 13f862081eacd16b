package sg.cymeza.voicechat;

/**
 * Implementations decide which ServerRequest serves each server and method pair.
 */
public interface RequestFactory5 {

    /**
     * 根据server和method创建对应的Request
     *
     * @param serverName 对应的server
     * @param method     对应的method
     * @param callback   请求的callback
     * @return Request
     */
    ServerRequest createRequest(String serverName, ServerMethod method, RequestCallback callback);
}
