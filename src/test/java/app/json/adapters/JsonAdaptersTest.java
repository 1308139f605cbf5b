/*
 * Tests the null-handling adapter wrappers and the Type classes used with Moshi. The wrappers
 * delegate to a string adapter and differ only in how they treat null. The types must equal, hash
 * and print like Moshi's own, and must reject malformed shapes.
 */
package app.json.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import common.DataException;

import okio.Buffer;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class JsonAdaptersTest {
    private final Moshi moshi = new Moshi.Builder().build();
    private final JsonAdapter strings = moshi.adapter(String.class);

    private static JsonReader reader(String json) {
        return JsonReader.of(new Buffer().writeUtf8(json));
    }

    @Test
    public void nullSafeReadsAndWritesNullAndNonNullRefusesIt() throws Exception {
        JsonAdapter nullSafe = new NullSafeAdapter(strings);
        // One reader is shared, so successive reads take elements 0, 1 and 2 in turn.
        JsonReader in = reader("[null, \"b\", null]");
        in.beginArray();
        assertNull(nullSafe.fromJson(in));
        assertEquals("b", nullSafe.fromJson(in));
        assertEquals("null", nullSafe.toJson(null));
        assertEquals("\"a\"", nullSafe.toJson("a"));

        JsonAdapter nonNull = new NonNullAdapter(strings);
        assertEquals("x", nonNull.fromJson("\"x\""));
        try {
            // The third element is null, so NonNullAdapter throws with the reader's path $[2] in
            // its message; writing null reports the root path $.
            nonNull.fromJson(in);
            fail();
        } catch (DataException e) {
            assertEquals("Unexpected null at $[2]", e.getMessage());
        }
        try {
            nonNull.toJson(null);
            fail();
        } catch (DataException e) {
            assertEquals("Unexpected null at $", e.getMessage());
        }
        // toString appends .nonNull() to the delegate's own text.
        assertEquals(strings + ".nonNull()", nonNull.toString());
    }

    @Test
    public void theTypesReadThroughTheLibraryAndEqualItsOwn() throws Exception {
        Type list = new ParameterizedTypeImpl(null, List.class, String[].class);
        assertEquals("java.util.List<java.lang.String[]>", list.toString());
        // Moshi's generic array of String equals the class String[], so both spellings equal this
        // type in either direction and share its hash.
        assertEquals(Types.newParameterizedType(List.class, Types.arrayOf(String.class)), list);
        assertEquals(list, Types.newParameterizedType(List.class, String[].class));
        assertEquals(Types.newParameterizedType(List.class, String[].class).hashCode(), list.hashCode());
        // Moshi builds an adapter straight from this Type and reads the nested string arrays
        // through it.
        List<String[]> read = (List<String[]>) moshi.adapter(list).fromJson("[[\"a\"], [\"b\", \"c\"]]");
        assertArrayEquals(new String[]{"b", "c"}, read.get(1));

        // Map.Entry is a member of Map, so Map is given as owner and the printed name uses $.
        Type entry = new ParameterizedTypeImpl(Map.class, Map.Entry.class, String.class, Integer.class);
        assertEquals("java.util.Map$Entry<java.lang.String, java.lang.Integer>", entry.toString());
        assertEquals(Types.subtypeOf(Number.class), new WildcardTypeImpl(new Type[]{Number.class}, new Type[0]));
        assertEquals("? extends java.lang.Number", new WildcardTypeImpl(new Type[]{Number.class}, new Type[0]).toString());
        // A wildcard prints ? extends for a non-Object upper bound, ? super when it has a lower
        // bound, and ? alone when the upper bound is Object.
        assertEquals("? super java.lang.Integer", new WildcardTypeImpl(new Type[]{Object.class}, new Type[]{Integer.class}).toString());
        assertEquals("?", new WildcardTypeImpl(new Type[]{Object.class}, new Type[0]).toString());
        assertEquals(0, new WildcardTypeImpl(new Type[]{Object.class}, new Type[0]).getLowerBounds().length);
    }

    @Test
    public void refusesWrongOwnersPrimitivesAndBounds() {
        // Each shape throws IllegalArgumentException: a member class without its owner, an owner
        // for a class not nested in it, a primitive argument, a wildcard with both a narrowed
        // upper bound and a lower bound, and a primitive lower bound.
        for (Runnable bad : Arrays.<Runnable>asList(
                () -> new ParameterizedTypeImpl(null, Map.Entry.class, String.class, String.class),
                () -> new ParameterizedTypeImpl(List.class, String.class),
                () -> new ParameterizedTypeImpl(null, List.class, int.class),
                () -> new WildcardTypeImpl(new Type[]{Number.class}, new Type[]{Integer.class}),
                () -> new WildcardTypeImpl(new Type[]{Object.class}, new Type[]{int.class}))) {
            try {
                bad.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
