/*
 * Adds a caller-chosen integer code to the logged base exception, passing the message to the base
 * unchanged.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;

@Metadata
public class CodedBlockChainException extends BlockChainException {
  private final int code;

  public CodedBlockChainException(int code, String message) {
    super(message);
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }
}
