// Stand-in for ML Kit's Latin text recognition options (play-services-mlkit-text-recognition needs Google
// Play services' module or native code that can't run here): only what this app calls.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
