package sg.cymeza.voicechat;

/** Sets the keep-alive alarms that wake the network service again later. */
public interface AlarmScheduler {
    void scheduleDoubleInsuranceAlarm();
}
