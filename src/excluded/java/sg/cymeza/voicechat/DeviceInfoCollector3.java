package sg.cymeza.voicechat;

public final class DeviceInfoCollector3 implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ProviderFactory2 deviceInfo = new ProviderFactory2();
        deviceInfo.lscProvider = String.valueOf(DeviceCpuInfo.getCpuCount());
        deviceInfo.extraProvider = String.valueOf(DeviceCpuInfo.getMaxFreqMhz());
        // Bytes to MiB: 1048576 = 1024 * 1024.
        deviceInfo.contextProvider = String.valueOf(StorageUtils3.getDataStorageSize() / 1048576);
        // KB to MB.
        deviceInfo.configProvider = String.valueOf(StorageReporter.getTotalRamKb(AppContext2.get()) / 1024);
        // Published only after all four fields are set.
        StatsProvider.sInstance = deviceInfo;
    }
}
