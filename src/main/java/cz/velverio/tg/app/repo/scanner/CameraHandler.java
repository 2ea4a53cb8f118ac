package cz.velverio.tg.app.repo.scanner;

import cz.velverio.tg.app.utils.ImageMetadata;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.nio.ByteBuffer;

/**
 * processFrame returns a Completable, which carries no value, so frame results arrive only through
 * observeFrames.
 */
public abstract class CameraHandler {

    /**
     * Process video frame described by the specified image metadata.
     */
    public abstract Completable processFrame(ByteBuffer byteBuffer, ImageMetadata imageMetadata);

    /** Indicates whether this handler is running. */
    public abstract boolean isRunning();

    /** Observe the results of frame processing. */
    public abstract Flowable observeFrames();

}
