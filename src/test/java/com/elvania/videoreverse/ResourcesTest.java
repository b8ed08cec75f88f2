/*
 * Checks every int field of the nested R classes except attr and styleable: where the app ships a
 * resource with that type and name, its id must equal the field, and these matches are counted.
 */
package com.elvania.videoreverse;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Each R field that the build compiles a resource for holds that resource's value. */
    @Test
    public void rFieldsMatchTheCompiledResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int shipped = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // styleable holds int arrays and indices into them rather than resource ids, and
                // attr is skipped as well.
                if (field.getType() != int.class || type == R.styleable.class || type == R.attr.class) {
                    continue;
                }
                // The nested class name serves as the resource type, so R.string.x is looked up as
                // type string. A result of 0 means no such resource, and the field is then not
                // counted.
                int compiled = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.elvania.videoreverse");
                if (compiled != 0) {
                    assertEquals(type.getSimpleName() + "." + field.getName(), compiled, field.getInt(null));
                    shipped++;
                }
            }
        }
        // every resource pinned in res/values/public.xml
        assertEquals(135, shipped);
    }
}
