/*
 * Pairs a required ErrorCode with a cause and an optional message. The base constructor, and its
 * log line, runs before the null check, so a null errorCode throws only after the log entry is
 * written.
 */
package com.samsung.android.sdk.blockchain.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ErrorCodeBlockChainException extends BlockChainException {
  private final ErrorCode errorCode;

  public ErrorCodeBlockChainException(ErrorCode errorCode, String message, Throwable cause) {
    super(message, cause);
    Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
    this.errorCode = errorCode;
  }

  /**
   * No message is given, so Throwable derives it from the cause: the cause's toString, or null
   * when the cause is null.
   */
  public ErrorCodeBlockChainException(ErrorCode errorCode, Throwable cause) {
    super(cause);
    Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
    this.errorCode = errorCode;
  }

  @Metadata
  public enum ErrorCode {
    UNKNOWN,
    ERROR_OP_FAIL,
    ERROR_OP_INTERRUPTED,
    ERROR_ILLEGAL_MSG,
    ERROR_LOAD_TA_FAILED,
    ERROR_OP_TIMEOUT,
    ERROR_TNC_NOT_AGREED,
    ERROR_USER_AUTHENTICATION_FAILED,
    ERROR_MANDATORY_APP_UPDATE_NEEDED,
    ERROR_CHECK_INTEGRITY_FAILED,
    ERROR_CHECK_INTEGRITY_NOT_AVAILABLE,
    ERROR_PACKAGE_SIGNATURE_VERIFICATION_FAILED,
    ERROR_INVALID_SCW_APP_ID,
    ERROR_WALLET_RESET,
    ERROR_NOT_SUPPORTED_COUNTRY,
    ERROR_CHECK_APP_VERSION_FAILED,
    ERROR_INVALID_TRANSACTION_FORMAT,
    ERROR_INIT_TA_FAILED,
    ERROR_EXTERNAL_DISPLAY_NOT_ALLOWED,
    ERROR_OP_NOT_SUPPORTED,
    ERROR_OUT_OF_BOUND_VALUE,
    ERROR_OUT_OF_OUTPUT_COUNT,
    ERROR_EXCEED_NUMBER_OF_DEVICES,
    ERROR_INVALID_HD_PATH,
    ERROR_WALLET_NOT_CREATED,
    ERROR_NETWORK_NOT_AVAILABLE,
    ERROR_NETWORK_FAILED,
    ERROR_SERVER_FAILED,
    ERROR_INSUFFICIENT_FUNDS,
    ERROR_API_LEVEL_UPDATE_NEEDED
  }
}
