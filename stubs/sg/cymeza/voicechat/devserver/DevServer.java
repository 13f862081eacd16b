// Stands in for the app's LBS and linkd servers, which can't be had: one loopback server for both.
package sg.cymeza.voicechat.devserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A server on 127.0.0.1 that speaks the app's wire format (ProtoCodec framing, the type-1 Java key
 * exchange, then RC4 both ways) and answers the LBS and linkd requests from its state in memory:
 * users by phone, the uid and cookie issued at login, rooms with their members and seats, IM texts
 * waiting for their receiver, and a gift catalogue. The app finds it through the global preference
 * {@code key_lbs_defaults} ({"hardcode_ips":["127.0.0.1"],"ports":[port()]}), set before it starts.
 *
 * <p>LBS: bind status 1062401, SMS code 256001, code check 257537, registration 770817, login 512257
 * (its linkd list names this server). Linkd: prepare 512279 and login 512791, ping 791, room join
 * 15491, mic status 60812 (push 2444 to the room), room chat 4489 (broadcast 5001 to the room), IM
 * text 416 (ack 672, delivered as 928, and kept in the receiver's inbox with a new-message notice
 * 21920, which the app's IM reader pulls with 21152 -> 21408), gift list 289261, gift info 324333,
 * gift 522220 (the room
 * gets a 5001 broadcast carrying GiveGiftNotificationV3, sub-uri 760969).
 */
public final class DevServer {
    static final Logger LOG = Logger.getLogger("DevServer");

    private final ServerSocket listener;
    private final Thread acceptThread;
    private final List<DevLink> links = new ArrayList<>();
    final DevHandlers handlers;
    private volatile boolean running = true;

    private DevServer(int port) throws IOException {
        listener = new ServerSocket();
        listener.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        handlers = new DevHandlers();
        acceptThread = new Thread(this::acceptLoop, "devserver-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Starts a server on a port the system picks. */
    public static DevServer start() throws IOException {
        return new DevServer(0);
    }

    /** Starts a server on the given port (0: the system picks one). */
    public static DevServer start(int port) throws IOException {
        return new DevServer(port);
    }

    public int port() {
        return listener.getLocalPort();
    }

    public String host() {
        return listener.getInetAddress().getHostAddress();
    }

    /** The value of the {@code key_lbs_defaults} preference that points the app at this server. */
    public String lbsDefaultsJson() {
        return "{\"hardcode_ips\":[\"" + host() + "\"],\"ports\":[" + port() + "]}";
    }

    /** The SMS code last sent to the phone number (what the user reads off the text), or null. */
    public String pinCodeSentTo(long phone) {
        return handlers.pinCodeSentTo(phone);
    }

    /** The uid given to the phone number at its first login, or 0. */
    public int uidOf(long phone) {
        return handlers.uidOf(phone);
    }

    /** Adds a user with the phone number (one that signed up before), as a first login would; returns its uid. */
    public int addUser(long phone) {
        return handlers.addUser(phone);
    }

    /** Adds a gift to the catalogue that the gift list, the gift info and the gift sending answer from. */
    public void addGift(int giftId, short version, String name, String imgUrl, int price) {
        handlers.addGift(giftId, version, name, imgUrl, price);
    }

    /** Makes a catalogue gift a combo gift whose count row offers these counts besides 1 (custom_batches, e.g. "3_10"). */
    public void giftCounts(int giftId, String counts) {
        handlers.giftCounts(giftId, counts);
    }

    /** Takes a gift out of the catalogue (withdrawn): sending it is then refused (400). */
    public void removeGift(int giftId) {
        handlers.removeGift(giftId);
    }

    /** The follows, blacklists and reports that the users sent. */
    public DevSocial social() {
        return handlers.social;
    }

    /** The common configs and creator centers the stand-in holds. */
    public DevConfig config() {
        return handlers.config;
    }

    /** Closes the listener and every connection. */
    public void stop() {
        running = false;
        try {
            listener.close();
        } catch (IOException e) {
            LOG.log(Level.FINE, "close listener", e);
        }
        List<DevLink> open;
        synchronized (links) {
            open = new ArrayList<>(links);
        }
        for (DevLink link : open) {
            link.close();
        }
        try {
            acceptThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                DevLink link = new DevLink(this, socket);
                synchronized (links) {
                    links.add(link);
                }
                link.start();
            } catch (IOException e) {
                if (running) {
                    LOG.log(Level.WARNING, "accept failed", e);
                }
            }
        }
    }

    void onClosed(DevLink link) {
        synchronized (links) {
            links.remove(link);
        }
        handlers.onClosed(link);
    }
}
