package com.samsung.android.sdk.blockchain.internal.coin.ethereum

import com.samsung.android.sdk.blockchain.internal.masking.Logger
import com.samsung.android.sdk.blockchain.internal.masking.masking

internal object ErcDataUtil {
    private const val TAG = "ErcDataUtil"

    private val transferSelector = "0xa9059cbb"
    private val transferFromSelector = "0x23b872dd"
    private val safeTransferFromSelector = "0x42842e0e"
    private val safeTransferFromDataSelector = "0xb88d4fde"

    fun decodeErcData(data: String): Transaction? {
        var mData = data
        // Input is accepted with or without the 0x prefix; strings shorter than two characters are
        // prefixed too.
        if (mData.length <= 1 || mData[0] != '0' || mData[1] != 'x') {
            mData = "0x$mData"
        }

        // 138 = 2 for "0x" + 8 selector characters + two 64-character words, the size of
        // transfer(address,uint256) data.
        if (mData.length < 138) {
            return null
        }

        // The comparison is case-sensitive, so a selector in upper-case hex matches no branch.
        val selector = mData.substring(0, 10)
        return if (selector == transferSelector) { // in case of transfer(address,uint256) (selector 0xa9059cbb)
            val to = "0x" + mData.substring(10, 74).substring(24) // 32 bytes(64 characters), last 20 bytes of 32 bytes refer to address
            // Takes the second 64-character word; any trailing bytes are ignored.
            val value = mData.substring(74, 138)
            Logger.i(TAG, "decodeErcData() to: ${to.masking(start = 10)}, value: $value")
            EtherTransaction(selector, to, value.toBigInteger(16))
        } else if (selector == transferFromSelector || // in case of transferFrom(address,address,uint256) (selector 0x23b872dd)
            selector == safeTransferFromSelector || // in case of safeTransferFrom(address,address,uint256) (selector 0x42842e0e)
            selector == safeTransferFromDataSelector) { // in case of safeTransferFrom(address,address,uint256,bytes) (selector 0xb88d4fde)
            val from = "0x" + mData.substring(10, 74).substring(24) // 32 bytes(64 characters), last 20 bytes of 32 bytes refer to address
            val to = "0x" + mData.substring(74, 138).substring(24) // 32 bytes(64 characters), last 20 bytes of 32 bytes refer to address
            // These selectors need at least 202 characters (three words), so shorter input gives
            // null. Any trailing bytes argument is ignored.
            val value = if (mData.length < 202) return null else mData.substring(138, 202)
            Logger.i(TAG, "decodeErcData() from: ${from.masking(start = 10)}, to: ${to.masking(start = 10)}, tokenId: $value")
            TokenTransaction(selector, from, to, value.toBigInteger(16))
        } else {
            null
        }
    }
}
