/*
 * Uploads a local file to an OSS bucket and passes the outcome to an OssUpCallback. Each public
 * upload method first builds an object key from the media kind, the caller's url segment, the
 * current year and month and the file's MD5 string, then hands the key and path to upload, which
 * sends the file asynchronously. On success the callback gets a public URL for that key; on
 * failure it gets null through the same successImg method. Every call to getOSSClient builds a new
 * client, so uploads share no client state.
 */
package com.bz.bangzhu.utils;

import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bz.bangzhu.Interface.OssUpCallback;
import com.bz.bangzhu.base.BaseApplication;

import java.io.File;
import java.util.Date;

public class OssUploadHelper {

    /**
     * Builds a new client from the application context, a fixed endpoint and plain-text key
     * credentials each time it is called.
     */
    private static OSS getOSSClient() {
        String endpoint = "http://oss-cn-beijing.aliyuncs.com";
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        return new OSSClient(BaseApplication.getInstance().getApplicationContext(), endpoint, credentialProvider);
    }

    /**
     * The key ends in the month and the MD5 string, so the same file uploaded twice in one month
     * with the same url gets the same key and writes the same object.
     */
    private static void upload(final String fileKey, String uploadFilePath, OssUpCallback ossUpCallback) {
        final String testBucket = "fujinbangzhu";
        PutObjectRequest put = new PutObjectRequest(testBucket, fileKey, uploadFilePath);

        // The progress callback is registered but does nothing with the sizes.
        put.setProgressCallback((request, currentSize, totalSize) -> {
        });
        // asyncPutObject returns at once, so upload returns before the file is sent; the outcome
        // arrives later on onSuccess or onFailure.
        getOSSClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("bangzhu", "urlsssss = " + getOSSClient().presignPublicObjectURL(testBucket, fileKey));
                // The URL is built from the bucket and key alone, so a new client computes it here
                // instead of reading it from result.
                ossUpCallback.successImg(getOSSClient().presignPublicObjectURL(testBucket, fileKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 服务端错误时 clientException 为 null
                Log.e("bangzhu", "urleeeeeeee = " + (clientException != null ? clientException.getMessage()
                        : (serviceException != null ? serviceException.getMessage() : null)));
                // Failure uses the same successImg method with null, so callers can tell success
                // from failure only by checking for null.
                ossUpCallback.successImg(null);
            }
        });
    }

    public static void uploadImage(String uploadImagePath, String url, OssUpCallback ossUpCallback) {
        String imageKey = getObjectImageKey(uploadImagePath, url);
        upload(imageKey, uploadImagePath, ossUpCallback);
    }

    /**
     * Portrait keys use the same image/ prefix and .jpg suffix as uploadImage, so a portrait and
     * an image with identical content and url share one key.
     */
    public static void uploadPortrait(String uploadPortraitPath, String url, OssUpCallback ossUpCallback) {
        String portraitKey = getObjectPortraitKey(uploadPortraitPath, url);
        upload(portraitKey, uploadPortraitPath, ossUpCallback);
    }

    public static void uploadAudio(String uploadAudioPath, String url, OssUpCallback ossUpCallback) {
        String audioKey = getObjectAudioKey(uploadAudioPath, url);
        upload(audioKey, uploadAudioPath, ossUpCallback);
    }

    public static void uploadVideo(String uploadVideoPath, String url, OssUpCallback ossUpCallback) {
        String videoKey = getObjectVideoKey(uploadVideoPath, url);
        upload(videoKey, uploadVideoPath, ossUpCallback);
    }

    private static String getDateString() {
        // The yyyyMM pattern gives a six-digit year-month segment, so keys are grouped by the
        // month of upload.
        return DateFormat.format("yyyyMM", new Date()).toString();
    }

    private static String getObjectImageKey(String uploadFilePath, String url) {
        File file = new File(uploadFilePath);
        String md5 = HashUtil.getMD5String(file);
        String dateString = getDateString();
        // url is spliced into the format pattern itself, so any % in it is parsed by
        // String.format; the first %s takes the date and the second the MD5, giving
        // image/<url>/<yyyyMM>/<md5>.jpg.
        String objectKey = "image/"+url+"/%s/%s.jpg";
        return String.format(objectKey, dateString, md5);
    }

    private static String getObjectPortraitKey(String uploadFilePath, String url) {
        File file = new File(uploadFilePath);
        String md5 = HashUtil.getMD5String(file);
        String dateString = getDateString();
        String objectKey = "image/"+url+"/%s/%s.jpg";
        return String.format(objectKey, dateString, md5);
    }

    private static String getObjectAudioKey(String uploadFilePath, String url) {
        File file = new File(uploadFilePath);
        String md5 = HashUtil.getMD5String(file);
        String dateString = getDateString();
        // Audio keys always end in .mp3, and video keys always end in .mp4, whatever the source
        // file's extension.
        String objectKey = "audio/"+url+"/%s/%s.mp3";
        return String.format(objectKey, dateString, md5);
    }

    private static String getObjectVideoKey(String uploadFilePath, String url) {
        File file = new File(uploadFilePath);
        String md5 = HashUtil.getMD5String(file);
        String dateString = getDateString();
        String objectKey = "video/"+url+"/%s/%s.mp4";
        return String.format(objectKey, dateString, md5);
    }
}
