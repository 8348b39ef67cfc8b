/*
 * Contract for a yes/no availability test whose implementation may throw any Throwable.
 */
package com.samsung.android.sdk.blockchain.internal.certificate;

import kotlin.Metadata;

@Metadata
public interface AvailabilityCheck {
    boolean isAvailable() throws Throwable;
}
