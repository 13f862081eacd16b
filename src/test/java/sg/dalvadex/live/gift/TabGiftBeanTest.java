package sg.dalvadex.live.gift;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gift tabs the server sends are saved as JSON and read back on the next panel open: every
 * tab keeps all its gifts, the first included.
 */
@RunWith(RobolectricTestRunner.class)
public class TabGiftBeanTest {

    @Test
    public void aSavedTabReadsBackWithAllItsGifts() {
        TabGiftBean tab = new TabGiftBean(3, "hot", Arrays.asList(1001, 1002, 1003));
        tab.tabArea = "GEN";
        List<TabGiftBean> read = TabGiftBean.fromJson(TabGiftBean.toJsonArray(Collections.singletonList(tab)));
        assertEquals(1, read.size());
        assertEquals(Arrays.asList(1001, 1002, 1003), read.get(0).giftList);
    }
}
