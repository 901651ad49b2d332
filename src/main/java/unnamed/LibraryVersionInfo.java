/*
 * Immutable name and version pair exposed as a KeyValuePair key and value. The constructor rejects
 * null for either field, and equality and hashing use both fields.
 */
package unnamed;

import javax.annotation.Nonnull;

public final class LibraryVersionInfo extends KeyValuePair {
   public final String libraryName;
   public final String version;

   public LibraryVersionInfo(String libraryName, String version) {
      if (libraryName == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         this.libraryName = libraryName;
         if (version == null) {
            throw new NullPointerException("Null version");
         } else {
            this.version = version;
         }
      }
   }

   public final boolean equals(Object o) {
      boolean result = true;
      if (o == this) {
         return true;
      } else if (o instanceof KeyValuePair) {
         KeyValuePair other = (KeyValuePair)o;
         // Compares against any KeyValuePair, so another implementation with the same key and
         // value counts as equal.
         if (!this.libraryName.equals(other.getKey()) || !this.version.equals(other.getValue())) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      // Mixes the two field hashes by XOR and multiplication by 1000003. Int overflow simply
      // wraps.
      return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
   }

   public final String toString() {
      return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version +  "}";
   }

   @Override
   @Nonnull
   public final String getKey() {
      return this.libraryName;
   }

   @Override
   @Nonnull
   public final String getValue() {
      return this.version;
   }
}
