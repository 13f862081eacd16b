package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatTaskSchedulerTest {
    @Test
    public void delayedTaskRunsOnTheStatWorkerUnlessCancelledBeforeItsDelay() throws Exception {
        List<String> ranOn = new CopyOnWriteArrayList<>();
        AtomicBoolean cancelledRan = new AtomicBoolean();
        StatTaskScheduler.SubmittedTask dropped = StatTaskScheduler.postDelayed(1000, () -> cancelledRan.set(true));
        StatTaskScheduler.SubmittedTask kept = StatTaskScheduler.postDelayed(1000,
                () -> ranOn.add(Thread.currentThread().getName()));
        StatTaskScheduler.cancel(dropped);

        shadowOf(StatTaskScheduler.statHandler.getLooper()).idleFor(Duration.ofMillis(1000));
        kept.future.get(5, TimeUnit.SECONDS);

        assertEquals(List.of("stat_worker"), ranOn);
        assertFalse(cancelledRan.get());
        assertNull(dropped.future);
    }

    @Test
    public void aFailingTaskNeitherSurfacesNorStopsTheTasksAfterIt() throws Exception {
        List<Integer> order = new CopyOnWriteArrayList<>();
        StatTaskScheduler.submit(() -> order.add(1));
        Future<?> failing = StatTaskScheduler.submit(() -> {
            throw new IllegalStateException("bad event");
        });
        Future<?> last = StatTaskScheduler.submit(() -> order.add(3));

        assertNull(failing.get(5, TimeUnit.SECONDS));
        last.get(5, TimeUnit.SECONDS);
        assertEquals(List.of(1, 3), order);
    }
}
