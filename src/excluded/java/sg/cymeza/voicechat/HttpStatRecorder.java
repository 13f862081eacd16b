/*
 * Folds one HTTP request record into the per-key statistics of a StatCollector and decides when to
 * flush them. run builds a key from stat type, current network type and both IPs, finds or creates
 * the matching HttpStatUnit and bumps its counters. It then either flushes at once when the
 * collector is full or posts a single delayed flush. The collector's statUnits map, scheduled flag
 * and statTask are state shared with the flush.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.svcapi.stat.httpstat.HttpStatUnit;

public final class HttpStatRecorder implements Runnable {
	public final Context context;
	public final NetStatEntity request;
	public final StatCollector manager;

	public HttpStatRecorder(StatCollector statCollector, Context context, NetStatEntity request2) {
		this.manager = statCollector;
		this.context = context;
		this.request = request2;
	}

	@Override
	public final void run() {
		int netType = NetworkUtils.getNetworkType(this.context);
		NetStatEntity req = this.request;
		// IPs are widened as unsigned 32-bit values, so a clientIp of -1 appears as 4294967295 in
		// the key rather than a negative number.
		String key = req.statType + "_" + netType + "_" + (((long) req.clientIp) & 4294967295L) + "_" + (((long) req.serverIp) & 4294967295L);
		StatCollector manager2 = this.manager;
		HttpStatUnit unit = manager2.statUnits.get(key);
		if (unit == null) {
			unit = new HttpStatUnit();
			unit.uri = req.statType;
			unit.net = (byte) netType;
			unit.c_ip = req.clientIp;
			unit.s_ip = req.serverIp;
			manager2.statUnits.put(key, unit);
		}
		unit.c_total++;
		// Requests without a finished body count only as no-reply; finished ones go to one
		// duration bucket: up to 200, up to 500, up to 2000, or above, so a during of 350 lands in
		// mTotalB.
		if (!req.bodyReadFinish) {
			unit.c_total_noreply++;
		} else if (req.during <= 200) {
			unit.mTotalA.add(Integer.valueOf((int) req.during));
		} else if (req.during <= 500) {
			unit.mTotalB.add(Integer.valueOf((int) req.during));
		} else if (req.during <= 2000) {
			unit.mTotalC.add(Integer.valueOf((int) req.during));
		} else {
			unit.mTotalD.add(Integer.valueOf((int) req.during));
		}
		// The token success counter also needs isSecure, and the 200-with-token counter further
		// needs a finished body with status 200.
		if (req.hasUpdateToken) {
			unit.c_total_req_token++;
			if (req.isSecure) {
				unit.c_total_req_token_suc++;
				if (req.bodyReadFinish && req.statusCode == 200) {
					unit.c_reply_200_req_token++;
				}
			}
		}
		if (req.hasRetry) {
			unit.c_total_retry++;
			if (req.bodyReadFinish) {
				unit.c_total_retry_suc++;
			}
		}
		if (req.jsonProtoInvalid) {
			unit.c_invaild_reply++;
		}
		// Each failure code from 1000 to 1006 feeds its own counter, except that 1004 and 1005
		// share one; 1000 and 1006 also record a non-empty exception class name, and any other
		// code adds to no per-error counter.
		if (!req.bodyReadFinish) {
			int i = req.statusCode;
			if (i == 1006) {
				unit.c_noreply_readbody_err++;
				if (!TextUtils.isEmpty(req.exceptionClassName)) {
					unit.addNoReplyOtherCode(req.exceptionClassName);
				}
			} else if (i == 1001) {
				unit.c_noreply_dns_err++;
			} else if (i == 1002) {
				unit.c_noreply_connect_err++;
			} else if (i == 1003) {
				unit.c_noreply_ssl_err++;
			} else if (i == 1004 || i == 1005) {
				unit.c_noreply_token_err++;
			} else if (i == 1000) {
				unit.c_noreply_other_err++;
				if (!TextUtils.isEmpty(req.exceptionClassName)) {
					unit.addNoReplyOtherCode(req.exceptionClassName);
				}
			}
		} else {
			int i2 = req.statusCode;
			if (i2 == 200) {
				unit.c_reply_200++;
			} else {
				unit.addNot200ReplyCode(i2);
			}
			// Every finished request records its protocol error code, whatever its status.
			unit.addProtoReplyErrCode(req.protoErrCode);
		}
		unit.addHostName(req.hostName);
		// Five units, or 127 requests in one unit, trigger an immediate flush; a pending delayed
		// flush is removed first so it does not also fire later.
		if (manager2.statUnits.size() >= 5 || unit.c_total >= 127) {
			if (manager2.scheduled) {
				MainHandlerProvider.getOtherHandler().removeCallbacks(manager2.statTask);
			}
			StatCollector.flushStats(manager2);
			return;
		}
		// The scheduled flag keeps at most one delayed flush posted, set to run three minutes
		// after the record that raised the flag.
		if (!manager2.scheduled) {
			manager2.scheduled = true;
			MainHandlerProvider.getOtherHandler().postDelayed(manager2.statTask, TimeUnit.MINUTES.toMillis(3));
		}
	}
}
