/*
 * Packs a frame described by SccVideoFormat into one buffer, a full luma block followed by
 * interleaved chroma, and saves it as a JPEG snapshot. saveSnapshot prepares the folder and file,
 * calls convertToI420, gives the buffer to YuvImage as NV21 and compresses it at quality 100 into
 * the file.
 */
package com.selsatra.biz_tq_video.utils;

import app.text.TextBuilders;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tb.sccengine.scc.dataformat.SccVideoFormat;

public class YUVUtils {

    public static byte[] convertToI420(byte[] data, int size, SccVideoFormat videoFormat) {
        byte[] result = new byte[size];
        //先复制Y分量
        int length = videoFormat.width * videoFormat.height;
        System.arraycopy(data, videoFormat.offset[0], result, 0, length);
        //再把两个色度平面逐点交错写入Y分量之后
        for (int i = 0; i < videoFormat.height / 2; i++) {
            for (int j = 0; j < videoFormat.width / 2; j++) {
                // Row i of the interleaved area starts at length + i*width, and each pair holds
                // the sample from offset[2] and then the one from offset[1]; e.g. width 4, i=1,
                // j=1 writes indexes length+6 and length+7. Both reads step rows by stride[2].
                result[length + (i * 2) * videoFormat.width / 2 + j * 2] = data[videoFormat.offset[2] + i * videoFormat.stride[2] + j];
                result[length + (i * 2) * videoFormat.width / 2 + j * 2 + 1] = data[videoFormat.offset[1] + i * videoFormat.stride[2] + j];
            }
        }

        return result;
    }

    public static void saveSnapshot(String prefix, byte[] byteArray, int len, SccVideoFormat videoFormat) {
        File folder = new File(prefix);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The file name is fixed, so each call replaces the previous snapshot in that folder.
        File file = new File(TextBuilders.concatTwoStrings(prefix, "/test_snpashot.jpg"));
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] i420 = convertToI420(byteArray, len, videoFormat);
                YuvImage image = new YuvImage(i420, ImageFormat.NV21, videoFormat.width, videoFormat.height, null);
                //compressToJpeg(矩形区域, 压缩率0-100, 输出到的流)
                image.compressToJpeg(new Rect(0, 0, videoFormat.width, videoFormat.height),100, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // IO failures are only printed, so the caller gets no signal that nothing was written.
            e.printStackTrace();
        }
    }
}
