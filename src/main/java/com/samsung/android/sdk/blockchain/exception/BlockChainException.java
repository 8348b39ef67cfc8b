/*
 * Base checked exception for the SDK's error types. Each constructor passes its arguments to
 * Exception and then writes one fixed error line to Logger, so merely building an instance of any
 * subclass logs, whether or not it is ever thrown.
 */
package com.samsung.android.sdk.blockchain.exception;

import com.samsung.android.sdk.blockchain.internal.masking.Logger;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public class BlockChainException extends Exception {
  /**
   * Shared instance of a nested class that holds no state; its public constructor ignores its
   * argument and calls the private one.
   */
  public static final Sentinel EMPTY = new Sentinel(null);
  public BlockChainException(String message) {
    super(message);
    Logger.INSTANCE.error("SBlockChainException", "SDK version : 1.1.00");
  }

  public BlockChainException(String message, Throwable cause) {
    super(message, cause);
    Logger.INSTANCE.error("SBlockChainException", "SDK version : 1.1.00");
  }

  public BlockChainException(Throwable cause) {
    super(cause);
    Logger.INSTANCE.error("SBlockChainException", "SDK version : 1.1.00");
  }

  @Metadata
  public static final class Sentinel {
    private Sentinel() {
    }

    public Sentinel(DefaultConstructorMarker marker) {
      this();
    }
  }
}
