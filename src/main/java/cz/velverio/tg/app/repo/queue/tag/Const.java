package cz.velverio.tg.app.repo.queue.tag;

import cz.velverio.queue.repo.queue.WaitingTag;

/**
 * Constants for queue tags.
 */
public final class Const {
    /**
     * Creates WaitingTag for location queue, valid for 30 seconds.
     */
    public static WaitingTag createLocation() {
        // Absolute epoch-millisecond deadline: now plus 30 * 1000 = 30000 ms, recomputed on every
        // call.
        long validUntil = System.currentTimeMillis() + (30 * 1000);
        return new WaitingTag(0, 0, LOCATION, validUntil);
    }

    public static final String LOCATION = "location";

    private Const() {
    }

    public static final Const INSTANCE = new Const();
}
