// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: receives the codes a RemoteView found.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
