package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskScheduler3Test {
    @Before
    public void setUpAsMyApplicationDoes() {
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void aStartupTaskThatThrowsStillLetsTheMainWaitEnd() throws Exception {
        // MainActivity's startMainWait blocks on finishLatch until every startup task has ended.
        TaskScheduler3.INSTANCE.getStarted().set(true);
        TaskScheduler3.execute("failingInit", () -> {
            throw new IllegalStateException("init failed");
        });

        assertTrue(TaskScheduler3.INSTANCE.getFinishLatch().await(5, TimeUnit.SECONDS));
        assertEquals(0, TaskScheduler3.INSTANCE.getDoingTaskCount().get());
    }
}
