/*
 * Declares a Retrofit POST that creates an NFC tag; the caller must execute the returned Call,
 * whose response has no body.
 */
package cz.velverio.tg.app.repo.nfc.remote;

import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NfcTagApiService {

    @POST("/api/nfc-tags")
    Call<Void> create(
            @Header("X-Request-Id") String requestId,
            @Body CreateNfcTagDto createNfcTagDto
    );
}
