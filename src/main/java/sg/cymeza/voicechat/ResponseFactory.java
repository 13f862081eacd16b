package sg.cymeza.voicechat;

import fi.iki.elonen.NanoHTTPD;

/**
 * Base of the file-sync server's routes. The server calls {@link #handle(Object)}; a route overrides whichever
 * of the handle / serve / handleRequest methods it answers with, and returns a NanoHTTPD response or a DTO
 * that is sent as JSON. A route that answers nothing replies 404.
 */
public abstract class ResponseFactory {
    private static final String MIME_JSON = "application/json";

    public Object handle(Object session) {
        if (session instanceof NanoHTTPD.IHTTPSession) {
            return handle((NanoHTTPD.IHTTPSession) session);
        }
        return serve(session);
    }

    public Object handle(NanoHTTPD.IHTTPSession session) {
        return serve(session);
    }

    public Object serve(NanoHTTPD.IHTTPSession session) {
        return serve((Object) session);
    }

    public Object serve(Object session) {
        return handleRequest(session);
    }

    public Object handleRequest(Object session) {
        return notFoundResponse();
    }

    public static NanoHTTPD.Response jsonResponse(Object body) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, MIME_JSON, GsonUtils.beanToJson(body));
    }

    public static NanoHTTPD.Response notFoundResponse() {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
    }
}
