/*
 * Built from either a message alone or a cause alone; with a cause, Throwable derives the message
 * from that cause.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;

@Metadata
public final class WrappedBlockChainException extends BlockChainException {
  public WrappedBlockChainException(String message) {
    super(message);
  }

  public WrappedBlockChainException(Throwable cause) {
    super(cause);
  }
}
