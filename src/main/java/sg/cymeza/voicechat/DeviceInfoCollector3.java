/*
 * Task that gathers CPU core count, max frequency, storage size and RAM size into a new
 * DeviceStatsInfo and publishes it as the shared instance.
 */
package sg.cymeza.voicechat;

public final class DeviceInfoCollector3 implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        DeviceStatsInfo deviceInfo = new DeviceStatsInfo();
        deviceInfo.cpuCore = String.valueOf(DeviceCpuInfo.getCpuCount());
        deviceInfo.cpuMaxFreq = String.valueOf(DeviceCpuInfo.getMaxFreqMhz());
        // Integer division truncates: 3221225472 becomes 3072.
        deviceInfo.phoneMemory = String.valueOf(StorageUtils3.getDataStorageSize() / 1048576);
        // Likewise 4194304 becomes 4096.
        deviceInfo.phoneRam = String.valueOf(StorageReporter.getTotalRamKb(AppContext2.get()) / 1024);
        // The shared instance is replaced only after all four fields are set.
        DeviceStatsInfo.instance = deviceInfo;
    }
}
