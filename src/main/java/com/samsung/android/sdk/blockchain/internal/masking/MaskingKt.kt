/*
 * String helpers for log output. decodeHex turns pairs of hex digits, with an optional "0x"
 * prefix, into characters. masking replaces characters from start to end (both inclusive) with
 * maskChar. After maxMasked replacements it appends "..." and drops the rest of that range.
 * maskingIfNeeded leaves strings readable only when debug logging is on.
 */
@file:JvmName("MaskingKt")

package com.samsung.android.sdk.blockchain.internal.masking

fun String.decodeHex(): String {
    var hexStr = this
    if (hexStr.length > 1 && hexStr[0] == '0' && hexStr[1] == 'x') {
        hexStr = hexStr.substring(2)
    }

    val output = StringBuilder()
    var i = 0
    while (i < hexStr.length) {
        // Reads two digits at a time, so "0x4142" becomes "AB".
        val str = hexStr.substring(i, i + 2)
        output.append(str.toInt(16).toChar())
        i += 2
    }

    return output.toString()
}

fun String.masking(start: Int, end: Int = Int.MAX_VALUE, maskChar: Char = '*', maxMasked: Int = Int.MAX_VALUE): String {
    val result = StringBuilder()
    var maskedCount = 0
    for (i in this.indices) {
        // Indices outside start..end are copied unchanged.
        if (start > i || end < i) {
            result.append(this[i])
            continue
        }

        // Once maxMasked is reached, further in-range characters are dropped. Example:
        // "abcdefgh".masking(2, maxMasked = 3) gives "ab***...".
        if (maskedCount < maxMasked) {
            maskedCount += 1
            result.append(maskChar)
            if (maskedCount == maxMasked) {
                result.append("...")
            }
        }
    }

    return result.toString()
}

fun String.maskingIfNeeded(start: Int, end: Int = Int.MAX_VALUE, maskChar: Char = '*',
                           maxMasked: Int = Int.MAX_VALUE): String =
    if (Logger.isDebugEnabled()) this else this.masking(start, end, maskChar, maxMasked)
