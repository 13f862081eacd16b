/*
 * Opens a NervInputStream session for one fixed media URL and an empty map. It drains the stream
 * in 1024-byte reads, then logs each count and the final total.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class VideoStreamReader implements Runnable {

    @Override
    public final void run() {
        TitanSdkHost.Holder holder = null;
        NervInputStream in = holder.instance.nervClient.createSession("http://media.example/asia_live/hkg12/M03/40/3C/WYAwAFtrvC2EbbtOAAAAAOmuaPc217.mp4", new HashMap());


        int num = 0;
        int total = 0;
        boolean error = false;
        byte[] buffer = new byte[1024];
        // The loop stops when read returns a negative count at end of stream, or at the first
        // exception, which sets error; negative counts never enter total.
        do {
            try {
                num = in.read(buffer, 0, 1024);
                if (num >= 0) {
                    total += num;
                }
                LogFacade.debug("NervInputStream", "read got " + num + " bytes");
            } catch (Exception e) {
                error = true;
                break;
            }
        } while (num >= 0);
        LogFacade.debug("NervInputStream", "read done got " + total + " error=" + error);
    }

}
