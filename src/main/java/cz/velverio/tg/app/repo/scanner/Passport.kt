/*
 * Holds passport fields as strings behind DocumentInterface, shaped like IdentityCard.
 */
package cz.velverio.tg.app.repo.scanner

/**
 * Data class equality compares all eight fields.
 */
data class Passport(override val type: String, override val documentNumber: String,
                    override val country: String,
                    override val firstName: String, override val lastName: String,
                    override val birthday: String,
                    override val nationality: String, override val expiration: String) : DocumentInterface
