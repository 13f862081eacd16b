package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A JS call that throws answers with the failure code -1, not the success code 0. */
public class JsResponseTest {

    @Test
    public void aThrownExceptionAnswersWithTheFailureCode() {
        JsResponse response = JsResponse.ExceptionFactory.INSTANCE.fromThrowable(new IllegalStateException("no page"));
        assertEquals(-1, response.getCode());
    }
}
