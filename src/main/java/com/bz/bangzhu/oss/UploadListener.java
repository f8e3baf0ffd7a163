/*
 * Callback for each finished upload, with the batch size and a 1-based completion count.
 */
package com.bz.bangzhu.oss;

public interface UploadListener {
     void onUploadComplete(String path, int totalCount, int number);
}
