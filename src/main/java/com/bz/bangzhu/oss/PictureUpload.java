package com.bz.bangzhu.oss;

import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.utils.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads a batch of local image files to OSS and reports each finished upload to one listener.
 * The success map and failure list are keyed by local path.
 */
public class PictureUpload {
    OSS oss;
    private static PictureUpload pictureUpload;
    Map<String, String> success = new HashMap<>();
    List<String> failure = new ArrayList<>();
    UploadListener uploadListener;
    /**
     * Holds the task handle of every upload started by the latest setDatas call.
     */
    List<OSSAsyncTask> ossAsyncTasks = new ArrayList<>();
    /**
     * 1-based count of the latest batch, the number its listener gets next; it grows by one after
     * each of that batch's success or failure callbacks.
     */
    int number;
    /**
     * Identifies the latest setDatas call; only its callbacks fill success and failure and move
     * number.
     */
    int batch;
    OSSCredentialProvider credetialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

    public PictureUpload() {
        String endpoint = "http://oss-cn-beijing.aliyuncs.com";
        final ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(20 * 1000); // 连接超时
        conf.setSocketTimeout(20 * 1000); // Socket超时
        // Up to 9 uploads run at once, and a failed request is retried up to 3 times, with
        // 20-second connect and socket timeouts.
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        oss = new OSSClient(BaseApplication.getInstance().getApplicationContext(), endpoint, credetialProvider, conf);
    }

    /**
     * Lazily creates one shared instance, so the batch state in its fields is shared by every
     * caller.
     */
    public static PictureUpload getInstance() {
        if (pictureUpload == null) {
            pictureUpload = new PictureUpload();
        }
        return pictureUpload;
    }

    //把上传的图片列表传过来
    public synchronized void setDatas(List<String> paths, final UploadListener listener) {
        Log.e("bangzhu", "开始上传");
        uploadListener = listener;
        final int currentBatch = ++batch;
        // Each batch counts its own results and reports to its own listener, so an earlier batch
        // still finishing neither moves this count nor reaches this listener.
        final int[] count = {1};
        // Resets all per-batch state, so results collected for an earlier batch are discarded.
        ossAsyncTasks.clear();
        number = 1;
        success.clear();
        failure.clear();
        for (final String path : paths) {

            File file = new File(path);
            // The key depends on the file hash and the current month, not on the path.
            final String objectKey = getObjectImageKey(path, "diary");
            ObjectMetadata objectMetadata = new ObjectMetadata();
            objectMetadata.addUserMetadata("filePath", file.getPath());
            objectMetadata.addUserMetadata("fileName", file.getName());
            objectMetadata.addUserMetadata("objectKey", objectKey);
            // This bucket name must stay identical to the one used for the URL in onSuccess.
            PutObjectRequest put = new PutObjectRequest("fujinbangzhu", objectKey, file.getPath());
            // 文件上传进度回调
            put.setProgressCallback((putObjectRequest, currentSize, totalSize) -> {
            });
            OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                    Log.e("bangzhu", "imgOSS = " + oss.presignPublicObjectURL("fujinbangzhu", objectKey));
                    String aliPath = oss.presignPublicObjectURL("fujinbangzhu", objectKey);
                    // On success the listener gets the public URL; on failure it gets the local
                    // path. The OSS threads take turns here, so the k-th finished upload reports k,
                    // and number == totalCount marks the last one.
                    synchronized (PictureUpload.this) {
                        if (currentBatch == batch) {
                            success.put(path, aliPath);
                            number++;
                        }
                        listener.onUploadComplete(aliPath, paths.size(), count[0]++);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                    Log.e("bangzhu", "number = " + number);
                    synchronized (PictureUpload.this) {
                        if (currentBatch == batch) {
                            failure.add(path);
                            number++;
                        }
                        listener.onUploadComplete(path, paths.size(), count[0]++);
                    }
                }
            });
            ossAsyncTasks.add(task);
        }
    }


    private String formAliPath(PutObjectRequest putObjectRequest) {
        return "http://" + /*bucketName*/ putObjectRequest.getBucketName() + "." + "oss-cn-beijing.aliyuncs.com/" + /*objectKey*/ putObjectRequest.getObjectKey();
    }


    /**
     * Builds "image/<url>/<yyyyMM>/<hash>.jpg". The same hash in the same month gives the same
     * key, and ".jpg" is used for every file.
     */
    private static String getObjectImageKey(String path,String url) {
        String fileMd5 = HashUtil.getMD5String(new File(path));
        String dateString = getDateString();
        return String.format("image/"+url+"/%s/%s.jpg", dateString, fileMd5);
    }

    private static String getDateString() {
        // Six digits: the four-digit year followed by the two-digit month.
        return DateFormat.format("yyyyMM", new Date()).toString();
    }
}
