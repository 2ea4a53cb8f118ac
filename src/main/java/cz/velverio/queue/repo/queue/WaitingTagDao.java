/*
 * Declares waiting-tag storage: insert returning an id, delete, and lookups by id or name.
 */
package cz.velverio.queue.repo.queue;

import java.util.List;

public interface WaitingTagDao {

    long insert(WaitingTag tag);

    void delete(WaitingTag tag);

    WaitingTag findById(long id);

    List<WaitingTagWithQueueItem> findByName(String name);

}
