package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferHandlerTest {
    @Test
    public void aPathListArrivingInTwoPartsDownloadsThatFile() throws Exception {
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        byte[] json = ("{\"paths\":[\"" + file.getPath() + "\"]}").getBytes(StandardCharsets.UTF_8);
        int half = json.length / 2;
        // Only the first part has arrived when the handler starts reading the body.
        InputStream body = new SequenceInputStream(new ByteArrayInputStream(json, 0, half),
                new ByteArrayInputStream(json, half, json.length - half));
        FileTransferHandler handler = new FileTransferHandler();

        NanoHTTPD.Response posted = handler.handle(session(NanoHTTPD.Method.POST, body,
                Collections.singletonMap("content-length", String.valueOf(json.length)), Collections.emptyMap()));
        String id = new JSONObject(new String(posted.getData().readAllBytes(), StandardCharsets.UTF_8)).getString("id");
        NanoHTTPD.Response download = handler.handle(session(NanoHTTPD.Method.GET, null,
                Collections.emptyMap(), Collections.singletonMap("id", id)));

        assertEquals("attachment;filename=song.mp3", download.getHeader("Content-Disposition"));
    }

    @Test
    public void aPathOutsideTheSharedFoldersIsNotDownloaded() throws Exception {
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        File outside = File.createTempFile("outside", ".mp3");
        outside.deleteOnExit();
        byte[] json = ("{\"paths\":[\"" + outside.getPath() + "\"]}").getBytes(StandardCharsets.UTF_8);
        FileTransferHandler handler = new FileTransferHandler();

        NanoHTTPD.Response posted = handler.handle(session(NanoHTTPD.Method.POST, new ByteArrayInputStream(json),
                Collections.singletonMap("content-length", String.valueOf(json.length)), Collections.emptyMap()));
        String id = new JSONObject(new String(posted.getData().readAllBytes(), StandardCharsets.UTF_8)).getString("id");
        NanoHTTPD.Response download = handler.handle(session(NanoHTTPD.Method.GET, null,
                Collections.emptyMap(), Collections.singletonMap("id", id)));

        assertEquals("attachment;filename=FileTransfer.zip", download.getHeader("Content-Disposition"));
    }

    private static NanoHTTPD.IHTTPSession session(NanoHTTPD.Method method, InputStream body,
                                                  Map<String, String> headers, Map<String, String> parms) {
        return (NanoHTTPD.IHTTPSession) Proxy.newProxyInstance(FileTransferHandlerTest.class.getClassLoader(),
                new Class<?>[]{NanoHTTPD.IHTTPSession.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getMethod": return method;
                        case "getInputStream": return body;
                        case "getHeaders": return headers;
                        case "getParms": return parms;
                        default: return null;
                    }
                });
    }
}
