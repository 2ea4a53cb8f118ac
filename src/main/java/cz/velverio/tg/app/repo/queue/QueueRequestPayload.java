package cz.velverio.tg.app.repo.queue;

import cz.velverio.queue.repo.BaseRequestPayload;

/**
 * QueueRequestPayload is a {@link BaseRequestPayload} used for supplying a queued API call with
 * its data.
 */
public abstract class QueueRequestPayload extends BaseRequestPayload {
}
