/*
 * Uploads a local file to an OSS bucket and reports the object's public URL. The constructor only
 * stores the keys, endpoint and bucket. initOSSClient builds the client and must run before
 * beginupload, which starts an asynchronous put. Progress reaches ProgressCallback as a percentage
 * on the thread the SDK reports it on, while success is posted to the main thread.
 */
package com.td.c8hd.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.td.c8hd.net.ServerSetting;

/**
 * Uploads one local file to the OSS bucket. The upload runs in the background; success is
 * delivered on the main thread, so callbacks set right after beginupload are the ones used.
 */
public class OssService {
    private static final String TAG = "OssService";

    private Context context;
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;
    private String bucketName;
    private OSS oss;

    /**
     * Volatile because the SDK reads these on its own threads while the caller may set them from
     * the main thread; each read copies the field into a local first.
     */
    private volatile ProgressCallback progressCallback;
    private volatile SuccessCallback successCallback;

    public OssService(Context context, String accessKeyId, String accessKeySecret, String endpoint, String bucketName) {
        this.context = context;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    /**
     * Builds the client that beginupload uses, so it has to be called before any upload.
     */
    public void initOSSClient() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        // Connections and socket reads time out after 15 seconds, at most 5 requests run at once,
        // and a failed request is retried up to 2 times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // The application context keeps the client from holding on to an activity.
        // ServerSetting.url swaps the endpoint's scheme, host and port when the c8hd.server
        // property is set.
        oss = new OSSClient(context.getApplicationContext(), ServerSetting.url(endpoint), credentialProvider, conf);
    }

    /**
     * Puts localFilePath into the bucket as objectName. On success the SuccessCallback receives the
     * object's public URL.
     */
    public void beginupload(Context context, final String objectName, String localFilePath) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, localFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Read once, so a concurrent setter cannot clear it between the check and the
                // call.
                ProgressCallback callback = progressCallback;
                // A totalSize of 0 would give NaN or infinity. For example, 512 of 2048 bytes
                // reaches the callback as 25.0.
                if (callback != null && totalSize > 0) {
                    callback.onProgressCallback(currentSize * 100.0 / totalSize);
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String url = oss.presignPublicObjectURL(bucketName, objectName);
                // Posted to the main looper so that the callback may touch views. successCallback
                // is read when the post runs, so a callback set after the upload ends but before
                // that point still gets the URL.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SuccessCallback callback = successCallback;
                        if (callback != null) callback.onSuccessCallback(url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception or both may be present. A failure is only logged, and neither
                // callback is called.
                if (clientException != null) {
                    Log.e(TAG, "upload failed", clientException);
                }
                if (serviceException != null) {
                    Log.e(TAG, "upload failed: " + serviceException.getErrorCode() + " " + serviceException.getRawMessage());
                }
            }
        });
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    public interface ProgressCallback {
        void onProgressCallback(double progress);
    }

    public interface SuccessCallback {
        void onSuccessCallback(String s);
    }
}
