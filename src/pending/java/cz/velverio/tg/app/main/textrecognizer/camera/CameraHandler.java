/*
 * Abstract camera contract: a Flowable of Boolean per frame, a Completable step that processes a
 * buffer with Firebase vision metadata, and a running flag.
 */
package cz.velverio.tg.app.main.textrecognizer.camera;

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.nio.ByteBuffer;

public abstract class CameraHandler {
    public abstract Flowable<Boolean> getFrames();
    public abstract Completable processImage(ByteBuffer image, FirebaseVisionImageMetadata metadata);
    public abstract boolean isRunning();
}
