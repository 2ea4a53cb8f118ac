package cz.velverio.tg.app.repo.nfc.dto

import com.google.gson.annotations.Expose

/**
 * NFC tag to register on the server: its name and the value read from the tag.
 */
data class CreateNfcTagDto(
    @Expose val name: String,
    @Expose val value: String
)
