/*
 * Keeps one shared chain of image uploaders and sends each upload to the head of that chain. The
 * constructor reads a stored strategy number, maps it to a Strategy and builds the matching chain;
 * setStrategy can rebuild it later. Each link reaches the next only through setNextUploader, and
 * ImageUploader.report reads the current strategy from here for its statistics.
 */
package sg.dalvadex.live.imageuploader;

import android.content.Context;

import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;

public class ImageUploadManager {

    public static final String TAG = "ImageUploadManager";
    private static ImageUploadManager instance;
    private ImageUploader rootUploader;
    private Strategy mStrategy;

    private ImageUploadManager() {
        Context context = AppContext2.appContext;
        // A missing key yields 0, which selects HTTP.
        setStrategy(MMKVFactory.getPrefs("app_status").getInt("key_img_upload_type", 0));
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls build only one manager.
     */
    public static synchronized ImageUploadManager getInstance() {
        if (instance == null) {
            instance = new ImageUploadManager();
        }
        return instance;
    }

    /**
     * The NERV-named uploader runs first with HTTP as its next link; the HTTP-first strategy below
     * builds the reverse order.
     */
    private void setFileTransferStrategy() {
        ImageUploader fileUploader = new NervImageUploader();
        fileUploader.setNextUploader(new HttpImageUploader());
        this.rootUploader = fileUploader;
    }

    private void setHttpFollowedByFileTransferStrategy() {
        ImageUploader httpUploader = new HttpImageUploader();
        httpUploader.setNextUploader(new NervImageUploader());
        this.rootUploader = httpUploader;
    }

    private void setHttpStrategy() {
        this.rootUploader = new HttpImageUploader();
    }

    public Strategy getStrategy() {
        return mStrategy;
    }

    /**
     * The number is used as a position in values(), which matches each constant's value(); for
     * example 2 gives HTTP_FOLLOWED_BY_FILE_TRANSFER, while 7 is past the end and falls back to 0,
     * HTTP.
     */
    public void setStrategy(int strategyValue) {
        int value = strategyValue;
        if (value >= Strategy.values().length) value = 0;
        Strategy strategy = Strategy.values()[value];
        setStrategy(strategy);
    }

    /**
     * Replaces any previous chain; an upload call that already read the old head keeps using it.
     */
    public void setStrategy(Strategy strategy) {
        LogFacade.info(TAG, "strategy=" + strategy);
        this.mStrategy = strategy;
        switch (strategy) {
            case HTTP:
                setHttpStrategy();
                break;
            case FILE_TRANSFER:
                setFileTransferStrategy();
                break;
            case HTTP_FOLLOWED_BY_FILE_TRANSFER:
                setHttpFollowedByFileTransferStrategy();
                break;
        }
    }

    public void upload(ImageUploadRequest request) {
        // Read once into a local so the null check and the call use the same chain even if
        // setStrategy runs in between.
        ImageUploader rootUploader = this.rootUploader;
        if (rootUploader != null) {
            rootUploader.handleRequest(request);
        }
    }

    /**
     * 上传策略
     */
    public enum Strategy {

        /**
         * Http直接域名发送
         */
        HTTP(0),
        /**
         * Nerv发送
         */
        FILE_TRANSFER(1),

        /**
         * Http直接域名发送 失败后 Nerv发送
         */
        HTTP_FOLLOWED_BY_FILE_TRANSFER(2);

        private int value;

        Strategy(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

}
