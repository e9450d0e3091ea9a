/*
 * Array-backed list that grows by about half when full and can be frozen through the mutable state
 * it inherits. Each mutator calls ensureMutable first and increments modCount. Only the first size
 * slots of array are live, and index checks compare against size, not array length.
 */
package app.util;

import java.util.Arrays;
import java.util.RandomAccess;

public final class GrowableArrayList<E> extends AbstractMutableList<E> implements RandomAccess {
	public static final GrowableArrayList<Object> EMPTY = new GrowableArrayList<>(new Object[0], 0);
	static {
		// The EMPTY instance is shared, so mutable is set to false and changes to it go through
		// ensureMutable in a frozen state.
		EMPTY.mutable = false;
	}

	/**
	 * The backing store for this list.
	 */
	public E[] array;

	/**
	 * The size of the arraylist (number of elements it contains).
	 */
	public int size;

	public GrowableArrayList(E[] backingArray, int s) {
		super();
		array = backingArray;
		size = s;
	}

	@Override
	public boolean add(E object) {
		ensureMutable();
		E[] a = array;
		int s = size;
		if (s == a.length) {
			// Growth example: a full array of length 4 grows to 7 (4*3/2+1). The +1 lets a
			// zero-length array such as EMPTY's grow to 1.
			E[] newArray = Arrays.copyOf(a, s * 3 / 2 + 1);
			array = a = newArray;
		}
		a[s] = object;
		size = s + 1;
		modCount++;
		return true;
	}

	public final void checkIndex(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		}
	}

	public final String outOfBoundsMessage(int index) {
		return "Index:" + index + ", Size:" + size;
	}

	@Override
	public E get(int index) {
		checkIndex(index);
		return (E) array[index];
	}

	@Override
	public E remove(int index) {
		ensureMutable();
		checkIndex(index);
		E[] a = array;
		E result = (E) a[index];
		int s = size;
		// Elements after index shift left by one; removing the last element needs no copy.
		if (index < s - 1) {
			System.arraycopy(a, index + 1, a, index, s - index - 1);
		}
		size = s - 1;
		modCount++;
		return result;
	}

	@Override
	public E set(int index, E object) {
		ensureMutable();
		checkIndex(index);
		E[] a = array;
		E result = (E) a[index];
		a[index] = object;
		modCount++;
		return result;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public ListSupport.CopyableList withCapacity(int capacity) {
		// The new list copies the array into the requested length and keeps the same size.
		// Example: size 3 with capacity 10 gives 7 free slots; a capacity below size is rejected.
		if (capacity < size) {
			throw new IllegalArgumentException();
		}
		E[] newArray = Arrays.copyOf(array, capacity);
		return new GrowableArrayList<Object>(newArray, size);
	}

	@Override
	public void add(int index, E object) {
		ensureMutable();
		// An index equal to size is allowed and appends at the end.
		if (index < 0 || index > size) {
			throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		}
		int s = size;
		E[] a = array;
		if (s < a.length) {
			System.arraycopy(a, index, a, index + 1, s - index);
		} else {
			// When full, the elements are copied into the new array around a gap at index, so no
			// separate shift is needed before storing the object.
			E[] newArray = (E[]) new Object[IntArithmetic.mulDivAdd(s, 3, 2, 1)];

			// Copy elements up to insertion point.
			System.arraycopy(a, 0, newArray, 0, index);

			// Copy elements after insertion point.
			System.arraycopy(array, index, newArray, index + 1, size - index);

			array = a = newArray;
		}
		a[index] = object;
		size = s + 1;
		modCount++;
	}
}
