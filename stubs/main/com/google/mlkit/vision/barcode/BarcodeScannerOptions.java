// Stand-in for ML Kit's barcode scanner (play-services-mlkit-barcode-scanning needs Google Play services'
// module or native code that can't run here): the options, only what this app calls.
package com.google.mlkit.vision.barcode;

/** The barcode formats to look for, as ML Kit's Barcode.FORMAT_* bits (0: all formats). */
public class BarcodeScannerOptions {
    final int formats;

    BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) formats |= f;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
