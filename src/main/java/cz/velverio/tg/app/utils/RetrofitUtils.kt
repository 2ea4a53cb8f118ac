/*
 * Builds the Retrofit and OkHttp client stack and turns API calls into Result2 values. callApi and
 * callSafely map a fixed set of network and state exceptions to labelled Result2 errors.
 * createNetworkBuilder wires the auth interceptor, an optional rejection interceptor, a chain of
 * converters and the base URL taken from the credentials. getOnePageWithReturnType uses callApi to
 * fetch one page of a list, appends it to a shared list, updates a progress flow and returns a
 * (completed, isError) pair that tells the caller whether to request the next offset.
 */
package cz.velverio.tg.app.utils

import android.util.Log

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder

import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager
import cz.velverio.tg.common.Progress
import cz.velverio.tg.common.withAccessToken
import cz.velverio.tg.common.withPersonId
import cz.velverio.tg.common.prefs.Preferences

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import kotlinx.coroutines.flow.MutableStateFlow

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitUtils {

    private val TAG = RetrofitUtils::class.java.simpleName

    /**
     * Only the five listed exception types become Result2 errors, each wrapped in Error with a
     * short label, and IllegalStateException is reported as "Unauthorized"; any other exception,
     * such as cancellation or an HTTP error thrown by fetchPage, propagates to the caller.
     */
    suspend fun <T> callApi(function: suspend () -> T): Result2<T> {
        return try {
            return Result2.success(function.invoke())
        } catch (e: IllegalStateException) {
            Result2.error("Unauthorized", Error(e))
        } catch (e: UnknownHostException) {
            Result2.error("Unknown host", Error(e))
        } catch (e: SocketTimeoutException) {
            Result2.error("Socket timeout", Error(e))
        } catch (e: SocketException) {
            Result2.error("Socket", Error(e))
        } catch (e: SSLException) {
            Result2.error("SSL", Error(e))
        }
    }

    /**
     * Non-suspending twin of callApi with the same exception-to-label mapping, so a change to one
     * list should be mirrored in the other.
     */
    fun <T> callSafely(fn: () -> T): Result2<T> {
        return try {
            val response = fn()
            Result2.success(response)
        } catch (e: IllegalStateException) {
            Result2.error("Unauthorized", Error(e))
        } catch (e: UnknownHostException) {
            Result2.error("Unknown host", Error(e))
        } catch (e: SocketTimeoutException) {
            Result2.error("Socket timeout", Error(e))
        } catch (e: SocketException) {
            Result2.error("Socket", Error(e))
        } catch (e: SSLException) {
            Result2.error("SSL", Error(e))
        }
    }

    fun serverUrlInterceptor(preferences: Preferences): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            val url = preferences.getServerUrl().toHttpUrlOrNull()!!
            val modifiedUrl: HttpUrl = request.url.newBuilder()
                .scheme(url.scheme)
                .host(url.host)
                .build()
            chain.proceed(
                request.newBuilder()
                    .url(modifiedUrl)
                    .build()
            )
        }
    }

    /**
     * Credentials are resolved per request, so PreferenceNetworkCredentials picks up token, tenant
     * and person changes at once; the access token goes on every request while tenant and person
     * headers depend on the path and host checks below.
     */
    fun authInterceptor(networkCredentials: NetworkCredentials): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val (accessToken, tenantServerId, personServerId) = when (networkCredentials) {
                is ManualNetworkCredentials -> Triple(networkCredentials.token, networkCredentials.tenantServerId, networkCredentials.personServerId)
                is PreferenceNetworkCredentials -> Triple(networkCredentials.preferences.accessToken, networkCredentials.preferences.tenantServerId, networkCredentials.preferences.personServerId)
            }
            val request = chain.request()
            val requestPath = request.url.encodedPath

            val newRequestBuilder = request.newBuilder()
            newRequestBuilder.withAccessToken(accessToken)
            // Despite its name, tenantHeader being true suppresses the tenant headers: on the two
            // listed hosts, push-ack, periodic-confirmation and loneworker work-shift paths go out
            // without them, e.g. host staging.app.example with path
            // /api/mobile-devices/12/push-ack/ab-1 matches ackTest.
            val devAndQualTenants = arrayOf("staging.app.example", "portal.client.example")
            val ackTest = Regex("^/api/mobile-devices/\\d+/push-ack/[0-9a-zA-Z-]+$").matches(requestPath)
            val periodicConfirmationTest = Regex("^/api/mobile-devices/\\d+/periodic-confirmation/work-shift-definitions$").matches(requestPath)
            val loneworkerChangesTest = Regex("^/api/mobile-devices/\\d+/loneworker/work-shift-definitions$").matches(requestPath)
            val isAck = ackTest || periodicConfirmationTest || loneworkerChangesTest
            val tenantHeader = request.url.host in devAndQualTenants && isAck
            val isTenantsWS = requestPath.startsWith("/api/tenants")
            val isAlarmConfirmWS = Regex("^/api/mobile-device-alarms/\\d+$").matches(requestPath)
            // Tenant headers are also skipped for any /api/tenants path, for
            // /api/mobile-device-alarms/{id}, and when the tenant id is null, zero or negative.
            if (!tenantHeader && !isTenantsWS && !isAlarmConfirmWS &&
                (tenantServerId != null && tenantServerId > 0L)) {
                newRequestBuilder.header("X-Effective-Tenant-Id", tenantServerId.toString())
                newRequestBuilder.header("X-Subtenants", "true")
            }
            val isPatrolDefinitionsWS = requestPath.startsWith("/api/patrol-definitions")
            // The person id is skipped for patrol-definition paths and when the id is null, zero
            // or negative.
            if (!isPatrolDefinitionsWS && (personServerId != null && personServerId > 0L)) {
                newRequestBuilder.withPersonId(personServerId)
            }
            chain.proceed(newRequestBuilder.method(request.method, request.body).build())
        }
    }

    /**
     * The response is always passed on unchanged; it is inspected only when its code equals
     * statusCode, and peekBody reads at most byteCount bytes without consuming them, so later
     * converters still receive the full body.
     */
    fun rejectionInterceptor(unipetrolManager: UnipetrolManager, byteCount: Long, statusCode: Int, expectedStrings: List<String>): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            val response = chain.proceed(request)

            if (response.code == statusCode) {
                val responseBody = response.body
                // A missing body counts as length 0 and is skipped, while an unknown length (-1)
                // still gets inspected.
                val length = responseBody?.contentLength() ?: 0

                if (length != 0L) {
                    val body = response.peekBody(byteCount).string()
                    var isRejected = true

                    // A body is rejected only if it contains every expected string; with an empty
                    // list, any non-empty body with the matching status counts as rejected.
                    if (expectedStrings.isNotEmpty()) {
                        expectedStrings.forEach {
                            isRejected = isRejected && body.contains(it)
                        }
                    }

                    if (isRejected) {
                        Log.e(TAG, "rejected request detected for ${request.method} ${request.url}: $body")
                        // The request and the peeked body are handed to the manager, which inserts
                        // the record and removes older ones.
                        unipetrolManager.insertAndDeleteOld(request, body)
                    }
                }
            }
            response
        }
    }

    /**
     * A Builder is returned rather than a Retrofit instance, so callers can still adjust it before
     * build(); the auth interceptor is added first, so the rejection interceptor sees requests
     * that already carry auth headers.
     */
    fun createNetworkBuilder(unipetrolManager: UnipetrolManager, networkCredentials: NetworkCredentials): Retrofit.Builder {
        // No field is skipped by its attributes; only reflection Field and Method objects are
        // excluded, both when reading and, through the extra registration, when writing JSON.
        val exclusionStrategy = object : ExclusionStrategy {
            override fun shouldSkipField(fieldAttributes: FieldAttributes) = false

            override fun shouldSkipClass(clazz: Class<*>) =
                    clazz == Field::class.java || clazz == Method::class.java
        }

        // Registered first, so every response type passes through it and falls back to the next
        // factory; self() is needed because inside the nested converter object, this would mean
        // the converter and not the factory.
        val nullOnEmptyConverterFactory = object : Converter.Factory() {
            fun self() = this

            override fun responseBodyConverter(
                    type: Type,
                    annotations: Array<out Annotation>,
                    retrofit: Retrofit
            ) = object : Converter<ResponseBody, Any?> {
                private val nextResponseBodyConverter =
                        retrofit.nextResponseBodyConverter<Any?>(self(), type, annotations)

                // An empty body becomes "" for String endpoints and null otherwise, instead of
                // reaching Gson, which cannot parse zero bytes. An unknown length (-1) still goes
                // to the next converter.
                override fun convert(value: ResponseBody) =
                        if (value.contentLength() != 0L) nextResponseBodyConverter.convert(value)
                        else if (type == String::class.java) "" else null
            }
        }

        val okhttp = OkHttpClient.Builder()
            .addInterceptor(authInterceptor(networkCredentials))

        // With preference credentials a stored server URL must exist when the builder is created,
        // or the !! throws.
        val serverUrl = when (networkCredentials) {
            is ManualNetworkCredentials -> networkCredentials.url
            is PreferenceNetworkCredentials -> networkCredentials.preferences.getServerUrl()!!
        }

        // For that host, an HTTP 200 whose first 1000 bytes contain both "Request Rejected" and
        // "Your support ID is" is recorded as a rejected request.
        if (serverUrl.startsWith("https://portal.client.example"))
            okhttp.addInterceptor(rejectionInterceptor(unipetrolManager, byteCount = 1000, statusCode = 200, expectedStrings = listOf("Request Rejected", "Your support ID is")))

        // Converter order matters: empty bodies are handled first, then scalars serve String and
        // primitive types, and Gson handles the rest, writing null fields as JSON null because of
        // serializeNulls.
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(nullOnEmptyConverterFactory)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        GsonBuilder()
                                .setExclusionStrategies(exclusionStrategy)
                                .addSerializationExclusionStrategy(exclusionStrategy)
                                .serializeNulls()
                                .create()
                ))
                .baseUrl(serverUrl)
                .client(okhttp.build())
    }

    /**
     * The pagination boilerplate is to download all pages from server
     * so don't show stopper until it loads and show downloaded progress on top.
     *
     * Initialize UI progress like:
     * this.progress.value = Progress(0, 1, 0F, "Downloading persons")
     *
     * @return Pair(completed, isError)
     */
    suspend fun <T> getOnePage(
        listName: String,
        desc: String?,
        fetchPage: suspend (offset: Int, limit: Int) -> Response<List<T>?>,
        offset: Int,
        limit: Int,
        progress: MutableStateFlow<Progress?>,
        items: MutableList<T>,
        onError: suspend (result: Result2<List<T>>) -> Unit,
    ): Pair<Boolean, Boolean> {
        // Delegates with U fixed to Any and no onPage callback.
        return getOnePageWithReturnType<T, Any>(
            listName = listName,
            desc = desc,
            fetchPage = fetchPage,
            offset = offset,
            limit = limit,
            progress = progress,
            items = items,
            onError = onError
        )
    }

    /**
     * [onPage] can return any value.
     *
     * Default value is `null`.
     */
    suspend fun <T, U> getOnePageWithReturnType(
        listName: String,
        desc: String?,
        fetchPage: suspend (offset: Int, limit: Int) -> Response<List<T>?>,
        offset: Int,
        limit: Int,
        progress: MutableStateFlow<Progress?>,
        items: MutableList<T>,
        onError: suspend (result: Result2<List<T>>) -> Unit,
        onPage: (suspend (list: List<T>) -> U)? = null
    ): Pair<Boolean, Boolean> {
        // A caught exception yields an ERROR result, and a missing response is treated the same
        // way; both report through onError and return (true, true) to stop with an error.
        val response = callApi { fetchPage(offset, limit) }
        val data = response.data
        if (response.status == Result2.Status.ERROR || data == null) {
            onError.invoke(Result2.fromThrowable(response.error))
            return Pair(true, true)
        }

        // A non-2xx response reports "Can't download" and stops with an error, while a 2xx with a
        // null body reports "No ... list".
        if (data.isSuccessful) {
            val fetched = data.body()
            if (fetched == null) {
                onError(Result2.error("No '$listName' list"))
                return Pair(true, true)
            }

            // X-Total gives the server's total row count and progress shows min(offset + limit,
            // count), e.g. offset 200, limit 100 and X-Total 250 give Progress(250, 250, desc); a
            // missing or non-numeric header skips the update and leaves an empty page as the only
            // end signal.
            val count = data.headers()["X-Total"]?.toIntOrNull()
            if (count != null) {
                val progressFraction = minOf(offset + limit, count)
                progress.value = Progress(progressFraction, count, desc)
            }

            // An empty page ends the download without error before anything is appended.
            if (fetched.isEmpty()) return Pair(true, false)
            items.addAll(fetched)
            // onPage sees only this page, and its return value is ignored here.
            onPage?.invoke(fetched)

            // items accumulates pages across calls, so its size compared with X-Total decides
            // completion.
            if (count != null && items.size >= count) {
                return Pair(true, false)
            }
        } else {
            onError(Result2.error("Can't download '$listName' list"))
            return Pair(true, true)
        }

        // (false, false) means more pages may remain and the caller should fetch the next offset.
        return Pair(false, false)
    }
}
