// Stand-in for Huawei Scan Kit (com.huawei.hms:scan), not served by the registry: colours, margin and logo of a generated code image.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.Color;

public class HmsBuildBitmapOption {

    public final int margin;
    public final int color;
    public final int backgroundColor;
    public final Bitmap logo;

    HmsBuildBitmapOption(int margin, int color, int backgroundColor, Bitmap logo) {
        this.margin = margin;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.logo = logo;
    }

    public static class Creator {

        private int margin = 1;
        private int color = Color.BLACK;
        private int backgroundColor = Color.WHITE;
        private Bitmap logo;

        /** Quiet zone around the code, in modules. */
        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** Logo drawn in the middle of the code. */
        public Creator setQRLogoBitmap(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(margin, color, backgroundColor, logo);
        }
    }
}
