package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.SparseArray;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtils2Test {
    @Test
    public void networkFailuresMapToTheirStatCodes() {
        // the "Canceled" text wins over the exception type
        assertEquals(50, UrlUtils2.getErrorCode(new UnknownHostException("Canceled")));
        assertEquals(51, UrlUtils2.getErrorCode(new UnknownHostException("no such host")));
        assertEquals(52, UrlUtils2.getErrorCode(new SocketTimeoutException("failed to connect to h/1.2.3.4")));
        assertEquals(53, UrlUtils2.getErrorCode(new SocketTimeoutException("timeout")));
        // the ETIMEDOUT text wins over ConnectException
        assertEquals(53, UrlUtils2.getErrorCode(new ConnectException("connect failed: ETIMEDOUT")));
        assertEquals(55, UrlUtils2.getErrorCode(new ConnectException("ECONNREFUSED")));
        assertEquals(61, UrlUtils2.getErrorCode(new SSLException("handshake")));
        assertEquals(54, UrlUtils2.getErrorCode(new IOException()));
    }

    @Test
    public void uploadResultJsonGivesTheImageUrlsByKind() {
        SparseArray<String> urls = UrlUtils2.parseImageUrls(
                "{\"url\":\"https://img/a.jpg\",\"url_t\":\"https://img/a_t.jpg\",\"url_webp\":\"https://img/a.webp\"}");
        assertEquals(4, urls.size());
        assertEquals("https://img/a.jpg", urls.get(1));
        assertEquals("https://img/a_t.jpg", urls.get(2));
        assertEquals("", urls.get(3));
        assertEquals("https://img/a.webp", urls.get(4));

        assertEquals(0, UrlUtils2.parseImageUrls("<html>502</html>").size());
        assertEquals(null, UrlUtils2.parseUrlPair("not json").first);
    }
}
