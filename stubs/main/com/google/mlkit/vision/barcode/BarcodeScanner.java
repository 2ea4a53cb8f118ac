// Stand-in for ML Kit's barcode scanner (play-services-mlkit-barcode-scanning needs Google Play services'
// module or native code that can't run here): only what this app calls.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner {
    /** The barcodes found in the image (none when there is none). */
    Task<List<Barcode>> process(InputImage image);
}
