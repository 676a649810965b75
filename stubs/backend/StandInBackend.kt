// Stand-in for the app's backend server at RetrofitBuilder.BASE_URL: every endpoint ApiService calls
// (categories, lessons and their PDF files, uploads, users, notifications, feedback and reports) plus
// the lesson download address (v1/api/lesson/download/{id}), served from memory on 127.0.0.1.
// Seeded from stubs/backend/seed.json; seed lessons get small generated PDFs. Billing answers unpaid.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInBackend(private val dataDir: File, seed: File = File("stubs/backend/seed.json")) {
    /** Billing is unpaid; only test code may set this to true to make codes valid and subscriptions pass. */
    @Volatile var paid = false
    private val gson = Gson()
    private val categories = mutableListOf<JsonObject>()
    private val lessons = mutableListOf<JsonObject>()
    private val users = mutableListOf<JsonObject>()
    private val notifications = mutableListOf<JsonObject>()
    private val feedback = mutableListOf<JsonObject>()
    private val payments = mutableListOf<JsonObject>()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    private class Fail(val code: Int, message: String) : Exception(message)

    init {
        val s = JsonParser.parseString(seed.readText()).asJsonObject
        fun list(k: String) = s.getAsJsonArray(k).map { it.asJsonObject }
        categories += list("categories")
        list("users").forEach { users += newUser(it) }
        list("lessons").forEach { addLesson(it, pdf(it.get("id").asInt, it.get("pages").asInt)) }
    }

    val url get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Binds 127.0.0.1:[port] (0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        pool = Executors.newCachedThreadPool()
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { ex -> ex.use { handle(it) } }
            executor = pool
            start()
        }
        return server!!.address.port
    }

    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        val (code, out) = try {
            200 to synchronized(this) { route(ex, ex.requestMethod, ex.requestURI.path) }
        } catch (e: Fail) {
            e.code to mapOf("message" to e.message)
        } catch (e: NoSuchElementException) {
            404 to mapOf("message" to e.message)
        } catch (e: Exception) {
            400 to mapOf("message" to e.toString())
        }
        if (out is File) {
            ex.responseHeaders.add("Content-Type", "application/pdf")
            ex.sendResponseHeaders(200, out.length())
            out.inputStream().use { it.copyTo(ex.responseBody) }
        } else {
            val b = gson.toJson(out).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(code, b.size.toLong())
            ex.responseBody.write(b)
        }
    }

    private fun route(ex: HttpExchange, m: String, p: String): Any {
        val q = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        fun body() = JsonParser.parseString(ex.requestBody.readBytes().decodeToString())
        fun id() = p.substringAfterLast('/').toInt()
        fun lesson() = lessons.first { it.get("id").asInt == id() }
        return when {
            m == "GET" && p == "/v1/api/lesson/info" -> info()
            m == "GET" && p == "/v1/api/lesson" -> {
                val cat = ".${q.getValue("idListCategory")}."
                val sub = q["idListSubject"]?.takeIf { it != "-1" }?.let { ".$it." }
                page(lessons.filter {
                    it.get("showing").asBoolean && cat in it.str("idListCategory")!! &&
                        (sub == null || sub in it.str("idListSubject")!!)
                }, q)
            }
            m == "GET" && p.startsWith("/v1/api/lessons/") ->
                page(lessons.filter { it.get("showing").asBoolean == p.substringAfterLast('/').toBooleanStrict() }, q)
            m == "GET" && p.startsWith("/v1/api/lesson/updatetoshow/") -> lesson().apply { set("showing", true) }
            m == "GET" && p.startsWith("/v1/api/lesson/updatetohide/") -> lesson().apply { set("showing", false) }
            m == "GET" && p.startsWith("/v1/api/lesson/delete/") ->
                lesson().also { lessons.remove(it); File(dataDir, it.str("file_path_pdf")!!).delete() }
            m == "GET" && p.startsWith("/v1/api/github/download/") ->
                lesson().apply { set("DownloadsNumber", get("DownloadsNumber").asInt + 1) }
            m == "GET" && p.startsWith("/v1/api/lesson/download/") -> File(dataDir, lesson().str("file_path_pdf")!!)
            m == "POST" && p == "/v1/api/lesson/create" -> upload(ex)
            m == "POST" && p == "/api/auth/signup" -> signup(body().asJsonObject)
            m == "POST" && p == "/api/auth/refresh_token" -> {
                val form = ex.requestBody.readBytes().decodeToString().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
                val u = user(form.getValue("id").toInt())
                mapOf("message" to "token refreshed", "user" to u, "accessToken" to token(u))
            }
            m == "GET" && p.startsWith("/v1/api/user/") -> user(id())
            m == "GET" && p == "/v1/api/users" -> users
            m == "POST" && p == "/v1/api/notification/create" -> add(notifications, body().asJsonObject)
            m == "GET" && p == "/v1/api/notification" ->
                notifications.filter { it.get("is_global")?.asBoolean == true || it.str("toUserId") == q["toUserId"] }
            m == "POST" && p == "/v1/api/feedback_report/create" -> add(feedback, body().asJsonObject)
            m == "GET" && p == "/v1/api/feedback_report" -> feedback
            m == "POST" && p == "/v1/api/payment/create" -> add(payments, JsonObject().apply {
                set("code", UUID.randomUUID().toString().take(8).uppercase())
                set("duration", body().asInt)
                set("is_valid", true)
            })
            m == "POST" && p == "/v1/api/payment/check" -> {
                val code = body().asJsonObject.str("code")
                val found = payments.firstOrNull { paid && it.str("code") == code }
                val result = found?.deepCopy()
                found?.set("is_valid", false) // a code serves once
                mapOf("result" to result, "is_code_valid" to (found != null))
            }
            m == "POST" && p == "/v1/api/subscription" -> {
                if (!paid) throw Fail(402, "subscription refused: billing is unpaid")
                val b = body().asJsonObject
                user(b.get("idUser").asInt).apply {
                    set("is_paid", true)
                    set("next_payment_date", System.currentTimeMillis() + b.get("days").asLong * 86_400_000)
                    set("updatedAt", now())
                }
            }
            else -> throw Fail(404, "no route $m $p")
        }
    }

    /** Categories as stored; levels are the LastCategory nodes, subjects the children of a level. */
    private fun info(): Any {
        val levels = categories.filter { it.str("type") == "LastCategory" }
        fun brief(c: JsonObject) = mapOf("id" to c.get("id").asInt, "name" to c.str("name"), "categoryId" to c.str("parentId")!!.toInt())
        return mapOf("category" to categories, "level" to levels.map(::brief),
            "subject" to categories.filter { c -> levels.any { it.get("id").asString == c.str("parentId") } }.map(::brief))
    }

    /** One page of [all] (pages count from 1; page 0 reads as 1), in DataServerLesson's shape inside Example. */
    private fun page(all: List<JsonObject>, q: Map<String, String>): Any {
        val limit = q["limit"]?.toInt()?.takeIf { it > 0 } ?: 10
        val page = maxOf(1, q["page"]?.toInt() ?: 1)
        val items = all.drop((page - 1) * limit).take(limit)
        val pages = (all.size + limit - 1) / limit
        return mapOf("message" to "success", "data" to mapOf("totalItems" to all.size, "totalPages" to pages,
            "limit" to limit, "currentPageNumber" to page, "currentPageSize" to items.size,
            "nextPage" to (page + 1).takeIf { page < pages }, "getPreviousPage" to (page - 1).takeIf { page > 1 }?.toString(),
            "lessons" to items))
    }

    /** Multipart lesson upload: the "file" part and the text fields UploadPdfFile sends. */
    private fun upload(ex: HttpExchange): Any {
        val boundary = ex.requestHeaders.getFirst("Content-Type").toMediaType().parameter("boundary")!!
        val l = JsonObject()
        var pdf: ByteArray? = null
        MultipartReader(ex.requestBody.source().buffer(), boundary).use { r ->
            while (true) {
                val part = r.nextPart() ?: break
                val name = Regex("\\bname=\"([^\"]*)\"").find(part.headers["Content-Disposition"] ?: "")!!.groupValues[1]
                if (name == "file") {
                    pdf = part.body.readByteArray()
                    l.set("file_mimetype", part.headers["Content-Type"] ?: "application/pdf")
                } else l.set(name, part.body.readUtf8())
            }
        }
        l.set("id", (lessons.maxOfOrNull { it.get("id").asInt } ?: 0) + 1)
        l.set("showing", l.str("showing") in setOf("1", "true"))
        addLesson(l, pdf ?: throw Fail(400, "file part missing"))
        return mapOf("DownloadsNumber" to 0, "id" to l.get("id").asInt, "description" to l.str("description"),
            "file_path_pdf" to l.str("file_path_pdf"), "file_mimetype" to l.str("file_mimetype"), "userId" to l.str("userId"),
            "subjectId" to l.str("idListSubject"), "categoryId" to l.str("idListCategory"), "levelId" to l.str("idListCategory"),
            "updatedAt" to l.str("updatedAt"), "createdAt" to l.str("createdAt"))
    }

    /** Stores lesson [l] with its file written under dataDir/lessons, filling the fields the app reads. */
    private fun addLesson(l: JsonObject, pdf: ByteArray) {
        val id = l.get("id").asInt
        File(dataDir, "lessons").mkdirs()
        File(dataDir, "lessons/$id.pdf").writeBytes(pdf)
        l.remove("pages")
        val u = users.firstOrNull { it.get("id").asString == l.str("userId") }
        val t = now()
        mapOf("description" to "", "file_mimetype" to "application/pdf", "showing" to true, "state" to 0, "code_lesson" to "L$id",
            "fromGithub" to false, "github_url" to "", "idListCategory" to "", "idListSubject" to "", "subject_name_lesson" to "",
            "DownloadsNumber" to 0, "userId" to 0, "createdAt" to t, "updatedAt" to t)
            .forEach { (k, v) -> if (!l.has(k)) l.add(k, gson.toJsonTree(v)) }
        l.set("userId", l.get("userId").asInt)
        l.set("file_path_pdf", "lessons/$id.pdf")
        l.add("user", gson.toJsonTree(mapOf("id" to (u?.get("id")?.asInt ?: 0), "username" to (u?.str("username") ?: ""),
            "file_path_image" to (u?.str("file_path_image") ?: ""))))
        lessons += l
    }

    /** Sign-up and Google login share this path: the user is found by email or created, then gets a token. */
    private fun signup(b: JsonObject): Any {
        val email = b.str("email") ?: throw Fail(400, "email required")
        val old = users.firstOrNull { it.str("email") == email }
        val u = old ?: newUser(b.deepCopy().apply { set("id", (users.maxOfOrNull { it.get("id").asInt } ?: 0) + 1) }).also { users += it }
        return mapOf("message" to if (old == null) "User was registered successfully!" else "Logged in",
            "user" to u, "accessToken" to token(u))
    }

    private fun newUser(u: JsonObject) = u.apply {
        val t = now()
        mapOf("username" to "", "password" to "", "file_path_image" to "", "file_mimetype" to "", "gender" to "",
            "isValid" to true, "role" to "user", "uniqueString" to UUID.randomUUID().toString(), "next_payment_date" to 0L,
            "is_paid" to false, "createdAt" to t, "updatedAt" to t)
            .forEach { (k, v) -> if (!has(k)) add(k, gson.toJsonTree(v)) }
    }

    private fun user(id: Int) = users.firstOrNull { it.get("id").asInt == id } ?: throw Fail(404, "no user $id")

    private fun token(u: JsonObject) = "${u.get("id").asInt}.${UUID.randomUUID()}"

    /** Adds [o] to [list] with a new id and its dates, and returns it. */
    private fun add(list: MutableList<JsonObject>, o: JsonObject) = o.apply {
        set("id", (list.maxOfOrNull { it.get("id").asInt } ?: 0) + 1)
        val t = now()
        set("createdAt", t); set("updatedAt", t)
        list += this
    }

    private fun now() = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
    private fun JsonObject.str(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.set(k: String, v: Any?) = add(k, gson.toJsonTree(v))

    /** A valid PDF of [pages] pages, each saying "Lesson [id] - page n". */
    private fun pdf(id: Int, pages: Int): ByteArray {
        val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${(0 until pages).joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count $pages >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        for (i in 1..pages) {
            val text = "BT /F1 24 Tf 72 720 Td (Lesson $id - page $i) Tj ET"
            objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${objs.size + 2} 0 R >>"
            objs += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
        }
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append("%010d 00000 n \n".format(it)) }
        sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString().toByteArray(Charsets.ISO_8859_1)
    }
}

/** Starts the stand-in on 127.0.0.1:args[0] (default 8080), data under args[1], and blocks. */
fun main(args: Array<String>) {
    val b = StandInBackend(File(args.getOrElse(1) { "target/backend-data" }))
    b.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stand-in backend at ${b.url}")
    Thread.currentThread().join()
}
