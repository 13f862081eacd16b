/*
 * Runs a connectivity probe from the debug activity. It reads the address typed into ipEditText,
 * builds a GET to port 9999 at path /test, and enqueues it on a client derived from the app's base
 * client with 2-second connect and read timeouts. The outcome goes to ConnectionCallback
 * asynchronously; run returns once the call is queued.
 */
package sg.cymeza.voicechat;

import android.text.Editable;

import java.util.concurrent.TimeUnit;

import sg.dalvadex.live.debugtool.view.MockTestActivity;
import okhttp3.Call;

/**
 * 连接测试执行器
 */
public final class ConnectionTestRunnable implements Runnable {
    public final MockTestActivity activity;

    public ConnectionTestRunnable(MockTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Editable text = activity.ipEditText.getText();
        // A null Editable means nothing is probed and no toast is shown.
        if (text != null) {
            String url = "http://" + text.toString().trim() + ":9999/test";
            okhttp3.Request httpRequest = null;
            try {
                // A new builder is a GET with no headers.
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                httpRequest = builder.url(url).build();
            } catch (IllegalArgumentException e) {
                // An empty or malformed address makes url() throw. Its message is shown as a
                // toast, and no request is sent.
                ToastUtils.showToast(0, e.getMessage());
                return;
            }
            // 基于基础 client 创建 2 秒超时的 client
            HttpClient baseClient = HttpUtil.createBaseClient();
            HttpClient.Builder clientBuilder = new HttpClient.Builder(baseClient);
            clientBuilder.setConnectTimeout(2L, TimeUnit.SECONDS);
            clientBuilder.setReadTimeout(2L, TimeUnit.SECONDS);
            clientBuilder.proxy = null;
            clientBuilder.dns = null;
            new HttpClient(clientBuilder).newCall(httpRequest).enqueue(new ConnectionCallback());
        }
    }
}
