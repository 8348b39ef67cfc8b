/*
 * Exception with a null message; its protected constructor, in a final class, limits creation to
 * this package.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;

@Metadata
public final class EmptyBlockChainException extends BlockChainException {
  protected EmptyBlockChainException() {
    super((String) null);
  }
}
