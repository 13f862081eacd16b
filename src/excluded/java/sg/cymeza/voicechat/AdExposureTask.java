/*
 * Task that ends the exposure of one ad unit: when executed, it reports the ad unit ID and the
 * task's own timestamp to the client's UserPropertiesStore.
 */
package sg.cymeza.voicechat;

/**
 * 广告曝光结束任务
 */
public final class AdExposureTask extends AnalyticsClient.BaseTask {

    /**
     * 所属客户端
     */
    public final AnalyticsClient adHost;

    /**
     * 对应的广告单元ID
     */
    public final String adUnitId;

    /**
     * 构造器
     */
    public AdExposureTask(AnalyticsClient client, String adUnitId) {
        // BaseTask is an inner class of AnalyticsClient, so the enclosing client instance has to
        // qualify the super call.
        client.super(true);
        this.adHost = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        UserPropertiesStore service = this.adHost.service;
        ArgChecks.checkNotNull(service);
        service.endAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
