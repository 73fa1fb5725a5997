// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: options of a scan.
package com.huawei.hms.ml.scan;

/**
 * Scan options; the stand-in scan reads every kind of code, so there is nothing to choose.
 */
public class HmsScanAnalyzerOptions {

    HmsScanAnalyzerOptions() {
    }

    public static class Creator {

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
