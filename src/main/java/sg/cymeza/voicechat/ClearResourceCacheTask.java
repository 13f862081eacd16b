/*
 * Clears the resource cache entry stored under one fixed key, through the provider obtained from
 * ServiceLocator2. The cache helper is fetched from its holder at construction, and getClass() in
 * run only makes a null helper fail with NullPointerException.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class ClearResourceCacheTask implements Runnable {
  public final DiskCacheHelper cacheManager;
  public final String cacheKey;

  public ClearResourceCacheTask() {
    this.cacheManager = DiskCacheHelper.DiskCacheHelperHolder.INSTANCE;
    this.cacheKey = "invalid_resource_cache";
  }

  @Override
  public final void run() {
    DiskCacheHelper diskCacheHelper = this.cacheManager;
    diskCacheHelper.getClass();
    String key = this.cacheKey;
    if (TextUtils.isEmpty(key)) {
      throw new NullPointerException("key cannot be null");
    }
    ServiceLocator2.get(ProviderHolder.class).getProvider().clearCache(key);
  }
}
