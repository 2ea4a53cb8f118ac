/*
 * Passes both codes unchanged to DefaultResponsePayload, so success means the status equals the
 * expected code.
 */
package cz.velverio.queue.repo;

/**
 * Payload odezvy pro zmrazenou frontu.
 */
public final class FrozenQueueResponsePayload extends DefaultResponsePayload {

    public FrozenQueueResponsePayload(int statusCode, int expectedHttpCode) {
        super(statusCode, expectedHttpCode);
    }

}
