/*
 * Stored sign-out of an asset, naming either a stored person or explicit contact details.
 * UploadableAssetSignOut sends it to the server and saves the returned server id, which
 * UploadableAssetSignIn later needs. updateBroadcastedAt records when the sign-out was announced
 * and pushes the updated record to a subject.
 */
package cz.velverio.tg.app.assets.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.model.Person;
import cz.velverio.tg.app.model.ServerDeletableModel;

import io.reactivex.subjects.PublishSubject;

import java.util.Date;


@Table(name = "AssetSignOuts")
public class AssetSignOut extends ServerDeletableModel<AssetSignOut> {
    private static final String TAG = AssetSignOut.class.getName();

    /**
     * Primitive, so a row without a value reads as 0.
     */
    @Column(name = "ExpectedRelease")
    public long expectedRelease;

    @Column(name = "FirstName")
    public String firstName;

    @Column(name = "LastName")
    public String lastName;

    @Column(name = "PhoneNumber")
    public String phoneNumber;

    @Column(name = "Email")
    public String email;

    @Column(name = "BroadcastedAt")
    public Date broadcastedAt;

    @Column(name = "Asset", onDelete = Column.ForeignKeyAction.CASCADE)
    public Asset asset;

    /**
     * When null, the first name, last name, phone and email fields identify the person instead.
     */
    @Column(name = "Person", onDelete = Column.ForeignKeyAction.CASCADE)
    public Person person;

    public Long personId;

    /**
     * Updates the BroadcastedAt column through the inherited update, then emits the record that
     * call returns on assetSignOutUpdates before returning it.
     */
    public AssetSignOut updateBroadcastedAt(long broadcastedAt, PublishSubject<AssetSignOut> assetSignOutUpdates) {
        AssetSignOut updated = update("BroadcastedAt = ?", broadcastedAt);
        new StringBuilder("update (BroadcastedAt) from (").append(this.broadcastedAt).append(") to (").append(updated.broadcastedAt)
                .append(")").toString();
        assetSignOutUpdates.onNext(updated);
        return updated;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AssetSignOut.class.getSimpleName()).append(" [deletedAt = ");
        return builder.append(deletedAt).append(", serverId = ").append(serverId).append(", expectedRelease = ")
                .append(expectedRelease).append(", firstName = ").append(firstName).append(", lastName = ")
                .append(lastName).append(", phoneNumber = ").append(phoneNumber).append(", email = ").append(email)
                .append(", person = ").append(person).append(", broadcastedAt = ").append(broadcastedAt).append("]")
                .toString();
    }
}
