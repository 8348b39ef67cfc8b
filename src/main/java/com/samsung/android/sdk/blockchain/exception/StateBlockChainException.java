/*
 * Final, message-only subclass; like each sibling, constructing it triggers the base class's log
 * entry.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;

@Metadata
public final class StateBlockChainException extends BlockChainException {
  public StateBlockChainException(String message) {
    super(message);
  }
}
