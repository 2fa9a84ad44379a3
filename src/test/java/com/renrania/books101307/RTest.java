/*
 * Uses reflection to check that each field in R's nested classes is a static int with top byte
 * 0x7f, a second byte owned by its class alone, and a value found nowhere else.
 */
package com.renrania.books101307;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdIsOfThisPackageTypedByItsClassAndUnique() throws Exception {
        Map<Integer, Class<?>> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        Class<?>[] types = R.class.getDeclaredClasses();
        for (Class<?> type : types) {
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                assertTrue(name, Modifier.isStatic(field.getModifiers()) && field.getType() == int.class);
                int id = field.getInt(null);
                assertEquals(name, 0x7f, id >>> 24);
                // The first class seen with a given byte from bits 16-23 claims it; a later class
                // with that byte gets the earlier owner back and fails.
                assertEquals(name, type, typeOwners.computeIfAbsent((id >> 16) & 0xff, b -> type));
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        // Fails when a nested class has no fields or spans two type bytes.
        assertEquals("one type byte per nested class", types.length, typeOwners.size());
    }
}
