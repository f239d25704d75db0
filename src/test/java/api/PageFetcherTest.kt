/*
 * Runs PageFetcher against the shared ApiServer and checks its ApiResult outcomes. Successful
 * calls should return device lists, device documents, raw bodies and streams, and failures should
 * come back as HttpError, SerializationError or NetworkError. Served files are read straight from
 * the server's data folder to compare bytes.
 */
package api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import result.ApiResult
import stubs.host.AppTestRunner
import stubs.http.ApiServer
import java.io.File
import java.net.ServerSocket

@RunWith(AppTestRunner::class)
class PageFetcherTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var fetcher: PageFetcher

    @Before
    fun setUp() {
        ApiServer.startShared()
        fetcher = PageFetcher(ApplicationProvider.getApplicationContext<Context>(), OkHttpClient())
    }

    /**
     * The cast throws ClassCastException on a Failure, so an unexpected error ends the test with
     * an exception instead of an assertion message.
     */
    private fun <T> ApiResult<T>.value(): T = (this as ApiResult.Success<T>).value

    private fun ApiResult<*>.error(): ApiError = (this as ApiResult.Failure).error

    private fun served(path: String) = File(ApiServer.dataFolder, path)

    @Test
    fun fetchesThePredefinedDevicesFromTheConfiguredUrl() = runBlocking {
        val devices = fetcher.fetchPredefinedDevices().value()
        assertEquals(listOf("Thermo Node", "Display Node"), devices.map { it.getName() })
        // The info URL is kept as given, with no scheme.
        assertEquals("localhost:48443/devices/thermo-node.json", devices[0].getInfoUrl())
    }

    @Test
    fun fetchesADeviceDocumentByTheUrlADeviceGives() = runBlocking {
        // A URL without a scheme is accepted, as is the https one below.
        val info = fetcher.fetchDeviceDetails("localhost:48443/devices/thermo-node.json").value()
        assertEquals(listOf("1.2", "1.3", "1.4-beta"), info.firmwares!!.map { it.getVersion() })
        // format fills the second UART command's pattern with the argument: "10" gives "interval
        // 10".
        assertEquals("interval 10", info.uart!!.commands[1].format("10"))
        val display = fetcher.fetchDeviceDetails("https://localhost:48443/devices/display-node.json").value()
        assertEquals(16, display.displayProperties!!.getWidth())
        assertEquals(listOf("log.txt", "config.ini"), display.fsManager!!.getDownloadFiles())
    }

    @Test
    fun downloadsFirmwareAndImageBytes() = runBlocking {
        val firmware = fetcher.fetchBody("https://localhost:48443/firmware/thermo-node-1.2.zip").value()
        assertArrayEquals(served("firmware/thermo-node-1.2.zip").readBytes(), firmware)
        val image = fetcher.fetchStream("https://localhost:48443/images/display-node.png").value().use { it.readBytes() }
        assertArrayEquals(served("images/display-node.png").readBytes(), image)
    }

    @Test
    fun aMissingFileIsAnHttpErrorWithItsStatus() = runBlocking {
        val error = fetcher.fetchDeviceDetails("localhost:48443/devices/none.json").error()
        // A missing document and a missing binary both give HttpError with status 404.
        assertEquals(404, (error as ApiError.HttpError).code)
        assertEquals(404, (fetcher.fetchBody("https://localhost:48443/firmware/none.bin").error() as ApiError.HttpError).code)
    }

    @Test
    fun aDocumentThatIsNotTheExpectedJsonIsASerializationError() = runBlocking {
        // The JSON is cut off mid-object, so decoding fails; a second server on its own port
        // serves the temp folder and is closed after the block.
        folder.newFile("broken.json").writeText("{\"Firmwares\": [{\"Version\": 1.2")
        ApiServer(folder.root).use { server ->
            val error = fetcher.fetchDeviceDetails("localhost:${server.port}/broken.json").error()
            assertTrue(error is ApiError.SerializationError)
        }
    }

    @Test
    fun noServerIsANetworkError() = runBlocking {
        // Port 0 lets the system pick a free port, which is closed again at once, so nothing
        // listens there and every request kind must fail as NetworkError.
        val port = ServerSocket(0).use { it.localPort }
        assertTrue(fetcher.fetchDeviceDetails("localhost:$port/devices/thermo-node.json").error() is ApiError.NetworkError)
        assertTrue(fetcher.fetchDeviceDetails("http://localhost:$port/devices/thermo-node.json").error() is ApiError.NetworkError)
        assertTrue(fetcher.fetchStream("https://localhost:$port/images/x.png").error() is ApiError.NetworkError)
    }
}
