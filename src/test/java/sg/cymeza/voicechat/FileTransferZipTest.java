package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file-sync server's /file/download route packing several paths, a folder among them, into one zip. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferZipTest {
    @Test
    public void aFileAndAFolderDownloadAsOneZipWithPlainEntryNames() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File song = new File(dir, "song.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        File box = new File(dir, "box");
        box.mkdirs();
        Files.write(new File(box, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        byte[] json = ("{\"paths\":[\"" + song.getPath() + "\",\"" + box.getPath() + "\"]}").getBytes(StandardCharsets.UTF_8);
        FileTransferHandler handler = new FileTransferHandler();

        NanoHTTPD.Response posted = handler.handle(session(NanoHTTPD.Method.POST, new ByteArrayInputStream(json),
                Collections.singletonMap("content-length", String.valueOf(json.length)), Collections.emptyMap()));
        String id = new JSONObject(new String(posted.getData().readAllBytes(), StandardCharsets.UTF_8)).getString("id");
        NanoHTTPD.Response download = handler.handle(session(NanoHTTPD.Method.GET, null,
                Collections.emptyMap(), Collections.singletonMap("id", id)));

        assertEquals("attachment;filename=FileTransfer.zip", download.getHeader("Content-Disposition"));
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(download.getData())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        // The folder's file keeps a single slash between the folder and its name.
        assertEquals(Arrays.asList("/song.mp3", "/box/a.txt"), names);
    }

    private static NanoHTTPD.IHTTPSession session(NanoHTTPD.Method method, InputStream body,
                                                  Map<String, String> headers, Map<String, String> parms) {
        return (NanoHTTPD.IHTTPSession) Proxy.newProxyInstance(FileTransferZipTest.class.getClassLoader(),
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
