/*
 * Final, message-only subclass that adds no state or behavior beyond the base class's logging.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;

@Metadata
public final class UnavailableBlockChainException extends BlockChainException {
  public UnavailableBlockChainException(String message) {
    super(message);
  }
}
