/*
 * Providers that the dependency graph calls through static methods: a new OkHttpClient, a page
 * fetcher built on a client, and the system BluetoothManager.
 */
package calrenia

import android.bluetooth.BluetoothManager
import android.content.Context
import api.PageFetcher
import okhttp3.OkHttpClient

/** The app's singletons, as the graph provides them. */
object PageFetcherFactory {
    @JvmStatic
    fun provide(context: Context, client: OkHttpClient) = PageFetcher(context, client)
}

object ClientFactory {
    @JvmStatic
    fun provide() = OkHttpClient()
}

object BluetoothManagerFactory {
    @JvmStatic
    fun provide(context: Context): BluetoothManager = context.getSystemService(BluetoothManager::class.java)!!
}
