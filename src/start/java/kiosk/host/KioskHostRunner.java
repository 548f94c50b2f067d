package kiosk.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.server.KioskServer;

/**
 * Robolectric, the app's host. The replacement server (package stub.server) stays outside the
 * sandbox, so that one server with one state serves every run of the JVM.
 */
public class KioskHostRunner extends RobolectricTestRunner {

    public KioskHostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Before the sandbox puts its own TLS provider first (see KioskServer.sslContext).
        KioskServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .build();
    }
}
