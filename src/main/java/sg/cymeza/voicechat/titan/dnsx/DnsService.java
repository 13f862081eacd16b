package sg.cymeza.voicechat.titan.dnsx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives host lookup results. Null means the lookup failed.
 */
public interface DnsService {

    interface ResultCallback {

        /**
         * @param data key: host, value: ipArray
         */
        void onResult(HashMap<String, ArrayList<Integer>> data);
    }
}
