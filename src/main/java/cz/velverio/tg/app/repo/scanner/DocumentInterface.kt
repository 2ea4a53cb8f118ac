package cz.velverio.tg.app.repo.scanner

/**
 * Fields read from an identity document (IdentityCard, Passport).
 */
interface DocumentInterface {
    val type: String
    val documentNumber: String
    val country: String
    val firstName: String
    val lastName: String
    val birthday: String
    val nationality: String
    val expiration: String
}
