/*
 * Part of the Android stand-in host (Robolectric): a runner that installs the manifest's content
 * providers, as Android does when the app's process starts, each test in a fresh process.
 */
package stubs.host

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/** Robolectric 4.18.1 installs manifest ContentProviders only when AndroidTestEnvironment.installContentProviders
 *  is set, and nothing in Robolectric sets it: switch it on before the application is created. */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        // A new process starts with no library initialized: androidx.startup keeps what it ran in a
        // static, which would hand every later test the first test's application (Kable's context).
        sandbox.robolectricClassLoader.loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
