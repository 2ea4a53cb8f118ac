/*
 * Retrofit endpoints for forms: posting a new form instance, querying instances through a filter
 * in the X-Query header, and fetching the definitions bundle and mappings.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dto.FormInstanceDto;
import cz.velverio.tg.app.dto.FormsBundleDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FormApiService {

    /**
     * The value passed as formInstanceUuid goes out as X-Request-Id, and Call<Void> discards any
     * response body.
     */
    @Headers({"Content-Type: application/json", "X-Include-Removed: true"})
    @POST("/api/form-instances")
    Call<Void> createFormInstance(
            @Header("X-Request-Id") String formInstanceUuid,
            @Body FormInstanceDto formInstanceDto
    );

    @GET("/api/form-instances")
    Call<List<FormInstanceDto>> listFormInstances(
            @Header("X-Query") String query
    );

    @GET("/api/form-definitions/bundle")
    Call<FormsBundleDto> getFormsBundle();

    /**
     * Returns the mappings as a raw String rather than as a typed object.
     */
    @GET("/api/form-definitions/mappings")
    Call<String> getFormMappings();
}
