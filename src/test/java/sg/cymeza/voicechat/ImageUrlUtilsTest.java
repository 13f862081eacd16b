package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageUrlUtilsTest {
    @Before
    public void giveTheLoggerItsContext() {
        // as MyApplication does before anything logs
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void webpFlagFirstInTheQueryKeepsTheOtherParameters() {
        assertEquals("https://img.example/a.jpg?t=5&resize=21&dw=200",
                ImageUrlUtils.getSuitableImageUrl("https://img.example/a.jpg?webp_force_switch_key=1&t=5", 200));
    }
}
