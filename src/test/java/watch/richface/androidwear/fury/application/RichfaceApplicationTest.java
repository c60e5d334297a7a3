/*
 * Starts the application under Robolectric and asserts that it is the app's own class, that it has
 * created a billing object, and that the static app-context accessor returns that same instance.
 */
package watch.richface.androidwear.fury.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichfaceApplicationTest {

    @Test
    public void startsWithItsBillingAndContext() {
        RichfaceApplication application = (RichfaceApplication) RuntimeEnvironment.getApplication();
        assertNotNull(application.getBilling());
        assertSame(application, RichfaceApplication.getAppContext());
    }
}
