/*
 * Static table of measurement tuning values. Each value is read through a flag object that is
 * created once in the class initializer and exposed by an interface getter. All flags come from
 * one NotificationConfig built over the content-provider URI for the measurement package, and each
 * pairs a key string with a compiled-in default. Getters call getValue on every read and cast the
 * result: to String for text flags, and to Long, then unboxed to long, for numeric ones. Unboxing
 * means a null value would throw NullPointerException in the long getters. The class itself stores
 * no value beyond the flag objects.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class MeasurementFlags implements MeasurementConfig {
   /**
    * Every field is public static final and assigned exactly once in the static block below; the
    * declaration order does not follow the order of creation.
    */
   public static final PhenotypeLongFlag AdIdCacheTime;
   public static final PhenotypeLongFlag MaxEventsPerBundle;
   public static final PhenotypeLongFlag AppUninstalledAdIdCacheTime;
   public static final PhenotypeLongFlag ConfigCacheTime;
   public static final PhenotypeLongFlag MaxBundlesPerIteration;
   public static final PhenotypeLongFlag DebugUploadInterval;
   public static final StringArgument ConfigUrlScheme;
   public static final StringArgument ConfigUrlAuthority;
   public static final PhenotypeLongFlag MaxCurrencyTracked;
   public static final PhenotypeLongFlag MaxEventParameterValueLength;
   public static final PhenotypeLongFlag MaxStoredEventsPerApp;
   public static final PhenotypeLongFlag MaxExperimentIds;
   public static final PhenotypeLongFlag MaxAudienceFilterResults;
   public static final PhenotypeLongFlag MaxItemScopedCustomParameters;
   public static final PhenotypeLongFlag MinAdServicesVersion;
   public static final PhenotypeLongFlag AlarmManagerMinimumInterval;
   public static final PhenotypeLongFlag UploadMinimumDelay;
   public static final PhenotypeLongFlag MonitoringSamplePeriod;
   public static final PhenotypeLongFlag RealtimeUploadInterval;
   public static final PhenotypeLongFlag RefreshBlacklistedConfigInterval;
   public static final PhenotypeLongFlag IdleDisconnectMillis;
   public static final PhenotypeLongFlag StaleDataDeletionInterval;
   public static final PhenotypeLongFlag SdkAttributionCacheTtl;
   public static final PhenotypeLongFlag AppInstanceIdRedactionTtl;
   public static final PhenotypeLongFlag UploadBackoffPeriod;
   public static final PhenotypeLongFlag InitialUploadDelayTime;
   public static final PhenotypeLongFlag UploadInterval;
   public static final PhenotypeLongFlag MaxBundleSize;
   public static final PhenotypeLongFlag MaxBundles;
   public static final PhenotypeLongFlag MaxConversionsPerDay;
   public static final PhenotypeLongFlag MaxErrorEventsPerDay;
   public static final PhenotypeLongFlag MaxEventsPerDay;
   public static final PhenotypeLongFlag MaxPublicEventsPerDay;
   public static final PhenotypeLongFlag MaxQueueTime;
   public static final PhenotypeLongFlag MaxRealtimeEventsPerDay;
   public static final PhenotypeLongFlag MaxBatchSize;
   public static final PhenotypeLongFlag RetryCount;
   public static final PhenotypeLongFlag RetryTime;
   public static final StringArgument UploadUrl;
   public static final PhenotypeLongFlag UploadWindowInterval;
   public static final StringArgument AttributionQueryParametersToRemove;
   public static final StringArgument AttributionUserProperties;
   public static final StringArgument AttributionEventParams;
   public static final StringArgument AttributionUriPath;
   public static final StringArgument AttributionAppAllowlist;
   public static final StringArgument AttributionUriAuthority;
   public static final StringArgument AttributionUriScheme;

   static {
      // This single URI underlies the config, so every flag below shares it.
      Uri uri = UriFactory.getContentProviderUri("com.google.android.gms.measurement");
      NotificationConfig config = new NotificationConfig(null, uri, "", "", true, false, true, false, null);
      // Numeric flags take the default first and the key second; this default of 10000 is ten
      // seconds when counted in milliseconds.
      AdIdCacheTime = config.createLongEvent(10000L, "measurement.ad_id_cache_time");
      // 3600000 is one hour in milliseconds; getEventTimestamp returns this flag's value.
      AppUninstalledAdIdCacheTime = config.createLongEvent(3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time");
      // 100 is a count, not a duration, and getMaxBundlesPerIteration returns it unchanged.
      MaxBundlesPerIteration = config.createLongEvent(100L, "measurement.max_bundles_per_iteration");
      // 86400000 is twenty-four hours in milliseconds.
      ConfigCacheTime = config.createLongEvent(86400000L, "measurement.config.cache_time");
      config.createTextEvent("measurement.log_tag", "FA");
      // Text flags take the key first and the default second, both as Strings, so swapping the two
      // arguments still compiles but would use the default text as the key.
      ConfigUrlAuthority = config.createTextEvent("measurement.config.url_authority", "app-measurement.com");
      // The scheme and the authority are kept as separate flags and returned separately by their
      // getters.
      ConfigUrlScheme = config.createTextEvent("measurement.config.url_scheme", "https");
      // 1000 is one second in milliseconds.
      DebugUploadInterval = config.createLongEvent(1000L, "measurement.upload.debug_upload_interval");
      // The default holds two names separated by a vertical bar, returned unsplit by
      // getAttributionEventParams.
      AttributionEventParams = config.createTextEvent("measurement.rb.attribution.event_params", "value|currency");
      // 4 is a count of currencies, returned as a long by getMaxCurrencyTracked.
      MaxCurrencyTracked = config.createLongEvent(4L, "measurement.lifetimevalue.max_currency_tracked");
      MaxEventParameterValueLength = config.createLongEvent(100L, "measurement.upload.max_event_parameter_value_length");
      // 100000 stored events per app; this equals the MaxEventsPerDay default set further down.
      MaxStoredEventsPerApp = config.createLongEvent(100000L, "measurement.store.max_stored_events_per_app");
      MaxExperimentIds = config.createLongEvent(50L, "measurement.experiment.max_ids");
      MaxAudienceFilterResults = config.createLongEvent(200L, "measurement.audience.filter_result_max_count");
      // 27 is a count of item-scoped custom parameters, returned by
      // getMaxItemScopedCustomParameters.
      MaxItemScopedCustomParameters = config.createLongEvent(27L, "measurement.upload.max_item_scoped_custom_parameters");
      MinAdServicesVersion = config.createLongEvent(7L, "measurement.rb.attribution.client.min_ad_services_version");
      // 60000 is one minute in milliseconds.
      AlarmManagerMinimumInterval = config.createLongEvent(60000L, "measurement.alarm_manager.minimum_interval");
      // 500 is half a second in milliseconds.
      UploadMinimumDelay = config.createLongEvent(500L, "measurement.upload.minimum_delay");
      // 86400000 again gives one day, the same default as the config cache time.
      MonitoringSamplePeriod = config.createLongEvent(86400000L, "measurement.monitoring.sample_period_millis");
      AttributionAppAllowlist = config.createTextEvent("measurement.rb.attribution.app_allowlist", "");
      // 10000 is ten seconds, matching the ad-id cache time default.
      RealtimeUploadInterval = config.createLongEvent(10000L, "measurement.upload.realtime_upload_interval");
      // 604800000 is seven days, that is 7 × 86400000.
      RefreshBlacklistedConfigInterval = config.createLongEvent(604800000L, "measurement.upload.refresh_blacklisted_config_interval");
      config.createLongEvent(3600000L, "measurement.config.cache_time.service");
      // The key's _millis suffix sets the unit, so 5000 is five seconds.
      IdleDisconnectMillis = config.createLongEvent(5000L, "measurement.service_client.idle_disconnect_millis");
      config.createTextEvent("measurement.log_tag.service", "FA-SVC");
      // One day in milliseconds, like the other 86400000 defaults.
      StaleDataDeletionInterval = config.createLongEvent(86400000L, "measurement.upload.stale_data_deletion_interval");
      // The attribution URI is split into scheme, authority and path flags, each returned by its
      // own getter.
      AttributionUriAuthority = config.createTextEvent("measurement.rb.attribution.uri_authority", "google-analytics.com");
      AttributionUriPath = config.createTextEvent("measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion");
      AttributionQueryParametersToRemove = config.createTextEvent("measurement.rb.attribution.query_parameters_to_remove", "");
      AttributionUriScheme = config.createTextEvent("measurement.rb.attribution.uri_scheme", "https");
      // 604800000 is seven days, the same as the refresh interval above.
      SdkAttributionCacheTtl = config.createLongEvent(604800000L, "measurement.sdk.attribution.cache.ttl");
      // 7200000 is two hours in milliseconds.
      AppInstanceIdRedactionTtl = config.createLongEvent(7200000L, "measurement.redaction.app_instance_id.ttl");
      // 43200000 is twelve hours in milliseconds.
      UploadBackoffPeriod = config.createLongEvent(43200000L, "measurement.upload.backoff_period");
      // 15000 is fifteen seconds in milliseconds.
      InitialUploadDelayTime = config.createLongEvent(15000L, "measurement.upload.initial_upload_delay_time");
      // 3600000 is one hour in milliseconds.
      UploadInterval = config.createLongEvent(3600000L, "measurement.upload.interval");
      // 65536 is 2 to the 16th power; MaxBatchSize uses the same default.
      MaxBundleSize = config.createLongEvent(65536L, "measurement.upload.max_bundle_size");
      MaxBundles = config.createLongEvent(100L, "measurement.upload.max_bundles");
      // 500 is a daily count, returned by getMaxConversionsPerDay.
      MaxConversionsPerDay = config.createLongEvent(500L, "measurement.upload.max_conversions_per_day");
      MaxErrorEventsPerDay = config.createLongEvent(1000L, "measurement.upload.max_error_events_per_day");
      // 1000 events per bundle, while MaxBundles caps the number of bundles at 100.
      MaxEventsPerBundle = config.createLongEvent(1000L, "measurement.upload.max_events_per_bundle");
      MaxEventsPerDay = config.createLongEvent(100000L, "measurement.upload.max_events_per_day");
      // 50000 is half of the 100000 MaxEventsPerDay default.
      MaxPublicEventsPerDay = config.createLongEvent(50000L, "measurement.upload.max_public_events_per_day");
      // 2419200000 is twenty-eight days in milliseconds; it exceeds Integer.MAX_VALUE, 2147483647,
      // so the L suffix is required.
      MaxQueueTime = config.createLongEvent(2419200000L, "measurement.upload.max_queue_time");
      // 10 is a daily count, far lower than the other per-day limits.
      MaxRealtimeEventsPerDay = config.createLongEvent(10L, "measurement.upload.max_realtime_events_per_day");
      MaxBatchSize = config.createLongEvent(65536L, "measurement.upload.max_batch_size");
      // 6 is a count of retries; RetryTime on the next line holds the time value.
      RetryCount = config.createLongEvent(6L, "measurement.upload.retry_count");
      // 1800000 is thirty minutes in milliseconds.
      RetryTime = config.createLongEvent(1800000L, "measurement.upload.retry_time");
      // The upload default is a complete https URL, unlike the config flags, which keep scheme and
      // authority apart.
      UploadUrl = config.createTextEvent("measurement.upload.url", "https://app-measurement.com/a");
      // 3600000 is one hour, the same as the upload interval.
      UploadWindowInterval = config.createLongEvent(3600000L, "measurement.upload.window_interval");
      // The default names two properties separated by a comma, returned unsplit by the getter.
      AttributionUserProperties = config.createTextEvent("measurement.rb.attribution.user_properties", "_npa,npa");
   }

   @Override
   public final String getConfigUrlScheme() {
      // The String cast matches the text flag created for this field in the static block, and it
      // is repeated on every call.
      return (String)ConfigUrlScheme.getValue();
   }

   @Override
   public final String getUploadUrl() {
      return (String)UploadUrl.getValue();
   }

   @Override
   public final String getAttributionUserProperties() {
      return (String)AttributionUserProperties.getValue();
   }

   @Override
   public final String getAttributionEventParams() {
      return (String)AttributionEventParams.getValue();
   }

   @Override
   public final String getAttributionAppAllowlist() {
      return (String)AttributionAppAllowlist.getValue();
   }

   @Override
   public final String getConfigUrlAuthority() {
      return (String)ConfigUrlAuthority.getValue();
   }

   @Override
   public final String getAttributionUriAuthority() {
      return (String)AttributionUriAuthority.getValue();
   }

   @Override
   public final String getAttributionUriPath() {
      return (String)AttributionUriPath.getValue();
   }

   @Override
   public final String getAttributionUriScheme() {
      return (String)AttributionUriScheme.getValue();
   }

   @Override
   public final String getAttributionQueryParametersToRemove() {
      return (String)AttributionQueryParametersToRemove.getValue();
   }

   @Override
   public final long getConfigCacheTime() {
      // The Long cast is unboxed to long on return; the default read through it is 86400000.
      return (Long)ConfigCacheTime.getValue();
   }

   @Override
   public final long getEventTimestamp() {
      // Returns the AppUninstalledAdIdCacheTime flag, default 3600000, not a time read from a
      // clock.
      return (Long)AppUninstalledAdIdCacheTime.getValue();
   }

   @Override
   public final long getAdIdCacheTime() {
      return (Long)AdIdCacheTime.getValue();
   }

   @Override
   public final long getMaxItemScopedCustomParameters() {
      return (Long)MaxItemScopedCustomParameters.getValue();
   }

   @Override
   public final long getMaxStoredEventsPerApp() {
      return (Long)MaxStoredEventsPerApp.getValue();
   }

   @Override
   public final long getStaleDataDeletionInterval() {
      return (Long)StaleDataDeletionInterval.getValue();
   }

   @Override
   public final long getDebugUploadInterval() {
      return (Long)DebugUploadInterval.getValue();
   }

   @Override
   public final long getMaxPublicEventsPerDay() {
      return (Long)MaxPublicEventsPerDay.getValue();
   }

   @Override
   public final long getMaxConversionsPerDay() {
      return (Long)MaxConversionsPerDay.getValue();
   }

   @Override
   public final long getMaxErrorEventsPerDay() {
      return (Long)MaxErrorEventsPerDay.getValue();
   }

   @Override
   public final long getMaxEventsPerDay() {
      return (Long)MaxEventsPerDay.getValue();
   }

   @Override
   public final long getMaxExperimentIds() {
      return (Long)MaxExperimentIds.getValue();
   }

   @Override
   public final long getMaxRealtimeEventsPerDay() {
      return (Long)MaxRealtimeEventsPerDay.getValue();
   }

   @Override
   public final long getMaxAudienceFilterResults() {
      return (Long)MaxAudienceFilterResults.getValue();
   }

   @Override
   public final long getMinAdServicesVersion() {
      return (Long)MinAdServicesVersion.getValue();
   }

   @Override
   public final long getSdkAttributionCacheTtl() {
      return (Long)SdkAttributionCacheTtl.getValue();
   }

   @Override
   public final long getAppInstanceIdRedactionTtl() {
      return (Long)AppInstanceIdRedactionTtl.getValue();
   }

   @Override
   public final long getRetryCount() {
      // The retry count, default 6, is a plain number; the time value comes from getRetryTime.
      return (Long)RetryCount.getValue();
   }

   @Override
   public final long getRetryTime() {
      return (Long)RetryTime.getValue();
   }

   @Override
   public final long getMaxBatchSize() {
      return (Long)MaxBatchSize.getValue();
   }

   @Override
   public final long getMaxBundleSize() {
      return (Long)MaxBundleSize.getValue();
   }

   @Override
   public final long getMaxBundles() {
      return (Long)MaxBundles.getValue();
   }

   @Override
   public final long getMaxEventsPerBundle() {
      return (Long)MaxEventsPerBundle.getValue();
   }

   @Override
   public final long getUploadInterval() {
      return (Long)UploadInterval.getValue();
   }

   @Override
   public final long getRealtimeUploadInterval() {
      return (Long)RealtimeUploadInterval.getValue();
   }

   @Override
   public final long getInitialUploadDelayTime() {
      return (Long)InitialUploadDelayTime.getValue();
   }

   @Override
   public final long getUploadMinimumDelay() {
      return (Long)UploadMinimumDelay.getValue();
   }

   @Override
   public final long getMaxQueueTime() {
      // The default of 2419200000 only fits because the return type is long.
      return (Long)MaxQueueTime.getValue();
   }

   @Override
   public final long getUploadBackoffPeriod() {
      return (Long)UploadBackoffPeriod.getValue();
   }

   @Override
   public final long getRefreshBlacklistedConfigInterval() {
      return (Long)RefreshBlacklistedConfigInterval.getValue();
   }

   @Override
   public final long getUploadWindowInterval() {
      return (Long)UploadWindowInterval.getValue();
   }

   @Override
   public final long getMonitoringSamplePeriod() {
      return (Long)MonitoringSamplePeriod.getValue();
   }

   @Override
   public final long getMaxBundlesPerIteration() {
      return (Long)MaxBundlesPerIteration.getValue();
   }

   @Override
   public final long getMaxCurrencyTracked() {
      return (Long)MaxCurrencyTracked.getValue();
   }

   @Override
   public final long getMaxEventParameterValueLength() {
      return (Long)MaxEventParameterValueLength.getValue();
   }

   @Override
   public final long getIdleDisconnectMillis() {
      // The default here is 5000 milliseconds.
      return (Long)IdleDisconnectMillis.getValue();
   }

   @Override
   public final long getAlarmManagerMinimumInterval() {
      return (Long)AlarmManagerMinimumInterval.getValue();
   }
}
