package sg.cymeza.voicechat;

/** A countdown whose length is picked from a menu (5 s, 10 s, 30 s or none). */
public class CountdownTimer {
    public long durationMillis;

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
