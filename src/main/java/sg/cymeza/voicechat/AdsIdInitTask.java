/*
 * Runs one of two background jobs, picked by the constructor argument. Zero fetches the
 * advertising id through Google Play services and stores it in AdvertisingIdHolder unless one is
 * already set. Any other value prunes the show_gift cache folder against the current gift list.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.gift.VGiftInfoBean;

public final class AdsIdInitTask implements Runnable {
    public final int taskType;

    public AdsIdInitTask(int i) {
        this.taskType = i;
    }

    @Override
    public final void run() {
        File child;
        if (this.taskType != 0) {
            // drops cached show-gift files and the folders of gifts that are no longer listed
            SparseArray<VGiftInfoBean> allGifts = GiftUtils.getAllGifts(false);
            if (allGifts != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < allGifts.size(); i++) {
                    VGiftInfoBean vGiftInfoBean = allGifts.valueAt(i);
                    // Only gifts with a non-empty showUrl count as listed; if none qualify, the
                    // cache folder is left untouched.
                    if (vGiftInfoBean != null && !TextUtils.isEmpty(vGiftInfoBean.showUrl)) {
                        arrayList.add(vGiftInfoBean);
                    }
                }
                if (!FirebaseReporter.isEmptyCollection(arrayList) && (child = new File(AppContext2.get().getCacheDir(), "show_gift")).exists()) {
                    File[] listFiles = child.listFiles();
                    if (!FirebaseReporter.isEmptyArray(listFiles)) {
                        int length = listFiles.length;
                        for (int i2 = 0; i2 < length; i2++) {
                            File file = listFiles[i2];
                            // Plain files directly under show_gift are always deleted, whatever
                            // their name.
                            if (file.isFile()) {
                                file.delete();
                            } else if (file.isDirectory()) {
                                // A folder is kept only if its name equals the decimal type id of
                                // a listed gift, e.g. folder 105 survives while a gift with
                                // vGiftTypeId 105 and a showUrl exists; when the iterator runs out
                                // without a match, the folder is removed with its contents.
                                Iterator it = arrayList.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        if (file.getName().equals(String.valueOf(((VGiftInfoBean) it.next()).vGiftTypeId))) {
                                            break;
                                        }
                                    } else {
                                        FileUtils.deleteRecursively(file);
                                        break;
                                    }
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // reads the advertising id once, if it is not known yet
        Application application = AppGlobals.appContext;
        // An id that is already set skips the lookup, so repeated runs make at most one successful
        // call.
        if (TextUtils.isEmpty(AdvertisingIdHolder.advertisingId)) {
            String message = "read advertising id failed";
            try {
                // getAdvertisingIdInfo blocks on a service call and must not run on the main
                // thread.
                String adId = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
                YYLog.info("AdsIdInitTask", "adInfo:" + adId);
                AdvertisingIdHolder.setAdvertisingId(adId);
            } catch (Exception e) {
                LogFacade.error("AdsIdInitTask", message, e);
            } catch (Throwable th) {
                message = "### read advertising id failed";
                LogFacade.error("AdsIdInitTask", message, th);
            }
        }
    }
}
