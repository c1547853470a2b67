/*
 * Resolves one string from the app's own resources, and the AppCompat colorPrimary attribute
 * through the light AppCompat theme. A broken resource build or class path therefore shows up as a
 * failure here.
 */
package nz.co.sytevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fails when the build's resource APK (aapt) or the AAR class path breaks. */
@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {

    @Test
    public void appStringAndAppCompatThemeAttributeResolve() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Mobile Banking", app.getString(R.string.app_name));

        Context themed = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light);
        TypedArray a = themed.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.colorPrimary});
        try {
            assertTrue(a.hasValue(0));
        } finally {
            // Recycling in finally returns the TypedArray even when the assertion throws.
            a.recycle();
        }
    }
}
