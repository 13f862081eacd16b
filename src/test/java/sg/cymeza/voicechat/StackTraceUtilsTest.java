package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ANR key of a stack: the leading frames' method names, a null frame adding nothing. */
public class StackTraceUtilsTest {

    @Test(timeout = 10000)
    public void aNullFrameAfterTheTopIsSkipped() {
        StackTraceElement[] stack = {
                new StackTraceElement("com.example.Worker", "run", "Worker.java", 10),
                null,
                new StackTraceElement("com.example.Queue", "take", "Queue.java", 20),
                new StackTraceElement("com.example.Loop", "loop", "Loop.java", 30),
                new StackTraceElement("com.example.Main", "main", "Main.java", 40),
        };
        assertEquals("run$take$loop$", StackTraceUtils.INSTANCE.hashStack(stack));
    }
}
