/*
 * Checks that a string is a well-formed Ethereum address. A 0x prefix is always required. An
 * all-lowercase address only has to pass WalletUtils, but any address with uppercase letters must
 * also match its own checksum casing exactly.
 */
package com.samsung.android.sdk.blockchain.internal.coin.ethereum;

import com.samsung.android.sdk.blockchain.network.Network;

import kotlin.jvm.internal.Intrinsics;

import org.web3j.crypto.Keys;
import org.web3j.crypto.WalletUtils;
import org.web3j.utils.Numeric;

public final class AddressValidator {
   public static final AddressValidator INSTANCE = new AddressValidator();

   private AddressValidator() {
   }

   /**
    * Rebuilds the checksum casing from the address and requires an exact string match. One letter
    * in the wrong case fails the check.
    */
   private static boolean isChecksumAddress(String address) {
      return Intrinsics.areEqual(Keys.toChecksumAddress(address), address);
   }

   public static boolean isValidAddress(String address, Network networkType) {
      Intrinsics.checkParameterIsNotNull(address, "address");
      Intrinsics.checkParameterIsNotNull(networkType, "networkType");
      // Requires a hex prefix. An all-lowercase address must pass WalletUtils. A mixed-case one
      // must also have the casing its checksum gives.
      return !Numeric.containsHexPrefix(address)?false:(!Intrinsics.areEqual(address.toLowerCase(), address)?(
         isChecksumAddress(address) && WalletUtils.isValidAddress(address)):
         WalletUtils.isValidAddress(address));
   }
}
