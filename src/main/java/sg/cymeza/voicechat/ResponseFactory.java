package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Environment;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /**
     * Whether the file lies in a folder the server shares: external storage and the other storage
     * volumes (the "/path" roots) or the app's own data folder (the "/appFolder" page). Canonical
     * paths resolve ".." and symlinks first; a path that can't be resolved is not shared.
     */
    public static boolean isShared(File file) {
        Context context = AppContextHolder.getContext();
        List<File> roots = new ArrayList<>(Arrays.asList(StorageUtils2.getStorageVolumes()));
        roots.add(Environment.getExternalStorageDirectory());
        roots.add(context.getFilesDir().getParentFile());
        try {
            String path = file.getCanonicalPath();
            for (File root : roots) {
                String base = root.getCanonicalPath();
                if (path.equals(base) || path.startsWith(base + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
        }
        return false;
    }
}
