/*
 * Formats seconds as minutes and seconds, padding each part to two digits. Example: 125 gives
 * "02:05", and 6000 gives "100:00" because minutes are not capped.
 */
package sg.cymeza.voicechat;

public final class TimeFormatter2 {
    public static String formatClock(int duration) {
        int minutes = duration / 60;
        String m = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        int seconds = duration % 60;
        String s = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return m + ":" + s;
    }
}
