/*
 * Allocator that refuses every request, throwing UnsupportedOperationException with a message that
 * names the requested type.
 */
package unnamed;

public final class UnsupportedAllocator extends UnsafeAllocator {
   @Override
   public final <T> T allocateInstance(Class<T> type) {
      throw new UnsupportedOperationException(AdViewUtils.concat("Cannot allocate ", type));
   }
}
