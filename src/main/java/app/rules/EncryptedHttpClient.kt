package app.rules

import android.text.TextUtils
import android.util.Base64
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.Deflater
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import okhttp3.Dispatcher
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.threadFactory
import okio.BufferedSink

class EncryptedHttpClient {
    companion object {
        @Volatile
        var instance: EncryptedHttpClient? = null
            get() {
                synchronized(EncryptedHttpClient::class) {
                    if (field == null) {
                        field = EncryptedHttpClient()
                    }
                    return field
                }
            }
    }

    private val rsaPublicKey: String = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGwrg4ViAhfH+ERykeWhvLOKT3\n" +
            "Aj4D+8c18Jy0xlEdUt97MU14uGjJuwhnOubpVjJG1PguR3tdyqqsCXgmKHZG5daz\n" +
            "E75uovZXSG1LVUf0GKA4Kpj4Nci+H347TXEVTjGSS/SnnLMeYtnPEoozqm0CQO53\n" +
            "IMf/nWJ1op4iPqDaoQIDAQAB"
    private val charset: String = "utf-8"
    // The rule server; the setting "rules.base.url" points it elsewhere (tests: a local server).
    var baseUrl: String = System.getProperty("rules.base.url") ?: "https://service.example/"
    val reportPath: String = "v4/iynmfdo"
    val configPath: String = "v4/dxeosxco"
    val ruleSyncPath: String get() = configPath

    private val httpClient: OkHttpClient = OkHttpClient.Builder().apply {
        followSslRedirects(true)
        dispatcher(Dispatcher(ThreadPoolExecutor(0, 10, 10, TimeUnit.SECONDS, SynchronousQueue(),
                threadFactory("OkHttp", false))).apply {
            maxRequests = 2
            maxRequestsPerHost = 2
        })
        retryOnConnectionFailure(true)
    }.build()

    // The body is deflated and DES-encrypted with a random key; that key is sent RSA-encrypted in the "token" header.
    @Throws(Exception::class)
    fun postEncrypted(url: String, body: String): String? {
        if (TextUtils.isEmpty(url))
            return null

        var inputStream: InputStream? = null
        var responseBody: ResponseBody? = null
        try {
            val random = SecureRandom()
            val charSeq = CharArray(8)
            var i = 0
            while (i < charSeq.size) {
                val fig = random.nextInt(255)
                if (fig < 122 && fig > 97) {
                    charSeq[i] = fig.toChar()
                    i++
                }
                if (fig < 90 && fig > 65) {
                    charSeq[i] = fig.toChar()
                    i++
                }
            }
            val desKeyStr = String(charSeq)
            val desKeyEnc: String? = String(rsaEncrypt(desKeyStr.toByteArray(Charsets.UTF_8), rsaPublicKey)!!, Charsets.UTF_8)
            val request = Request.Builder().apply {
                url(url)
                method("POST", object : RequestBody() {
                    override fun contentType(): MediaType? {
                        return "application/octet-stream".toMediaTypeOrNull()
                    }

                    override fun writeTo(sink: BufferedSink) {
                        sink.write(desEncrypt(gZipCompress(body.toByteArray(Charsets.UTF_8)), desKeyStr))
                    }
                })
                addHeader("token", desKeyEnc!!)
            }.build()
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

            val code = response.code
            responseBody = response.body
            inputStream = responseBody!!.byteStream()
            return decodeResponse(inputStream, charset)
        } catch (e: Exception) {
            throw Exception(e)
        } finally {
            try {
                inputStream?.close()
                responseBody?.close()
            } catch (t: Throwable) {
            }
        }
    }

    fun rsaEncrypt(str: ByteArray?, publicKey: String?): ByteArray? {
        val retStr: ByteArray?
        var cipher: Cipher
        if (publicKey != null) {
            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                val decoded = Base64.decode(rsaPublicKey, Base64.DEFAULT)
                val pubKey = keyFactory
                        .generatePublic(X509EncodedKeySpec(decoded))
                        as RSAPublicKey
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, pubKey)
                retStr = Base64.encode(cipher.doFinal(str), Base64.NO_WRAP)
                return retStr
            } catch (e: Exception) {
            }
        }
        return null
    }


    private fun desEncrypt(srcbyte: ByteArray, desKeyStr: String): ByteArray {
        var encode: ByteArray? = null
        try {
            val keySpec = SecretKeySpec(desKeyStr.toByteArray(Charsets.UTF_8), "DES")
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            encode = cipher.doFinal(srcbyte)
        } catch (t: Throwable) {
        }
        return encode!!
    }

    fun gZipCompress(bys: ByteArray): ByteArray{
        val compresser = Deflater(Deflater.BEST_COMPRESSION, true)
        compresser.setInput(bys)
        compresser.finish()
        val bos = ByteArrayOutputStream(bys.size)
        val buf = ByteArray(1024)
        while (!compresser.finished()) {
            val len = compresser.deflate(buf)
            bos.write(buf, 0, len)
        }
        compresser.end()
        try {
            bos.flush()
            bos.close()
        } catch (ignore: IOException) {
        }
        return bos.toByteArray()
    }

     fun decodeResponse(inputStream: InputStream?, charset: String?): String {
        var responseText = ""
        val resultStream = ByteArrayOutputStream()
        var bs: ByteArrayOutputStream? = null
        try {
            var len = 0
            val buf = ByteArray(1024)
            while ((inputStream!!.read(buf).also { len = it }) != -1) {
                resultStream.write(buf, 0, len)
            }
            val bytes: ByteArray = resultStream.toByteArray()
            val gzipnowrapDecompresser = Inflater(true)
            gzipnowrapDecompresser.setInput(bytes)
            gzipnowrapDecompresser.finished()
            bs = ByteArrayOutputStream(bytes.size)
            val buff = ByteArray(1024)
            while (!gzipnowrapDecompresser.finished()) {
                val lenDecompress = gzipnowrapDecompresser.inflate(buff)
                bs.write(buff, 0, lenDecompress)
            }
            gzipnowrapDecompresser.end()
            try {
                bs.flush()
            } catch (ignore: IOException) {
            }
            responseText = bs.toString(charset)
        } catch (t: Throwable) {
        } finally {
            try {
                resultStream.close()
                if (bs != null) {
                    bs.close()
                }
            } catch (t: Throwable) {
            }
        }
        return responseText
    }
}
