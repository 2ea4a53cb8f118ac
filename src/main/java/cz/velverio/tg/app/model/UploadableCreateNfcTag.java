/*
 * Persisted queue row asking the server to create an NFC tag from a stored name and tag value;
 * upload packs both into a CreateNfcTagDto.
 */
package cz.velverio.tg.app.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto;
import cz.velverio.tg.app.service.UploadService;

@Table(name = "UploadableCreateNfcTag")
@Deprecated
public class UploadableCreateNfcTag extends Uploadable {

    private static final String TAG = UploadableCreateNfcTag.class.getName();

    @Column(name = "TagValue")
    public String tagValue;

    @Column(name = "Name")
    public String name;

    @Override
    public String toString() {
        return UploadableCreateNfcTag.class.getSimpleName() + " [id = " + getId() + "]";
    }

    @Override
    public boolean upload(UploadService service) {

        // Name comes first, then the tag value, in the CreateNfcTagDto constructor order; swapping
        // them would send the value as the name.
        CreateNfcTagDto createNfcTagDto = new CreateNfcTagDto(name, tagValue);

        throw null;
    }

    @SuppressWarnings("unused")
    public UploadableCreateNfcTag() {
        super();
    }

    public UploadableCreateNfcTag(Principal principal) {
        super(principal);
    }
}
