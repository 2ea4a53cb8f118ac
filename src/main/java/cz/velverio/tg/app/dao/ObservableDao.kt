package cz.velverio.tg.app.dao

import cz.velverio.tg.app.model.MyModel

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Base class for DAOs that can provide observables as the source of the data, i.e. ready-to-use
 * domain-level observables.
 *
 * Extend this class if you want to provide method in the DAO that that will return Observable
 * because someone else will observe its contents and react to them (probably to their changes).
 */
abstract class ObservableDao<T : MyModel<T>> {
    /**
     * Change signal. Every emission re-runs the queries observed through querySource(), so the
     * observers get the tracked data as well as updates every time when something changes.
     */
    private val subject = BehaviorSubject.createDefault(Unit)

    /**
     * Enables observing the specified query.
     *
     * The query itself is executed every time when someone observes its result or when someone
     * changes the underlying data.
     */
    private fun querySource(query: () -> List<T>): Observable<List<T>> {
        // createDefault gives every new subscriber a value at once. So each query runs on
        // subscribe and again after each change signal.
        return subject
            .subscribeOn(Schedulers.io())
            .switchMapSingle{
                toSingle(query)
            }.doOnNext{

            }
    }

    /**
     * Enables actions performed on a database that result in a change in the data set that is
     * reported through Single<T>.
     *
     * This should be employed for all UPDATE and DELETE commands executed on the database that
     * should result in immediate update in all observers.
     */
    protected fun performSingle(action: () -> T): Single<T> {
        return toSingle {
            action()
        }.doOnSuccess {
            // Signals only on success, so a failed action leaves observers on their last result.
            // Outside an open transaction toSingle commits first, so observers re-query committed
            // data.
            subject.onNext(Unit)
        }
    }

    /**
     * Enables actions performed on a database that result in a change in the data set that is
     * reported through Single<List<T>>.
     *
     * This should be employed for all UPDATE and DELETE commands executed on the database that
     * should result in immediate update in all observers.
     */
    protected fun performListSingle(action: () -> List<T>): Single<List<T>> {
        return toSingle {
            action()
        }.doOnSuccess {
            subject.onNext(Unit)
        }
    }

    /**
     * Deletes the specified model and reports the result through Single<T>.
     *
     * Note: This operation is asynchronous, to complete it one or more subscriptions are necessary.
     */
    fun deleteAsync(model: T): Single<T> {
        // Lazy: nothing is deleted until subscribed, and each extra subscription deletes again and
        // sends another signal.
        return toSingle {
            model.delete()
            model
        }.doOnSuccess {
            subject.onNext(Unit)
        }
    }

    /**
     * Creates the specified model and reports the result through Single<T>.
     *
     * Note: This operation is asynchronous, to complete it one or more subscriptions are necessary.
     */
    fun createAsync(model: T): Single<T> {
        return toSingle {
            model.create()
            model
        }.doOnSuccess {
            subject.onNext(Unit)
        }
    }

    /**
     * Like [createAsync] but allows the calling ObservableDao to apply a change on the specified model.
     */
    fun createAsyncWith(model: T, block: (T) -> Unit): Single<T> {
        // block runs before create() inside the same toSingle call, so its changes are written
        // with the model.
        return toSingle {
            block(model)
            model.create()
            model
        }.doOnSuccess {
            subject.onNext(Unit)
        }
    }

    /**
     * Allows for simple creation of a "raw Flowable" that is backed by a standard object query on
     * the underlying data.
     *
     * Sample usage:
     * override fun observeAll(): Flowable<List<MyModel>> = queryFlowable {
     *     Select().from(MyModel::class.java).execute()
     * }
     */
    protected fun queryFlowable(query: () -> List<T>): Flowable<List<T>> {
        // LATEST keeps only the newest list for a slow subscriber and drops intermediate results.
        return querySource(query)
                .toFlowable(BackpressureStrategy.LATEST)
                .doOnNext{}
    }

    companion object {
        val TAG: String = ObservableDao::class.java.simpleName
    }

}
