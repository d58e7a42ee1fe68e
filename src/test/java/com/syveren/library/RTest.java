/*
 * Robolectric tests of the generated R class. The first walks each nested resource class by
 * reflection, requiring every id to be unique, to sit in package 0x7f, and to share one type byte
 * within its class, with no two classes sharing a byte. The second resolves the theme's
 * galleryItemBackground and checks that the Gallery1 and demo styleables both read that same
 * resource.
 */
package com.syveren.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void idsAreDistinctWithPackage7fAndOneTypeBytePerClass() throws Exception {
        Set<Integer> ids = new HashSet<>();
        Set<Integer> types = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds int arrays and attribute indices rather than ids, so getInt and the
            // layout checks do not apply to it.
            if (type == R.styleable.class || type.getDeclaredFields().length == 0) {
                continue;
            }
            int typeByte = -1;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                assertTrue(type.getSimpleName() + "." + field.getName(), ids.add(id));
                // Ids read as 0xPPTTEEEE, so 0x7f030001 gives package 0x7f and type byte 0x03.
                assertEquals(field.getName(), 0x7f, id >>> 24);
                // The first field fixes the class's type byte, and every later field must match
                // it.
                if (typeByte == -1) {
                    typeByte = (id >> 16) & 0xff;
                    assertTrue(type.getSimpleName() + " shares its type byte", types.add(typeByte));
                }
                assertEquals(field.getName(), typeByte, (id >> 16) & 0xff);
            }
        }
        assertEquals(7, types.size());
    }

    @Test
    public void styleablesGiveTheThemesGalleryItemBackground() {
        Context context = RuntimeEnvironment.getApplication();
        TypedValue value = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(android.R.attr.galleryItemBackground, value, true));
        // A nonzero id keeps the later equality checks from passing on the default of 0.
        assertNotEquals(0, value.resourceId);

        TypedArray a = context.obtainStyledAttributes(R.styleable.Gallery1);
        int itemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
        a.recycle();
        assertEquals(value.resourceId, itemBackground);

        a = context.obtainStyledAttributes(R.styleable.demo);
        itemBackground = a.getResourceId(R.styleable.demo_android_galleryItemBackground, 0);
        a.recycle();
        assertEquals(value.resourceId, itemBackground);
    }
}
