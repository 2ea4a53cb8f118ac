package cz.velverio.tg.app.utils;

/**
 * Holds the state used to detect a frozen upload queue.
 */
public class FrozenQueueDetector {
    /**
     * Fields start cleared and nothing here updates them, so callers own all changes.
     */
    public boolean frozen = false;
    public int count = 0;
}
