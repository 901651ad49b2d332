/*
 * Wraps an int read as a 32-bit unsigned value. Ordering and text use the unsigned reading, while
 * equality and hash use the raw bits.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
public final class UnsignedInt implements Comparable {
   public final int value;

   /**
    * E.g. -1 (4294967295) compares above 1, because -1 ^ 0x80000000 is 0x7FFFFFFF while 1 ^
    * 0x80000000 is negative.
    */
   @Override
   public final int compareTo(Object other) {
      // Flipping the sign bit orders the values as unsigned
      return Intrinsics.compare(this.value ^ 0x80000000, ((UnsignedInt)other).value ^ 0x80000000);
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof UnsignedInt && this.value == ((UnsignedInt)other).value;
   }

   @Override
   public final int hashCode() {
      return this.value;
   }

   @Override
   @NotNull
   public final String toString() {
      // Masking with 0xFFFFFFFF widens the value to long without sign extension, so -1 prints as
      // 4294967295.
      return String.valueOf((long)this.value & 4294967295L);
   }

   @PublishedApi
   public UnsignedInt(int value) {
      this.value = value;
   }
}
