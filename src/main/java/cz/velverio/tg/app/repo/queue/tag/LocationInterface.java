package cz.velverio.tg.app.repo.queue.tag;

import cz.velverio.tg.app.repo.queue.payload.LocationPayload;

/**
 * Queue type for location queue.
 */
public interface LocationInterface {

    /**
     * This method sends current geo-location to server.
     * @param payload Body of the request.
     */
    void location(LocationPayload payload);
}
