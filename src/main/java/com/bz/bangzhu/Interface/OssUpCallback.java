/*
 * Callbacks that report a path when an image or video succeeds, and progress as currentSize out of
 * totalSize.
 */
package com.bz.bangzhu.Interface;

public interface OssUpCallback {
    void successImg(String path);
    void successVideo(String path);
    void inProgress(long currentSize, long totalSize);
}
