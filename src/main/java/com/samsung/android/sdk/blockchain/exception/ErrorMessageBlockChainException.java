/*
 * Keeps its own non-null copy of the message alongside an integer code, and getMessage returns
 * that copy. It never yields null, though the null check only runs after the base constructor has
 * already logged.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ErrorMessageBlockChainException extends BlockChainException {
  public static final DefaultTag Companion = new DefaultTag(null);

  private final String message;
  private final int code;

  public ErrorMessageBlockChainException(String message, int code) {
    super(message);
    Intrinsics.checkParameterIsNotNull(message, "message");
    this.message = message;
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }

  /**
   * Returns the field rather than Throwable's stored detail message; both hold the same string.
   */
  @Override
  public String getMessage() {
    return this.message;
  }

  @Metadata
  public static final class DefaultTag {
    private DefaultTag() {
    }

    public DefaultTag(DefaultConstructorMarker marker) {
      this();
    }
  }
}
