package sg.cymeza.voicechat;

/** The measurement SDK's server-tunable settings: upload urls, limits, intervals and attribution options. */
public interface MeasurementConfig {
    String getConfigUrlScheme();

    String getUploadUrl();

    String getAttributionUserProperties();

    String getAttributionEventParams();

    String getAttributionAppAllowlist();

    String getConfigUrlAuthority();

    String getAttributionUriAuthority();

    String getAttributionUriPath();

    String getAttributionUriScheme();

    String getAttributionQueryParametersToRemove();

    long getConfigCacheTime();

    long getEventTimestamp();

    long getAdIdCacheTime();

    long getMaxItemScopedCustomParameters();

    long getMaxStoredEventsPerApp();

    long getStaleDataDeletionInterval();

    long getDebugUploadInterval();

    long getMaxPublicEventsPerDay();

    long getMaxConversionsPerDay();

    long getMaxErrorEventsPerDay();

    long getMaxEventsPerDay();

    long getMaxExperimentIds();

    long getMaxRealtimeEventsPerDay();

    long getMaxAudienceFilterResults();

    long getMinAdServicesVersion();

    long getSdkAttributionCacheTtl();

    long getAppInstanceIdRedactionTtl();

    long getRetryCount();

    long getRetryTime();

    long getMaxBatchSize();

    long getMaxBundleSize();

    long getMaxBundles();

    long getMaxEventsPerBundle();

    long getUploadInterval();

    long getRealtimeUploadInterval();

    long getInitialUploadDelayTime();

    long getUploadMinimumDelay();

    long getMaxQueueTime();

    long getUploadBackoffPeriod();

    long getRefreshBlacklistedConfigInterval();

    long getUploadWindowInterval();

    long getMonitoringSamplePeriod();

    long getMaxBundlesPerIteration();

    long getMaxCurrencyTracked();

    long getMaxEventParameterValueLength();

    long getIdleDisconnectMillis();

    long getAlarmManagerMinimumInterval();
}
