package cz.velverio.tg.common.audioqr

/**
 * Reads the fields of a decoded audio-QR packet. The packet is a sequence of 4-bit symbols (values
 * 0..15, as the Reed-Solomon decoder returns them), read in order:
 * - time index: 8 symbols, an unsigned 32-bit number, most significant symbol first;
 * - file id, then batch id: each a string of one length byte followed by that many bytes
 *   (ISO-8859-1), every byte being two symbols, the high one first.
 *
 * Reading past the end of the packet throws IndexOutOfBoundsException.
 */
internal class PacketReader(private val symbols: ByteArray) {
    private var position = 0

    private fun readSymbol(): Int {
        if (position >= symbols.size) throw IndexOutOfBoundsException("packet ends at ${symbols.size}")
        return symbols[position++].toInt() and 0x0F
    }

    private fun readByte(): Int = (readSymbol() shl 4) or readSymbol()

    private fun readString(): String {
        val length = readByte()
        val bytes = ByteArray(length) { readByte().toByte() }
        return String(bytes, Charsets.ISO_8859_1)
    }

    fun readTimeIndex(): Long {
        var value = 0L
        repeat(8) { value = (value shl 4) or readSymbol().toLong() }
        return value
    }

    fun readFileId(): String = readString()

    fun readBatchId(): String = readString()
}
