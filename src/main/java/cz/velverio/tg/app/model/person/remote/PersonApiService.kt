/*
 * Retrofit declaration of the person endpoints; each call emits the whole Retrofit Response, so
 * the status and error body reach the caller unparsed.
 */
package cz.velverio.tg.app.model.person.remote

import cz.velverio.tg.app.model.Person

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface PersonApiService {
    // get persons that have some authentication code other than loginName & password
    @Headers("X-Query: patrolPin=is=notnull or loginCardTagId=is=notnull or attendanceCardTagId=is=notnull or email=is=notnull or voicePhoneNumber=is=notnull or smsPhoneNumber=is=notnull")
    @GET("/api/persons")
    fun list(): Observable<Response<List<Person>>>

    /**
     * Fetches a single person, with the id substituted into the path.
     */
    @GET("/api/persons/{personId}")
    fun get(@Path("personId") personId: Long): Observable<Response<Person>>
}
