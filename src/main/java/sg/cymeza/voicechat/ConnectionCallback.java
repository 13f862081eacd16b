package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Shows the outcome of MockTestActivity's connection test as a toast. */
public final class ConnectionCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        ToastUtils.showToast(0, "connect failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code = response.code();
        response.close();
        ToastUtils.showToast(0, "connect ok, code: " + code);
    }
}
