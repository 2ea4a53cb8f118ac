/*
 * Contract for ActiveAndroid model DAOs: save writes the model on the RxJava io scheduler only
 * once subscribed, then emits it; implementers supply getByServerId.
 */
package cz.velverio.tg.app.dao;

import com.activeandroid.Model;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public interface ServerModelDao<T extends Model> {
    default Single<T> save(T model) {
        return Single.fromCallable(() -> {
            model.save();
            return model;
        }).subscribeOn(Schedulers.io());
    }
    Single<List<T>> getByServerId(long serverId);
}
