/*
 * Bridges a callback-style report request to a suspended coroutine. Each outcome is logged with
 * the request uid and wrapped as a Result4 value before the continuation is resumed.
 */
package sg.cymeza.voicechat;

import java.util.Map;


import sg.evreria.proto.lite.ProtoException;

/**
 * 用户举报请求的回调，将结果传给挂起的协程
 */
public final class UserReportCallback implements ImpeachUtil.ImpeachCallback {
    public final ImpeachBean request;
    public final kotlinx.coroutines.CancellableContinuation<Result4<ImpeachRemoteResult>> continuation;

    /**
     * @param request 此次上报的请求实体
     * @param continuation 上报请求结束后，用于传递处理结果的挂起协程回调
     */
    public UserReportCallback(ImpeachBean request, kotlinx.coroutines.CancellableContinuation<Result4<ImpeachRemoteResult>> continuation) {
        this.request = request;
        this.continuation = continuation;
    }

    /**
     * 上报请求成功后的回调
     *
     * @param data 返回信息集合
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Map data) {
        AppLog.info("UserReportRepository", "impeachThisUser() onSuccess uid:" + request.uid + ", data:" + data);
        // A null map fails the instanceof check, so the result is built from an empty map instead.
        Map safeData = (data instanceof Map) ? data : kotlin.collections.MapsKt.emptyMap();

        Result4.Success<ImpeachRemoteResult> success = new Result4.Success<>(new ImpeachRemoteResult(safeData));
        kotlinx.coroutines.CancellableContinuation<Result4<ImpeachRemoteResult>> continuation = this.continuation;
        // Only an active continuation is resumed, so an outcome that arrives after cancellation or
        // after an earlier resume is dropped.
        if (continuation.isActive()) {
            continuation.resumeWith(success);
        }
    }

    /**
     * 上报请求失败后的回调
     *
     * @param statusCode 错误码
     */
    @Override
    public void onError(int statusCode) {
        AppLog.error("UserReportRepository", "impeachThisUser() onFailure uid:" + request.uid + ", error:" + statusCode);
        // The status code travels as a Result4.Error value through a normal resume, not as a
        // thrown exception, so the awaiting code must inspect the result.
        Result4.Error res = new Result4.Error(new ProtoException.ResError(statusCode));

        kotlinx.coroutines.CancellableContinuation<Result4<ImpeachRemoteResult>> continuation = this.continuation;
        if (continuation.isActive()) {
            continuation.resumeWith(res);
        }
    }

}
