/*
 * A JUnit runner that, before each test, reaches the sandbox's test environment by reflection and
 * turns on the installing of content providers, then hands over to Robolectric's own setup.
 */
package net.vallara.autopilot;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric's runner with its switch on that creates the manifest's providers as the app starts, as
 * Android does; Robolectric 4.18.1 leaves it off and creates them only when a ContentResolver reaches them.
 */
public class AppStartTestRunner extends RobolectricTestRunner {

    public AppStartTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The setter is looked up by name, so if it is absent the test fails with
        // NoSuchMethodException; it runs before super.beforeTest, which sets up the application.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
