package cz.velverio.tg.app.dao;

import io.reactivex.Single;

/**
 * Lookups use the server-assigned long id; both calls return their result asynchronously.
 */
public interface ServerModelDao<T> {
    Single save(T model);
    Single loadByServerId(long serverId);
}
