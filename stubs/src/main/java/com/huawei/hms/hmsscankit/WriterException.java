// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: a code image could not be made.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
