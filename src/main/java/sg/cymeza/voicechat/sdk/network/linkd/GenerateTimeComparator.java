/*
 * Orders LinkdAddressInfo entries newest first by generateTime: for times 200 and 100, compare
 * returns -1, so sorting places 200 ahead; equal times return 0.
 */
package sg.cymeza.voicechat.sdk.network.linkd;

import java.util.Comparator;

import sg.cymeza.voicechat.svcapi.network.LinkdAddressInfo;

public final class GenerateTimeComparator implements Comparator<LinkdAddressInfo> {
    public GenerateTimeComparator() {
    }

    @Override
    public final int compare(LinkdAddressInfo o1, LinkdAddressInfo o2) {
        if (o1.generateTime > o2.generateTime) {
            return -1;
        }
        if (o1.generateTime == o2.generateTime) {
            return 0;
        }
        return 1;
    }
}
