/*
 * Queued upload that creates an asset sign-out on the server. upload checks that the sign-out and
 * its asset exist and the asset has a server id, builds a DTO in either explicit or person form,
 * and posts it. On status 201 the new id is parsed from the Location header and stored on the
 * sign-out, which lets a later UploadableAssetSignIn pass its checks.
 */
package cz.velverio.tg.app.assets.model;

import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.assets.dto.AssetSignOutDto;
import cz.velverio.tg.app.assets.service.AssetApiService;
import cz.velverio.tg.app.model.Principal;
import cz.velverio.tg.app.model.Uploadable;
import cz.velverio.tg.app.service.UploadService;
import cz.velverio.tg.app.utils.Utils;

import java.io.IOException;

import retrofit2.Response;

@Table(name = "UploadableAssetSignOuts")
public class UploadableAssetSignOut extends Uploadable {
    private static final String TAG = UploadableAssetSignOut.class.getName();

    @Column(name = "AssetSignOut", onDelete = Column.ForeignKeyAction.CASCADE)
    public AssetSignOut signOut;

    public UploadableAssetSignOut() {
    }

    public UploadableAssetSignOut(Principal requestor) {
        super(requestor);
    }

    @Override
    public boolean upload(UploadService us) throws IOException {
        toString();
        // Missing data is logged and returns true, not false. The sign-out's own server id is not
        // checked because this request is what creates it.
        if (signOut == null) {
            Log.e(TAG, "sign out is null");
            return true;
        }

        if (signOut.asset == null) {
            Log.e(TAG, "asset is null");
            return true;
        }

        if (signOut.asset.serverId < 1) {
            Log.e(TAG, "asset has no server id");
            return true;
        }

        AssetApiService api = us.createRetrofitBuilder(us.url, this).build().create(AssetApiService.class);
        AssetSignOutDto dto = new AssetSignOutDto();
        dto.expectedRelease = signOut.expectedRelease;
        // The creation time is when this uploadable was made.
        dto.creationOccurred = createdAt;

        // Without a linked person the four contact fields are sent; otherwise only the person's
        // server id.
        if (signOut.person == null) {
            dto._type = AssetSignOutDto.TYPE_EXPLICIT;
            dto.firstName = signOut.firstName;
            dto.lastName = signOut.lastName;
            dto.phoneNumber = signOut.phoneNumber;
            dto.email = signOut.email;
        } else {
            dto._type = AssetSignOutDto.TYPE_PERSON;
            dto.personId = signOut.person.serverId;
        }

        Response response = api.signOut(requestId, signOut.asset.serverId, dto).execute();

        // Any status other than 201 returns false.
        if (!us.checkResponseCode(response.raw().code(), 201)) {
            return false;
        }

        // The server reports the new record's id in the Location header; a value below 1 is
        // treated as unreadable and returns false.
        long serverId = Utils.getIdFromLocationHeader(response.raw().headers());
        if (serverId < 1) {
            Log.e(TAG, "cant parse asset header");
            return false;
        }

        // Saves the id locally, so the matching sign-in upload can address this record.
        signOut.updateServerId(serverId);
        return true;
    }
}
