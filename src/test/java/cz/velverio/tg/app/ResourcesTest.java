/*
 * Checks under Robolectric that resources compiled into the app resolve at run time: the app name
 * string is read through R, and the application's package name is the expected one.
 */
package cz.velverio.tg.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt compiles reach the app through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoadThroughGeneratedR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Touchguard", app.getString(R.string.app_name));
        assertEquals("cz.velverio.tg.app", app.getPackageName());
    }
}
