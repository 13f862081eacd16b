package sg.cymeza.voicechat.protox;

import java.util.ArrayList;

/** Linkd addresses: ipList.get(i) listens on portLists.get(i). The lists are copied. */
public final class LinkdAddress {
    final ArrayList<String> ipList;
    final ArrayList<ArrayList<Short>> portLists;

    public LinkdAddress(ArrayList<String> ipList, ArrayList<ArrayList<Short>> portLists) {
        this.ipList = new ArrayList<>(ipList);
        this.portLists = new ArrayList<>(portLists);
    }

    @Override
    public String toString() {
        return "LinkdAddress{ipList=" + ipList + ", portLists=" + portLists + "}";
    }
}
