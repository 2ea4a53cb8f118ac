/*
 * Queued upload that reports to the server that a signed-out asset has come back. upload first
 * checks that the sign-out and its asset exist and both have server ids, then sends the release
 * time, the note and the type to the API's sign-in call. A sign-out only gains its server id after
 * UploadableAssetSignOut succeeds, so that upload has to finish first.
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

import java.io.IOException;

@Table(name = "UploadableAssetSignIns")
public class UploadableAssetSignIn extends Uploadable {
    private static final String TAG = UploadableAssetSignIn.class.getName();

    @Column(name = "Note")
    public String note;

    @Column(name = "AssetSignOut", onDelete = Column.ForeignKeyAction.CASCADE)
    public AssetSignOut signOut;

    public UploadableAssetSignIn() {
    }

    public UploadableAssetSignIn(Principal requestor) {
        super(requestor);
    }

    @Override
    public boolean upload(UploadService us) throws IOException {
        toString();
        // Each missing prerequisite is logged and answered with true, the same value as a
        // successful upload, not false.
        if (signOut == null) {
            Log.e(TAG, "sign out is null");
            return true;
        }

        // A server id below 1 means the sign-out has not yet been accepted by the server.
        if (signOut.serverId < 1) {
            Log.e(TAG, "sign out has no server id");
            return true;
        }

        if (signOut.asset == null) {
            Log.e(TAG, "sign out has no asset");
            return true;
        }

        if (signOut.asset.serverId < 1) {
            Log.e(TAG, "asset has no server id");
            return true;
        }

        AssetApiService api = us.createRetrofitBuilder(us.url, this).build().create(AssetApiService.class);
        AssetSignOutDto dto = new AssetSignOutDto();
        // The release time is the moment this uploadable was created, not the moment of sending.
        dto.releaseOccurred = createdAt;
        dto.note = note;
        dto.version = 0;

        // Only the type is sent; contact fields and person id are left null here.
        if (signOut.person == null) {
            dto._type = AssetSignOutDto.TYPE_EXPLICIT;
        } else {
            dto._type = AssetSignOutDto.TYPE_PERSON;
        }

        // Only status 200 counts as success.
        return us.checkResponseCode(api.signIn(requestId, signOut.asset.serverId, signOut.serverId, dto).execute().raw().code(), 200);
    }
}
