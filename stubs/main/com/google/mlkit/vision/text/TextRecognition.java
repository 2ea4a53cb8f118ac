// Stand-in for ML Kit's text recognition (play-services-mlkit-text-recognition-common needs Google Play
// services' module or native code that can't run here, and no served package reads text in images): the
// recogniser answers with the text in front of the camera, which the test sets in [seenText].
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public class TextRecognition {
    /** What the camera sees: the text every image is read as. */
    public static volatile String seenText = "";

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return image -> Tasks.forResult(new Text(seenText));
    }
}
