/*
 * Non-final subclass that carries only a message, so callers can extend it further.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;

@Metadata
public class SdkBlockChainException extends BlockChainException {
  public SdkBlockChainException(String message) {
    super(message);
  }
}
