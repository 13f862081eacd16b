package sg.dalvadex.live.recharge.proto;

import static org.junit.Assert.*;

import android.app.Application;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PCS_GetValidChargeCouponResTest {
    @Test
    public void responseMarshalsIntoItsOwnSizeAndReadsBack() {
        PCS_GetValidChargeCouponRes sent = new PCS_GetValidChargeCouponRes();
        sent.seqId = 7; sent.resCode = 200; sent.couponId = "c1"; sent.threshold = 100; sent.diamPerCoupon = 10;
        sent.expireDays = 30; sent.expireTs = 1_700_000_000; sent.count = 2; sent.countdownTs = 60; sent.type = 3;
        ByteBuffer buf = ByteBuffer.allocate(sent.size()).order(ByteOrder.LITTLE_ENDIAN);
        sent.marshall(buf);
        assertEquals(sent.size(), buf.position());
        buf.flip();
        PCS_GetValidChargeCouponRes back = new PCS_GetValidChargeCouponRes();
        back.unmarshall(buf);
        assertEquals(3, back.type);
        assertEquals(60, back.countdownTs);
    }
}
