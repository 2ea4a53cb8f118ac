/*
 * Holds identity card fields as plain strings, exposed through DocumentInterface.
 */
package cz.velverio.tg.app.repo.scanner

/**
 * As a data class, equality and copy cover all eight fields.
 */
data class IdentityCard(override val type: String, override val documentNumber: String,
                        override val country: String,
                        override val firstName: String, override val lastName: String,
                        override val birthday: String,
                        override val nationality: String, override val expiration: String) : DocumentInterface
