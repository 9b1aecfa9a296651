/*
 * Checks by reflection that every static int field of NotificationIdDef holds a distinct value,
 * and that its MAIN_ACTIVITY_RESULT equals the framework's N_MAIN_ACTIVITY_RESULT.
 */
package com.yy.appbase.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.framework.core.NotificationDef;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class NotificationIdDefTest {

    @Test
    public void everyIdIsDistinctAndNoneTakesMainActivityResult() throws Exception {
        assertEquals(NotificationDef.N_MAIN_ACTIVITY_RESULT, NotificationIdDef.MAIN_ACTIVITY_RESULT);
        Set<Integer> ids = new HashSet<>();
        int count = 0;
        for (Field field : NotificationIdDef.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
                count++;
                // add returns false on a repeated value, which fails the test with the field's
                // name. getInt(null) works because the field is static.
                assertTrue(field.getName() + " repeats an id", ids.add(field.getInt(null)));
            }
        }
        // Requiring more than 80 fields keeps the loop from passing when reflection finds nothing.
        assertTrue(count > 80);
    }
}
