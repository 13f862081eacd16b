package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import fi.iki.elonen.NanoHTTPD;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The file-sync server's /video/thumbnail route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoThumbnailHandlerTest {
    @Test
    public void aVideoWithoutAThumbnailIsAnsweredNotFound() {
        VideoThumbnailHandler handler = new VideoThumbnailHandler(RuntimeEnvironment.getApplication());

        Object answer = handler.handle((Object) session(Collections.singletonMap("id", "42")));

        assertEquals(NanoHTTPD.Response.Status.NOT_FOUND, ((NanoHTTPD.Response) answer).getStatus());
    }

    private static NanoHTTPD.IHTTPSession session(Map<String, String> parms) {
        return (NanoHTTPD.IHTTPSession) Proxy.newProxyInstance(VideoThumbnailHandlerTest.class.getClassLoader(),
                new Class<?>[]{NanoHTTPD.IHTTPSession.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getMethod": return NanoHTTPD.Method.GET;
                        case "getUri": return "/video/thumbnail";
                        case "getParms": return parms;
                        default: return null;
                    }
                });
    }
}
