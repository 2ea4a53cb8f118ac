/*
 * Parses a machine-readable zone string into an IdentityCard or Passport by cutting fixed
 * character ranges, with the layout chosen by the first two characters. Names go through
 * splitName. Short input, a name without a double filler and an unknown type all return a Document
 * with the error and null data.
 */
package cz.velverio.tg.app.repo.scanner

import java.util.Locale

@Suppress("MagicNumber")
object IdParser {

    /**
     * sep is stripped only from the document number; names are always split on "<" whatever sep
     * is.
     */
    fun parse(str: String, sep: String = "<"): Document {
        return try {
            val type = str.substring(0, 2)
            val issuer = str.substring(2, 5)
            // Matching ignores case, so "ID" and "id" pick the 90-character card layout, and "P<"
            // and "PP" pick the 88-character passport layout.
            when (type.lowercase(Locale.ROOT)) {
                "id" -> {
                    val documentNumber = str.substring(5, 14).replace(sep, "")
                    val birthday = str.substring(30, 36)
                    // Check digit and gender fields are read but not used
                    str.substring(36, 37)
                    str.substring(37, 38)

                    val expiration = str.substring(38, 44)
                    str.substring(44, 45)
                    val nationality = str.substring(45, 48)

                    val optionalData = str.substring(48, 59)
                    optionalData.replace(sep, "")
                    str.substring(59, 60)

                    val (firstName, lastName) = splitName(str.substring(60, 90), "<")

                    Document(IdentityCard(type, documentNumber, issuer, firstName, lastName, birthday, nationality, expiration))
                }
                "p<", "pp" -> {
                    val (firstName, lastName) = splitName(str.substring(5, 44), "<")
                    val documentNumber = str.substring(44, 53).replace(sep, "")
                    // Check digit and gender fields are read but not used
                    str.substring(53, 54)
                    val nationality = str.substring(54, 57)
                    val birthday = str.substring(57, 63)
                    str.substring(63, 64)
                    str.substring(64, 65)
                    val expiration = str.substring(65, 71)
                    str.substring(71, 72)
                    val optionalData =  str.substring(72, 86)
                    optionalData.replace(sep, "")
                    str.substring(86, 87)
                    str.substring(87, 88)
                    Document(Passport(type, documentNumber, issuer, firstName, lastName, birthday, nationality, expiration))
                }
                else -> Document(data = null, error = Exception("unknown document type: $type"))
            }
        } catch (e: StringIndexOutOfBoundsException) {
            // Reached when str is shorter than its layout needs, or when splitName finds no double
            // filler.
            Document(data = null, error = e)
        }
    }

    private fun splitName(name: String, fillerChevrons: String): Pair<String, String> {
        // Last name and first name are separated by a double filler
        val fillerChevrons2 = fillerChevrons + fillerChevrons
        // For "DOE<<JOHN<PAUL<<", i is 3, giving last name "DOE" and first name "JOHNPAUL", since
        // every filler is dropped from the first name; with no double filler, i is -1 and
        // substring throws.
        val i = name.indexOf(fillerChevrons2)
        val lastName = name.substring(0, i)
        val firstName = name.substring(i+2, name.length).replace(fillerChevrons, "")
        return Pair(firstName, lastName)
    }
}
