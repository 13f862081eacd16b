package com.yy.sdk.statistics;

import android.os.IInterface;

/** Binder interface of the statistics module in YYService, preloaded at startup. */
public interface StatisticsService extends IInterface {
}
