/*
 * Holds a fixed public array of three integer ids, shared and mutable.
 */
package com.ads.library;

public final class AdResourceIds {
   public static final int[] ids = {2130969025, 2130969678, 2130969679};
}
