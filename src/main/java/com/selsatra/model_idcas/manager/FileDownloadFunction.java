/*
 * Saves an HTTP response body to a fixed file path and emits the file, for use as an RxJava
 * flatMap step after a download call. If a file already exists at that path, it is emitted at once
 * and the body is never read. Otherwise the bytes are copied in 4096-byte chunks. On an
 * IOException the partial file is deleted and the error is emitted instead of the file.
 */
package com.selsatra.model_idcas.manager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

class FileDownloadFunction implements Function<ResponseBody, Observable<File>> {

    private final String filePath;

    FileDownloadFunction(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Observable<File> apply(ResponseBody responseBody) throws Exception {
        File file = new File(filePath);
        if (file.exists()) return Observable.just(file);
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = responseBody.byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return Observable.just(file);
        } catch (IOException e) {
            // Deleting the half-written file keeps it from passing the exists check on a later
            // call and being emitted as a finished download.
            file.delete();
            return Observable.error(e);
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }
}
