package com.drataro.opensdk;

/**
 * Marker for classes read and written by gson by their field names, which must keep those names.
 */
public interface NoProguardBase {
}
