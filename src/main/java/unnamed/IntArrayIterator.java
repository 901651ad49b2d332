/*
 * Walks an int array from index 0 upward, returning one element per nextInt call; position holds
 * the index of the next element.
 */
package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class IntArrayIterator extends IntIterator {
	@Override
	public final boolean hasNext() {
		return this.position < this.array.length;
	}

	@Override
	public final int nextInt() {
		int position = this.position;
		int[] array = this.array;
		if (position >= array.length) {
			// Past the end, throws with the out-of-range index as the message rather than an array
			// bounds error.
			throw new NoSuchElementException(String.valueOf(this.position));
		}
		this.position = position + 1;
		return array[position];
	}

	// Constructor.
	public IntArrayIterator(@NotNull int[] array) {
		super();
		this.array = array;
	}

	// Property holders.
	public int position;
	public final int[] array;
}
