package unnamed

import android.os.Handler
import android.os.Looper
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Streams the input into the request and reports, on the main thread, the percent written so far.
 * The stream can be read once only, so the body is one-shot.
 */
class UploadStreamRequestBody(
    private val mimeType: String,
    private val stream: InputStream,
    private val onUploadProgress: (Int) -> Unit
) : RequestBody() {

    private val length = stream.available().toLong()
    private val handler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

    override fun contentLength(): Long = length

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        stream.use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                uploaded += read
                val percent = if (length > 0) (uploaded * 100 / length).toInt() else 0
                handler.post { onUploadProgress(percent) }
            }
        }
    }
}
