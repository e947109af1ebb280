/*
 * Covers collection and JSON helpers. These are a Gson adapter that stores a Calendar as six named
 * fields, and an entry set that answers lookups from a map while iterating a separate entry list.
 * They also cover ReadOnlyList's List contract and the two kinds of result LazyProvider returns.
 * LETTERS is a three-element ReadOnlyList whose first and last elements are equal, so first and
 * last matches can be told apart.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.Lazy;

import org.junit.Test;

public class CollectionFragmentsTest {
    /**
     * Only size and get are supplied; equality, hashing, search, sublists, iterators and the
     * refused mutators all come from ReadOnlyList.
     */
    private static final ReadOnlyList LETTERS = new ReadOnlyList() {
        @Override
        public int getSize() {
            return 3;
        }

        @Override
        public Object get(int index) {
            return "aba".substring(index, index + 1);
        }
    };

    @Test
    public void calendarAdapterWritesFieldsAndReadsThemBack() throws Exception {
        CalendarTypeAdapter adapter = new CalendarTypeAdapter();
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(Calendar.class, adapter).create();
        String json = gson.toJson(new GregorianCalendar(2024, 1, 29, 13, 5, 9));
        assertEquals("{\"year\":2024,\"month\":1,\"dayOfMonth\":29,\"hourOfDay\":13,\"minute\":5,\"second\":9}", json);
        assertEquals(new GregorianCalendar(2024, 1, 29, 13, 5, 9), gson.fromJson(json, Calendar.class));
        // Unknown fields are skipped and missing ones stay 0.
        assertEquals(new GregorianCalendar(2020, 0, 0, 0, 0, 0), adapter.fromJson("{\"year\":2020,\"extra\":7}"));
        // JSON null maps to a null Calendar, and a null Calendar writes back as null.
        assertNull(adapter.fromJson("null"));
        assertEquals("null", adapter.toJson(null));
        // Truncated input fails with JsonReadException rather than returning a partial Calendar.
        assertThrows(JsonReadException.class, () -> adapter.fromJson("{\"year\":"));
    }

    @Test
    public void entrySetAnswersFromTheMapAndIteratesTheList() {
        ImmutableMap map = ImmutableMap.of("a", 1, "b", 2);
        // Result wraps the map that contains consults, while EntryList supplies the iteration
        // order and the copied elements.
        MapEntrySet entries = new MapEntrySet(new Result(map), new EntryList(map.entrySet().asList()));
        assertEquals(2, entries.size());
        assertTrue(entries.contains(Maps.immutableEntry("b", 2)));
        assertFalse(entries.contains(Maps.immutableEntry("b", 1)));
        // An object that is not an entry is simply reported as absent, with no exception.
        assertFalse(entries.contains("b"));
        assertEquals(map.entrySet(), entries);
        Object[] array = new Object[3];
        // Copying starts at offset 1 and returns the next free index, 1 + 2 = 3, leaving slot 0 as
        // it was.
        assertEquals(3, entries.copyIntoArray(array, 1));
        assertArrayEquals(new Object[] {null, Maps.immutableEntry("a", 1), Maps.immutableEntry("b", 2)}, array);
    }

    @Test
    public void readOnlyListComparesAndSearchesAsAList() {
        assertEquals(LETTERS, Arrays.asList("a", "b", "a"));
        // Equality needs a List of the same size with equal elements in order; a String with the
        // same letters is not equal.
        assertNotEquals(LETTERS, "aba");
        assertNotEquals(LETTERS, Arrays.asList("a", "b"));
        assertNotEquals(LETTERS, Arrays.asList("a", "c", "a"));
        // hashCode follows the List formula, so it matches that of Arrays.asList with the same
        // elements.
        assertEquals(Arrays.asList("a", "b", "a").hashCode(), LETTERS.hashCode());
        assertEquals(0, LETTERS.indexOf("a"));
        assertEquals(2, LETTERS.lastIndexOf("a"));
        assertEquals(-1, LETTERS.indexOf("z"));
        assertEquals(-1, LETTERS.lastIndexOf("z"));
        // subList(1, 3) covers indices 1 and 2, and listIterator(2).previous() returns the element
        // at index 1.
        assertEquals(Arrays.asList("b", "a"), LETTERS.subList(1, 3));
        assertEquals("b", LETTERS.listIterator(2).previous());
        // An end index of 4 is beyond the size of 3.
        assertThrows(IndexOutOfBoundsException.class, () -> LETTERS.subList(2, 4));
        // Each mutator throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> LETTERS.set(0, "x"));
        assertThrows(UnsupportedOperationException.class, () -> LETTERS.add(0, "x"));
        assertThrows(UnsupportedOperationException.class, () -> LETTERS.remove(0));
        assertThrows(UnsupportedOperationException.class, () -> LETTERS.addAll(0, List.of()));
    }

    @Test
    public void lazyProviderRegistersItsStoreOrDefersTheAdapter() {
        RegistryOwner owner = new RegistryOwner();
        // With byte 0, the provider builds a store and registers it with the owner's registry.
        Object store = new LazyProvider(owner, (byte) 0).invoke();
        assertEquals(List.of(store), owner.getRegistry().stores);
        // With byte 1, it returns a Lazy that is not yet initialised; reading its value yields the
        // owner's registry.
        Lazy adapter = (Lazy) new LazyProvider(owner, (byte) 1).invoke();
        assertFalse(adapter.isInitialized());
        assertSame(owner.getRegistry(), adapter.getValue());
    }
}
