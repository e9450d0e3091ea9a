/*
 * Tests a list backed by an array and size given by the caller. Inserts, sets and removes must
 * shift elements and make room, while bad indexes, too-small capacities and writes to the shared
 * empty instance must fail.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class GrowableArrayListTest {

    @Test
    public void addsInsertsSetsAndRemovesWhileGrowing() {
        // With a zero-length backing array, the first add already needs more room than the array
        // has.
        GrowableArrayList<String> list = new GrowableArrayList<>(new String[0], 0);
        list.add("a");
        list.add("c");
        list.add(1, "b");
        list.add(0, "z");
        assertEquals(Arrays.asList("z", "a", "b", "c"), list);
        assertEquals("b", list.set(2, "B"));
        // After z is removed the list is a, B, c, so index 2 holds c.
        assertEquals("z", list.remove(0));
        assertEquals("c", list.remove(2));
        assertEquals(Arrays.asList("a", "B"), list);
        assertEquals(list, list.withCapacity(2));
    }

    @Test
    public void refusesBadIndexesSmallCapacityAndChangesToEmpty() {
        GrowableArrayList<String> list = new GrowableArrayList<>(new String[] {"a", "b"}, 2);
        // Size is 2 here, so index 2 for get, -1 for remove and 3 for add all fall outside, and
        // each message reads Index:i, Size:n.
        assertEquals("Index:2, Size:2", assertThrows(IndexOutOfBoundsException.class, () -> list.get(2)).getMessage());
        assertEquals("Index:-1, Size:2", assertThrows(IndexOutOfBoundsException.class, () -> list.remove(-1)).getMessage());
        assertEquals("Index:3, Size:2", assertThrows(IndexOutOfBoundsException.class, () -> list.add(3, "c")).getMessage());
        // Above, a capacity equal to the size kept the content; a capacity of 1 is below the size
        // of 2 and is refused.
        assertThrows(IllegalArgumentException.class, () -> list.withCapacity(1));
        assertThrows(UnsupportedOperationException.class, () -> GrowableArrayList.EMPTY.add("x"));
    }
}
