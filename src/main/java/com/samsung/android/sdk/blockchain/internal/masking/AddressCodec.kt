/*
 * Converts TRON address payloads to Base58Check strings and back. encode appends the checksum and
 * converts to base 58. decode reverses that and enforces the length, the 0x41 prefix and the
 * checksum, none of which encode checks. decodeAddress and addressToBytes are plain aliases of
 * decode.
 */
package com.samsung.android.sdk.blockchain.internal.masking

import com.d.a.crypto.Base58
import com.d.a.crypto.Sha256Hash
import java.math.BigInteger

/**
 * TRON addresses in Base58Check: a 21-byte payload starting 0x41, followed by the first 4 bytes
 * of its double SHA-256.
 */
object AddressCodec {
    private const val PREFIX = 0x41.toByte()
    private val BASE = BigInteger.valueOf(58)

    fun encode(payload: ByteArray): String {
        val data = payload + checksum(payload)
        val sb = StringBuilder()
        var number = BigInteger(1, data)
        while (number.signum() > 0) {
            val qr = number.divideAndRemainder(BASE)
            sb.append(Base58.ALPHABET[qr[1].toInt()])
            number = qr[0]
        }
        // Leading zero bytes vanish in the numeric conversion, so each one is restored as a single
        // ALPHABET[0] character.
        for (b in data) {
            if (b.toInt() != 0) break
            sb.append(Base58.ALPHABET[0])
        }
        // Digits were produced least significant first.
        return sb.reverse().toString()
    }

    fun decode(address: String): ByteArray {
        val data = Base58.decode(address)
        // 25 bytes: the 21-byte payload plus the 4-byte checksum.
        require(data.size == 25) { "Invalid address length: $address" }
        val payload = data.copyOfRange(0, 21)
        require(payload[0] == PREFIX) { "Invalid address prefix: $address" }
        require(checksum(payload).contentEquals(data.copyOfRange(21, 25))) { "Invalid address checksum: $address" }
        return payload
    }

    fun decodeAddress(address: String): ByteArray = decode(address)

    fun addressToBytes(address: String): ByteArray = decode(address)

    private fun checksum(payload: ByteArray): ByteArray =
        Sha256Hash.hash(Sha256Hash.hash(payload)).copyOfRange(0, 4)
}
