// Stand-in for ML Kit's text recognition (play-services-mlkit-text-recognition-common needs Google Play
// services' module or native code that can't run here): only what this app calls.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);

    /** Nothing to release: the stand-in holds no model. */
    default void close() {
    }
}
