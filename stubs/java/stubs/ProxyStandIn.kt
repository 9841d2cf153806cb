// Stand-in for the shop's proxy server (GlobalVars.APP_PROXY_SERVER_DOMAIN), which can't be had here.
// It answers the app's three endpoints (ProxyServerRepositoryInterFace) from the form fields the app
// sends and the data files stubs/shops.json and stubs/pushes.json. It listens on 127.0.0.1:443 with the
// self-signed certificate that build/aapt.sh makes; stubs/hosts and the trust store, set at JVM start
// (pom.xml, surefire), point the proxy's host at it.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object ProxyStandIn {
    private fun load(name: String) = JsonParser.parseString(File("stubs/$name").readText()).asJsonObject

    private val shopFile = load("shops.json")

    /** The app records by shop number; a shop missing here is answered with result -1. */
    val shops: MutableMap<String, JsonObject> =
        ConcurrentHashMap(shopFile.getAsJsonObject("shops").entrySet().associate { it.key to it.value.asJsonObject })

    private val pushes = load("pushes.json")

    /** What /push/setting_push.php was last sent, by device_id. */
    val pushSettings = ConcurrentHashMap<String, Map<String, String>>()

    private var server: MockWebServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream("target/stand-in.p12").use { keyStore.load(it, "stand-in".toCharArray()) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, "stand-in".toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(keys.keyManagers, null, null)

        server = MockWebServer().apply {
            useHttps(tls.socketFactory, false)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
            start(InetAddress.getByName("127.0.0.1"), 443)
        }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val form = formFields(request)
        val body = when (request.requestUrl?.encodedPath) {
            "/getmobileapprelease" -> appRelease(form["shopSno"].orEmpty())
            "/push/setting_push.php" -> {
                pushSettings[form["device_id"].orEmpty()] = form
                JsonObject().apply { addProperty("result", 1); addProperty("msg", "saved") }
            }
            "/push/list_push.php" -> pushList(form)
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())
    }

    private fun appRelease(shopSno: String): JsonObject {
        val record = shops[shopSno]
        val answer = (record ?: shopFile.getAsJsonObject("notHeld")).deepCopy()
        answer.addProperty("result", if (record != null) "1" else "-1")
        answer.addProperty("msg", if (record != null) "success" else "unknown shop $shopSno")
        // The app reads design and in_setting as JSON text.
        for (key in listOf("design", "in_setting")) {
            answer.get(key)?.let { answer.addProperty(key, it.toString()) }
        }
        return answer
    }

    private fun pushList(form: Map<String, String>): JsonObject {
        val startDate = form["start_date"].orEmpty()
        val sent = (pushes.getAsJsonArray(form["shopsno"].orEmpty()) ?: JsonArray())
            .map { it.asJsonObject }
            .filter { it.get("send_date").asString >= startDate }
            .sortedByDescending { it.get("send_date").asString }
        val perPage = form["perpage"]?.toIntOrNull() ?: 10
        val page = form["page"]?.toIntOrNull() ?: 0
        val list = JsonArray().apply { sent.drop(page * perPage).take(perPage).forEach { add(it) } }
        return JsonObject().apply {
            addProperty("result", 1)
            addProperty("msg", "success")
            addProperty("cnt", sent.size.toString())
            add("data", JsonObject().apply { add("list", list) })
        }
    }

    // multipart/form-data fields by name
    private fun formFields(request: RecordedRequest): Map<String, String> {
        val boundary = request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary") ?: return emptyMap()
        val fields = HashMap<String, String>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
                fields[name.orEmpty()] = part.body.readUtf8()
            }
        }
        return fields
    }
}
