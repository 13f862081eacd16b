package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUploadCallback2Test {
    @Before
    public void giveTheLoggerItsContext() {
        // as MyApplication does before anything logs
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anUploadAnswerWithoutAWebpUrlReportsAFailure() {
        final List<Object> results = new ArrayList<>();
        ImageUploadCallback2 callback = new ImageUploadCallback2(new JSONObject(), new JsonResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                results.add(result);
            }

            @Override
            public void onFailure(BridgeResult result) {
                results.add(result);
            }
        });
        callback.onSuccess(0, "{\"url\":\"https://img/a.jpg\",\"url_t\":\"https://img/a_t.jpg\"}");
        assertEquals(1, results.size());
        assertEquals(4, ((BridgeResult) results.get(0)).code);
    }
}
