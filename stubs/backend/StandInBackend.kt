// Stand-in for the Mushroom ID backend (its API server and its CDN), which cannot be reached from here: a small HTTP
// server on 127.0.0.1 (a free port) that serves the endpoints of app/remote/api/* with the request and response
// shapes of api/model/request/* and api/response/*. It keeps everything in memory: accounts and their session
// tokens (JWTs with a userId), profiles, collections with their sync timestamp, the recognition history and the
// uploaded images. Search, groups and wiki pages answer from catalog.json (Catalog). Recognition is a plain stand-in:
// the photo's bytes pick the mushrooms. Every call but the login and the CDN needs a valid token (else 401); the
// calls the app marks @Signed need a valid x-signature (else 403). The tests and the start command start it and set
// the system property ApiConfig.BASE_URL_PROPERTY to its url.
package backend

import app.network.ApiConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

class StandInBackend(
    // public key -> secret key of the apps allowed to sign calls
    private val signatureKeys: Map<String, String> =
        mapOf(ApiConfig.DEFAULT_SIGNATURE_PUBLIC_KEY to ApiConfig.DEFAULT_SIGNATURE_SECRET_KEY),
) {
    private class Account(val id: Int) {
        var name: String? = null
        var email: String? = null
        var avatar: String? = null
        val collections = LinkedHashMap<String, JsonObject>()
        var collectionsTs = 0L
        val history = mutableListOf<JsonObject>()
        val recognitions = HashMap<String, TreeMap<Int, ByteArray>>() // the photo's fragments, by x-recognition-ts
    }

    private class Session(val account: Account, val expiresAt: Long)

    private class Reply(val code: Int = 200, val bytes: ByteArray = ByteArray(0), val type: String = "application/json")

    private class HttpError(val code: Int, val body: String) : Exception(body)

    private inner class Call(private val exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = exchange.requestURI.rawPath
        val body: ByteArray = exchange.requestBody.readBytes()

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        val account: Account
            get() {
                val session = header("authorization")?.removePrefix("Bearer ")?.let(sessions::get)
                if (session == null || session.expiresAt < Instant.now().epochSecond) throw HttpError(401, "no valid session token")
                return session.account
            }

        val trackingTs: String get() = header("x-recognition-ts") ?: throw HttpError(400, "x-recognition-ts is missing")

        fun json(): JsonObject = runCatching { Json.parseToJsonElement(body.decodeToString()).jsonObject }
            .getOrElse { throw HttpError(400, "a JSON object is expected") }

        fun query(name: String): String? = exchange.requestURI.rawQuery?.split('&')
            ?.map { it.split('=', limit = 2) }
            ?.firstOrNull { it[0] == name }
            ?.getOrNull(1)
            ?.let { URLDecoder.decode(it, Charsets.UTF_8) }

        // the bytes of the first part of a multipart body
        fun part(): ByteArray {
            val boundary = header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
                ?: throw HttpError(400, "a multipart body is expected")
            return MultipartReader(Buffer().write(body), boundary).use { reader ->
                reader.nextPart()?.use { it.body.readByteArray() } ?: throw HttpError(400, "the multipart body is empty")
            }
        }
    }

    private val catalog = Catalog.load()
    private val accounts = ConcurrentHashMap<String, Account>() // by the Firebase token the login sent
    private val sessions = ConcurrentHashMap<String, Session>() // by session token
    private val images = ConcurrentHashMap<String, ByteArray>() // by CDN path
    private val nextAccountId = AtomicInteger(1)
    private val tokenKey = Random.nextBytes(32)

    private val routes: Map<String, (Call) -> Reply> = mapOf(
        "POST /account/login" to ::login,
        "GET /account/profile" to { call -> profile(call.account) },
        "POST /account/profile" to ::updateProfile,
        "DELETE /account/profile" to ::deleteAccount,
        "GET /yard/v1/collections" to ::getCollections,
        "POST /yard/v1/collections" to ::postCollections,
        "POST /history/resents" to ::history,
        "POST /content/search" to { call -> call.json().let { page(catalog.search(it.required("name")), it) } },
        "POST /content/search/group" to ::searchGroup,
        "POST /content/wikiRef" to ::wikiRefs,
        "POST /recognizer2/config" to ::config,
        "POST /recognizer2/image" to ::imageFragment,
        "POST /recognizer2/result" to ::result,
        "POST /recognizer2/cancel" to ::cancel,
        "POST /recognizer2/metric" to ::metric,
        "GET /recognizer2/usage" to ::usage,
        "POST /recognizer2/feedback" to ::feedback,
        "POST /images/big-image" to { call -> store("/user-image/${call.account.id}/${call.trackingTs}/big", call.part()) },
        "POST /images/bytes15k" to { Reply() },
    )

    private val executor = Executors.newCachedThreadPool { Thread(it, "stand-in-backend").apply { isDaemon = true } }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
        executor = this@StandInBackend.executor
        createContext("/") { exchange -> handle(exchange) }
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start() = apply { server.start() }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    // Ends every session, as a restart of the real server does: the next call with an old token gets 401.
    fun revokeTokens() = sessions.clear()

    private fun handle(exchange: HttpExchange) {
        try {
            val reply = try {
                respond(exchange)
            } catch (e: HttpError) {
                Reply(e.code, e.body.toByteArray(), "text/plain")
            } catch (e: Exception) {
                Reply(500, e.toString().toByteArray(), "text/plain")
            }
            exchange.responseHeaders.set("Content-Type", reply.type)
            if (reply.bytes.isEmpty()) {
                exchange.sendResponseHeaders(reply.code, -1)
            } else {
                exchange.sendResponseHeaders(reply.code, reply.bytes.size.toLong())
                exchange.responseBody.write(reply.bytes)
            }
        } finally {
            exchange.close()
        }
    }

    private fun respond(exchange: HttpExchange): Reply {
        val call = Call(exchange)
        if (call.method == "GET" && call.path.startsWith("/cdn/")) return cdn(call.path.removePrefix("/cdn"))
        val route = routes["${call.method} ${call.path}"] ?: throw HttpError(404, "no ${call.method} ${call.path}")
        if (call.path != "/account/login") call.account // 401 without a valid token
        if (call.path in SIGNED) checkSignature(call)
        return route(call)
    }

    private fun cdn(path: String): Reply {
        if (path.startsWith("/wiki/")) {
            val entry = catalog[path.removePrefix("/wiki/")] ?: throw HttpError(404, "no page $path")
            return json(catalog.wikiPage(entry))
        }
        val bytes = images[path] ?: catalogPicture(path) ?: PLACEHOLDER_IMAGE.takeIf { path.startsWith("/obj-image/") }
            ?: throw HttpError(404, "no image $path")
        return Reply(bytes = bytes, type = "image/png")
    }

    // a catalog mushroom's picture: one solid shape in its own colour (images/<name>.png)
    private fun catalogPicture(path: String): ByteArray? =
        path.removePrefix("/obj-image/wiki/").takeIf { it != path }?.let { StandInBackend::class.java.getResource("images/$it.png") }?.readBytes()

    private fun login(call: Call): Reply {
        val firebaseToken = call.json().required("fbToken")
        if (firebaseToken.isBlank()) throw HttpError(401, "not signed in")
        val account = accounts.computeIfAbsent(firebaseToken) { Account(nextAccountId.getAndIncrement()) }
        val expiresAt = Instant.now().plus(TOKEN_LIFETIME).epochSecond
        val token = jwt(account.id, expiresAt)
        sessions[token] = Session(account, expiresAt)
        return json {
            put("token", token)
            put("exp", expiresAt)
        }
    }

    private fun jwt(userId: Int, expiresAt: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString("""{"userId":$userId,"exp":$expiresAt,"jti":"${UUID.randomUUID()}"}""".toByteArray())
        return "$header.$payload." + encoder.encodeToString(hmac(tokenKey, "$header.$payload".toByteArray()))
    }

    private fun profile(account: Account) = synchronized(account) {
        json {
            put("name", account.name)
            put("avatar", account.avatar)
            put("profile", buildJsonObject { put("email", account.email) })
        }
    }

    // the keys sent change the profile; an avatar comes as base64 and is kept on the CDN
    private fun updateProfile(call: Call): Reply {
        val account = call.account
        val body = call.json()
        synchronized(account) {
            if ("name" in body) account.name = body.optional("name")
            (body["profile"] as? JsonObject)?.let { account.email = it.optional("email") }
            if ("avatar" in body) {
                account.avatar = body.optional("avatar")?.let { base64 ->
                    val bytes = runCatching { Base64.getMimeDecoder().decode(base64) }.getOrElse { throw HttpError(400, "the avatar is not base64") }
                    store("/users/${account.id}/avatar", bytes)
                    "$url/cdn/users/${account.id}/avatar"
                }
            }
        }
        return profile(account)
    }

    private fun deleteAccount(call: Call): Reply {
        val account = call.account
        accounts.values.remove(account)
        sessions.values.removeIf { it.account == account }
        images.keys.removeIf { it.startsWith("/users/${account.id}/") || it.startsWith("/user-image/${account.id}/") }
        return Reply()
    }

    // all the collections when one changed after ts, else data null; and the ts of the last change
    private fun getCollections(call: Call): Reply {
        val account = call.account
        val since = call.query("ts")?.toLongOrNull()
        return synchronized(account) {
            collectionsReply(account, since == null || account.collectionsTs > since)
        }
    }

    // the collections sent replace the stored ones, by id; "data": null (written out) deletes them all
    private fun postCollections(call: Call): Reply {
        val account = call.account
        val data = call.json().let { it["data"] ?: throw HttpError(400, "data is missing") }
        val sent = (data as? JsonObject)?.get("collections")?.jsonArray?.map { collection(it.jsonObject) }.orEmpty()
        return synchronized(account) {
            account.collections.clear()
            sent.forEach { account.collections[it.required("id")] = it }
            account.collectionsTs = maxOf(System.currentTimeMillis(), account.collectionsTs + 1)
            collectionsReply(account, true)
        }
    }

    private fun collectionsReply(account: Account, withData: Boolean) = json {
        put("data", if (withData) buildJsonObject { put("collections", JsonArray(account.collections.values.toList())) } else JsonNull)
        put("ts", account.collectionsTs.toString())
    }

    // CollectionRequest -> CollectionResponse
    private fun collection(sent: JsonObject) = buildJsonObject {
        put("id", sent.required("id"))
        put("title", sent["title"] ?: JsonNull)
        put("created_at", sent["created_at"] ?: JsonNull)
        put("records", buildJsonArray {
            val records = sent["records"] as? JsonArray ?: throw HttpError(400, "a collection needs its records")
            records.map { it.jsonObject }.forEach { record ->
                add(buildJsonObject {
                    put("id", record.required("id"))
                    put("object_id", record.required("object_id"))
                    put("tracking_id", record["tracking_id"] ?: JsonNull)
                    put("added_at", record["added_at"] ?: JsonNull)
                    put("user_img", record["user_img"] ?: JsonNull)
                })
            }
        })
    }

    // the recognitions made after "after" (all when null)
    private fun history(call: Call): Reply {
        val account = call.account
        val after = (call.json()["after"] as? JsonPrimitive)?.longOrNull
        return synchronized(account) {
            json(JsonArray(account.history.filter { after == null || it.getValue("uploadTs").jsonPrimitive.long > after }))
        }
    }

    private fun searchGroup(call: Call): Reply {
        val body = call.json()
        val tags = (body["subgroups"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        return page(catalog.group(body.required("group"), tags), body)
    }

    // the 0-based page of the results found
    private fun page(found: List<JsonObject>, body: JsonObject): Reply {
        val page = body["page"]?.jsonPrimitive?.intOrNull ?: 0
        val limit = body["limit"]?.jsonPrimitive?.intOrNull ?: 20
        return json { put("results", JsonArray(found.drop(page * limit).take(limit).map { catalog.shortInfo(it) })) }
    }

    private fun wikiRefs(call: Call): Reply {
        val ids = (call.json()["gid"] as? JsonArray)?.map { it.jsonObject.required("id") } ?: throw HttpError(400, "gid is missing")
        return json(JsonArray(ids.mapNotNull { catalog[it] }.map { catalog.shortInfo(it) }))
    }

    // refuses a camera set whose every resolution is too small; opens the recognition
    private fun config(call: Call): Reply {
        val account = call.account
        val cameras = (call.json()["camera"] as? JsonArray)?.map { it.jsonObject }.orEmpty()
        if (cameras.isNotEmpty() && cameras.none { minOf(it.getValue("width").jsonPrimitive.int, it.getValue("height").jsonPrimitive.int) >= MIN_CAMERA_SIDE }) {
            throw HttpError(415, "unsupportedCamera")
        }
        synchronized(account) { account.recognitions[call.trackingTs] = TreeMap() }
        return json {
            put("maxImageSide", 1024)
            put("fragmentCount", FRAGMENTS)
            put("imageFormat", "jpeg")
            put("suggestImageLost", true) // asks for the full-size photo (POST /images/big-image), which it keeps
            put("limited", false)
            put("hasPrerequisites", false)
            // the model that answers (the app recognises only once the server reports one)
            put("modelInfo", buildJsonObject {
                put("version", 1)
                put("src", "stand-in")
                put("hash", "0")
            })
        }
    }

    private fun imageFragment(call: Call): Reply {
        val index = call.query("fra")?.toIntOrNull() ?: throw HttpError(400, "fra is missing")
        val bytes = call.part()
        synchronized(call.account) { recognition(call)[index] = bytes }
        return Reply()
    }

    // 412 until every fragment is in, 415 for a photo too small; else the mushrooms, kept in the history
    private fun result(call: Call): Reply {
        val account = call.account
        val fragments = call.json().getValue("fragments").jsonPrimitive.int
        return synchronized(account) {
            val received = recognition(call)
            if (fragments < 1 || (0 until fragments).any { it !in received }) throw HttpError(412, "the photo is not complete yet")
            val photo = received.values.reduce(ByteArray::plus)
            if (photo.size < MIN_PHOTO_BYTES) throw HttpError(415, """{"cause":"size"}""")
            val image = "/user-image/${account.id}/${call.trackingTs}"
            store(image, photo)
            val random = Random(photo.contentHashCode())
            val best = 0.6 + 0.35 * random.nextDouble()
            val results = catalog.all.shuffled(random).zip(listOf(best, (1 - best) * 0.6, (1 - best) * 0.25)) { entry, probability ->
                catalog.shortInfo(entry, probability)
            }
            account.recognitions.remove(call.trackingTs)
            account.history += buildJsonObject {
                put("uploadTs", System.currentTimeMillis())
                put("image", image)
                put("results", JsonArray(results))
                put("category", "Fungi")
            }
            json {
                put("image", image)
                put("results", JsonArray(results))
            }
        }
    }

    private fun usage(call: Call): Reply {
        val account = call.account
        return json { put("recognitions", synchronized(account) { account.history.size }) }
    }

    private fun cancel(call: Call): Reply {
        synchronized(call.account) { call.account.recognitions.remove(call.trackingTs) }
        return Reply()
    }

    // RecognitionMetricsRequest, checked and accepted
    private fun metric(call: Call): Reply {
        val metric = call.json()
        metric.required("name")
        metric.required("value")
        return Reply()
    }

    // CompressedImageRequest: the photo the user reports, its bytes as a JSON array
    private fun feedback(call: Call): Reply {
        val body = call.json()
        val bytes = (body["data"] as? JsonArray)?.map { it.jsonPrimitive.int.toByte() }?.toByteArray() ?: throw HttpError(400, "data is missing")
        return store("/feedback/${call.account.id}/${call.trackingTs}/${body.required("name")}", bytes)
    }

    private fun recognition(call: Call) = call.account.recognitions[call.trackingTs]
        ?: throw HttpError(404, "no recognition ${call.trackingTs}: the config comes first")

    private fun store(path: String, bytes: ByteArray): Reply {
        images[path] = bytes
        return Reply()
    }

    private fun checkSignature(call: Call) {
        val userTs = call.header("x-usr-ts")?.toLongOrNull() ?: throw HttpError(403, "x-usr-ts is missing")
        if (abs(System.currentTimeMillis() - userTs) > SIGNATURE_MAX_AGE.toMillis()) throw HttpError(403, "x-usr-ts is too old")
        val (publicKey, signature) = call.header("x-signature")?.split(':', limit = 2)?.takeIf { it.size == 2 }
            ?: throw HttpError(403, "x-signature is missing")
        val secretKey = signatureKeys[publicKey] ?: throw HttpError(403, "unknown key $publicKey")
        val sent = runCatching { Base64.getDecoder().decode(signature) }.getOrNull()
        if (!MessageDigest.isEqual(sent, signature(secretKey, userTs.toString(), call))) throw HttpError(403, "wrong x-signature")
    }

    // The chain of SignatureInterceptor: HMAC-SHA256 over the timestamp, the method, the path, the x-recognition-ts
    // and authorization headers when present, then over the SHA-256 of the body's first 16 KB.
    private fun signature(secretKey: String, userTs: String, call: Call): ByteArray {
        val parts = listOf(userTs, call.method, call.path) +
            listOfNotNull(call.header("x-recognition-ts"), call.header("authorization")).filter { it.isNotEmpty() }
        val chain = parts.fold(secretKey.toByteArray()) { key, part -> hmac(key, part.toByteArray()) }
        if (call.method != "POST" && call.method != "PUT") return chain
        return hmac(chain, MessageDigest.getInstance("SHA-256").digest(call.body.copyOf(minOf(call.body.size, 16384))))
    }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(data)
        }

    private fun json(element: JsonElement) = Reply(bytes = element.toString().toByteArray())

    private fun json(build: JsonObjectBuilder.() -> Unit) = json(buildJsonObject(build))

    private fun JsonObject.required(key: String): String =
        (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: throw HttpError(400, "$key is missing")

    private fun JsonObject.optional(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private companion object {
        val SIGNED = setOf("/recognizer2/result", "/content/search", "/content/search/group", "/content/wikiRef")
        val TOKEN_LIFETIME: Duration = Duration.ofHours(1)
        val SIGNATURE_MAX_AGE: Duration = Duration.ofMinutes(5)
        const val FRAGMENTS = 2
        const val MIN_CAMERA_SIDE = 480
        const val MIN_PHOTO_BYTES = 1024

        // a 1x1 PNG for the other pictures (the speed test's sample)
        val PLACEHOLDER_IMAGE: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )
    }
}
