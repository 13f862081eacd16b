package sg.dalvadex.live.location.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/** The location replies as bytes: each fills exactly its size and reads back what it holds. */
public class LocationReplyWireTest {
    @Test
    public void locationReplyRoundTripsWithItsResCode() {
        PCS_GetUserLocationRes res = new PCS_GetUserLocationRes();
        res.uid = 1234;
        res.appId = 18;
        res.seqId = 7;
        res.resCode = 200;
        res.userLocation.put(5678, "Singapore");

        ByteBuffer buf = ByteBuffer.allocate(res.size()).order(ByteOrder.LITTLE_ENDIAN);
        res.marshall(buf);
        assertEquals(res.size(), buf.position());
        buf.flip();
        PCS_GetUserLocationRes back = new PCS_GetUserLocationRes();
        back.unmarshall(buf);

        assertEquals(200, back.resCode);
        assertEquals("Singapore", back.userLocation.get(5678));
        assertFalse(buf.hasRemaining());
    }

    @Test
    public void gpsEntryWithCityAndCountryFillsExactlyItsSize() {
        UserGPSInfo info = new UserGPSInfo();
        info.longitude = 103;
        info.latitude = 1;
        info.city = "Singapore";
        info.country = "SG";

        ByteBuffer buf = ByteBuffer.allocate(info.size()).order(ByteOrder.LITTLE_ENDIAN);
        info.marshall(buf);
        assertEquals(info.size(), buf.position());
        buf.flip();
        UserGPSInfo back = new UserGPSInfo();
        back.unmarshall(buf);

        assertEquals("Singapore", back.city);
        assertEquals("SG", back.country);
    }
}
