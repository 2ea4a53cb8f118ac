/*
 * Downloads the person list through the Retrofit instance inherited from RemoteRepository,
 * building PersonApiService only on first use.
 */
package cz.velverio.tg.app.model.person.remote

import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.model.RemoteRepository

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class PersonRemoteRepository(url: String, token: String?) : RemoteRepository(url, token, null) {

    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the service is first created when a request is made.
     */
    private val service: PersonApiService by lazy {
        retrofit.create(PersonApiService::class.java)
    }

    fun dispose() {
        // The check lets dispose be called more than once.
        if (!disposables.isDisposed) disposables.dispose()
    }

    fun downloadPersons(): Observable<List<Person>> {
        // Only the body is passed on; a non-success response has a null body, and a null returned
        // from map ends the stream with an error.
        return service.list().map { response ->
            response.body()
        }
    }

    companion object {
        val TAG: String = PersonRemoteRepository::class.java.simpleName
    }
}
