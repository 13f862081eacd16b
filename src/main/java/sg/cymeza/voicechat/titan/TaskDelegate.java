/*
 * Controls a task gives Titan through addTask: start, pause, throttle with up and down limits, and
 * report traffic.
 */
package sg.cymeza.voicechat.titan;

public abstract class TaskDelegate {
    public abstract TrafficStat getTrafficStat();

    public abstract boolean pause();

    public abstract boolean start();

    public abstract boolean throttle(int up_kbp, int down_kbp);
}
