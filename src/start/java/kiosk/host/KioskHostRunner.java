package kiosk.host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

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

    /**
     * Each run is a fresh start of the app's process: the static state that the app keeps
     * (database handles, singletons, EventBus's subscribers, Firebase apps) goes before the
     * application is created.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        clear(loader, "com.talveto.app.global.MyApplication", "database", "mApplicationDbHelper", "mdbHelper", "mFirebaseAnalytics");
        clear(loader, "com.talveto.app.database.DatabaseManager", "instance");
        clear(loader, "com.talveto.app.util.Utils", "databaseDownloadProgressDialog");
        clear(loader, "org.greenrobot.eventbus.EventBus", "defaultInstance");
        // WorkManager and the androidx.startup initializers that created it belong to the process too.
        clear(loader, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", "sDefaultInstance");
        clear(loader, "androidx.startup.AppInitializer", "sInstance");
        loader.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null);
        DeviceModel device = method.getAnnotation(DeviceModel.class);
        if (device == null) device = method.getDeclaringClass().getAnnotation(DeviceModel.class);
        // Else the start's -Dkiosk.device=MANUFACTURER/MODEL, e.g. SUNMI/V1s.
        String[] model = device != null ? new String[] {device.manufacturer(), device.model()}
                : System.getProperty("kiosk.device", "").split("/", 2);
        if (model.length == 2) {
            Class<?> build = loader.loadClass("org.robolectric.shadows.ShadowBuild");
            build.getMethod("setManufacturer", String.class).invoke(null, model[0]);
            build.getMethod("setModel", String.class).invoke(null, model[1]);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void clear(ClassLoader loader, String className, String... fields) throws Exception {
        Class<?> type = loader.loadClass(className);
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .build();
    }
}
