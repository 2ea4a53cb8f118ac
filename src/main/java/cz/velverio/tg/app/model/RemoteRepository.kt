package cz.velverio.tg.app.model

import com.google.gson.GsonBuilder
import cz.velverio.tg.common.withAccessToken
import cz.velverio.tg.common.withPersonId
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Remote network data source - provides [Retrofit] instance.
 *
 * [Retrofit] is cached instance setup by given [url] and configured [OkHttpClient].
 *
 * [OkHttpClient] is instance configured with an interceptor adding [token] and [personId] headers.
 */
@Deprecated("")
open class RemoteRepository(url: String, token: String?, personId: Long?) {
    /** Cached instance of Retrofit setup by given [url] and configured [OkHttpClient] */
    val retrofit: Retrofit by lazy {

        // Built inside the lazy retrofit, so every request carries the token and personId given at
        // construction; changing them needs a new instance.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                val requestBuilder = originalRequest.newBuilder()
                requestBuilder.withAccessToken(token) // token authentication header
                requestBuilder.withPersonId(personId) // person id authentication header

                // Reuses the original method and body, so only the added headers differ from the
                // incoming request.
                val request = requestBuilder.method(originalRequest.method, originalRequest.body).build()
                chain.proceed(request)
            }
            .build()

        // Lenient Gson accepts slightly malformed JSON, and the RxJava2 adapter lets service
        // methods return Rx types.
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .baseUrl(url)
            .client(okHttpClient)
            .build()
    }
}
