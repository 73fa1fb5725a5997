// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: the native base map's read/write lock.
package com.baidu.platform.comjni.map.basemap;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A base map handle; readers and writers of the map take its lock.
 */
public class NABaseMap {

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public static ReadWriteLock getReadWriteLock(NABaseMap map) {
        return map.lock;
    }
}
