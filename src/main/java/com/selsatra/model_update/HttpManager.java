/*
 * Defines the download contract of the update module: one download call taking a URL, path and
 * file name, reporting through FileCallback's start, progress, finished-file and error hooks. It
 * extends Serializable so implementations can be serialized.
 */
package com.selsatra.model_update;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

/** 网络请求管理类 */
public interface HttpManager extends Serializable {

  /** 下载文件 */
  void download(
      @NonNull String url,
      @NonNull String path,
      @NonNull String fileName,
      @NonNull FileCallback callback);

  interface Callback {}

  interface FileCallback {

    /** 下载前 */
    void onStart();

    /** 下载进度 */
    void onProgress(float progress, long total);

    /** 下载完成 */
    void onDownloaded(File file);

    /** 下载错误 */
    void onError(String msg);
  }
}
