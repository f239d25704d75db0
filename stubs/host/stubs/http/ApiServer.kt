/*
 * Stand-in for the device API server (not the real one): serves the files of a data folder over
 * HTTPS on this machine. Its certificate is made at start and the run trusts it through the
 * JVM's trust store, so the app's own TLS checks stay as they are.
 */
package stubs.http

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.security.KeyStore

class ApiServer(private val root: File, port: Int = 0) : AutoCloseable {
    private val server = MockWebServer()

    val port: Int get() = server.port

    init {
        server.useHttps(serverCertificates.sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request.requestUrl!!.encodedPath)
        }
        server.start(InetAddress.getByName("localhost"), port)
    }

    /** A file below the root, or 404 for anything else. */
    private fun serve(path: String): MockResponse {
        val file = File(root, path.removePrefix("/")).canonicalFile
        if (!file.path.startsWith(root.canonicalPath + File.separator) || !file.isFile) {
            return MockResponse().setResponseCode(404).setBody("No such file: $path")
        }
        return MockResponse()
            .setHeader("Content-Type", contentType(file.name))
            .setBody(Buffer().write(file.readBytes()))
    }

    private fun contentType(name: String) = when (name.substringAfterLast('.')) {
        "json" -> "application/json"
        "png" -> "image/png"
        "zip" -> "application/zip"
        else -> "application/octet-stream"
    }

    override fun close() = server.shutdown()

    companion object {
        /** The port that the app's predefined_devices_url names. */
        const val DEFAULT_PORT = 48443

        /** The folder of files that the server serves unless told otherwise. */
        val dataFolder: File
            get() = File(System.getProperty("stubs.data") ?: File(System.getProperty("stubs.dir", "stubs"), "data").path, "http")

        /** One certificate for the whole JVM: each Robolectric sandbox loads this class anew. */
        private val certificate: HeldCertificate by lazy {
            synchronized(System.getProperties()) {
                System.getProperty(CERTIFICATE_KEY)?.let { HeldCertificate.decode(it) }
                    ?: HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost").build()
                        .also { System.setProperty(CERTIFICATE_KEY, it.certificatePem() + it.privateKeyPkcs8Pem()) }
            }
        }

        private val serverCertificates: HandshakeCertificates by lazy {
            trust(certificate)
            HandshakeCertificates.Builder().heldCertificate(certificate).build()
        }

        private const val CERTIFICATE_KEY = "stubs.api.certificate"
        private const val SHARED_KEY = "stubs.api.server"

        /** Starts the server on DEFAULT_PORT over dataFolder, once for the whole JVM. */
        fun startShared() = synchronized(System.getProperties()) {
            System.getProperties().computeIfAbsent(SHARED_KEY) { ApiServer(dataFolder, DEFAULT_PORT) }
            Unit
        }

        /** Makes the JVM's default trust store hold this certificate, as a device's store would hold the real one. */
        private fun trust(certificate: HeldCertificate) {
            val store = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("api-server", certificate.certificate)
            }
            val file = File.createTempFile("api-server-trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "changeit".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
    }
}
