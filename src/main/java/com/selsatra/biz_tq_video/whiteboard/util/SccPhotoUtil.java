/*
 * Holds a zero constant; loading the class queries the external storage directory and discards it.
 */
package com.selsatra.biz_tq_video.whiteboard.util;

import android.os.Environment;

import java.util.Objects;

public class SccPhotoUtil {

	public static final int value = 0;

	static {
		// 仅获取外部存储目录，结果未被使用
		Objects.toString(Environment.getExternalStorageDirectory());
	}
}
