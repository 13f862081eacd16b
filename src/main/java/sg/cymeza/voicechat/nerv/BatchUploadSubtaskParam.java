/*
 * Holds the settings of one batch-upload subtask: a business-info map, URL, path, service type,
 * extension map, export-with-upload flag, estimated size and export-wait timeout. The constructor
 * stores each argument as given with no checks. The getters hand back the same values, and
 * toString renders every field for logs.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

/**
 * The fields are final but package-private, so code in the same package can read them without the
 * getters.
 */
public final class BatchUploadSubtaskParam {
    /**
     * 子任务业务层信息 见BatchUploadSubtaskBusinessInfoKey
     */
    final HashMap<BatchUploadSubtaskBusinessInfoKey, String> mBusinessInfos;

    /**
     * 资源Url
     */
    final String mUrl;

    /**
     * 资源路径
     */
    final String mPath;

    /**
     * 资源类型
     */
    final int mServiceType;

    /**
     * 扩展参数
     */
    final HashMap<Integer, String> mExtendMap;

    /**
     * 是否边导出边上传
     */
    final boolean mExportWithUpload;

    /**
     * 预估资源大小
     */
    final long mEstimateSize;

    /**
     * 等待导出的超时时间（秒）
     */
    final int mTimeoutSecForWaitingExport;

    /**
     * 构造函数
     */
    public BatchUploadSubtaskParam(HashMap<BatchUploadSubtaskBusinessInfoKey, String> businessInfos, String url, String path, int serviceType, HashMap<Integer, String> extendMap, boolean exportWithUpload, long estimateSize, int timeoutSecForWaitingExport) {
        // Both maps are kept by reference, not copied, so later changes the caller makes to them
        // show through getBusinessInfos and getExtendMap. A null is accepted for any object
        // argument.
        this.mBusinessInfos = businessInfos;
        this.mUrl = url;
        this.mPath = path;
        this.mServiceType = serviceType;
        this.mExtendMap = extendMap;
        this.mExportWithUpload = exportWithUpload;
        this.mEstimateSize = estimateSize;
        this.mTimeoutSecForWaitingExport = timeoutSecForWaitingExport;
    }

    public HashMap<BatchUploadSubtaskBusinessInfoKey, String> getBusinessInfos() {
        return mBusinessInfos;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPath() {
        return mPath;
    }

    public int getServiceType() {
        return mServiceType;
    }

    public HashMap<Integer, String> getExtendMap() {
        return mExtendMap;
    }

    public boolean getExportWithUpload() {
        return mExportWithUpload;
    }

    public long getEstimateSize() {
        return mEstimateSize;
    }

    public int getTimeoutSecForWaitingExport() {
        return mTimeoutSecForWaitingExport;
    }

    @Override
    public String toString() {
        // The maps print through HashMap.toString, so a business-info map with one entry shows as
        // {IMO_IM_UPLOAD_URL_KEY=...}. Null fields print as "null".
        final StringBuilder builder = new StringBuilder("BatchUploadSubtaskParam{");
        builder.append("mBusinessInfos=").append(mBusinessInfos).append(",");
        builder.append("mUrl=").append(mUrl).append(",");
        builder.append("mPath=").append(mPath).append(",");
        builder.append("mServiceType=").append(mServiceType).append(",");
        builder.append("mExtendMap=").append(mExtendMap).append(",");
        builder.append("mExportWithUpload=").append(mExportWithUpload).append(",");
        builder.append("mEstimateSize=").append(mEstimateSize).append(",");
        builder.append("mTimeoutSecForWaitingExport=").append(mTimeoutSecForWaitingExport);
        builder.append("}");
        return builder.toString();
    }
}
