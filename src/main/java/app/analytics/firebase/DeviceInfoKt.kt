package app.analytics.firebase

import android.app.usage.StorageStatsManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Size
import app.core.TextDecoder
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

private val brandLazy = lazy(BrandSupplier)

private val abiLazy = lazy(AbiSupplier)

private val modelLazy = lazy(ModelSupplier)

private val sdkVersionLazy = lazy(SdkVersionSupplier)

/**
 * Lazy-initialized memory info string (em GB, arredondado para cima), formatada e cacheada.
 * Retorna null se não puder detectar a memória total do dispositivo.
 */
private val memoryLazy = lazy(MemorySupplier)

/** Total de bytes do storage interno do device (cacheado). */
private val totalStorageLazy = lazy(TotalStorageSupplier)

/**
 * Total de armazenamento aproximado ao passo mais próximo, formatado como texto.
 */
private val storageLabelLazy = lazy(StorageSupplier)

/** Total memory do device, em bytes (cacheado após a primeira leitura bem-sucedida). */
@Volatile
private var cachedTotalMemory: Long = 0L

/** Um gigabyte em bytes. */
internal const val GB = 1024L * 1024 * 1024

/**
 * Onze passos de potência de 2, de 2 GB a 2048 GB. Valores até 1 GB são mantidos
 * como estão; acima disso é escolhido o passo mais próximo.
 */
private val storageSteps: LongArray =
    LongArray(11) { i ->
        // 2 ** (i + 1) GB
        val power = Math.pow(2.0, (i + 1).toDouble())
        (power * GB.toDouble()).toLong()
    }

private val backCameraPixelsLazy = lazy(BackCameraPixelsSupplier)

private val frontCameraPixelsLazy = lazy(FrontCameraPixelsSupplier)

private const val PERCENT_ROUND_BIAS = 0.005

private const val DEFAULT_FALLBACK_BYTES = 128L * 1024 * 1024 * 1024 // 128 GB

/** Largura detectada em px (resources DisplayMetrics no primeiro acesso). */
private val screenWidthLazy = lazy(ScreenWidthSupplier)

/** Altura detectada em px (resources DisplayMetrics no primeiro acesso). */
internal val screenHeightLazy = lazy(ScreenHeightSupplier)

/** Resolução formatada como "HEIGHTxWIDTH" (ordem HEIGHT x WIDTH). */
private val resolutionLazy = lazy(ResolutionSupplier)

/**
 * Retorna o tamanho de captura máximo disponível na câmera frontal ou traseira
 * via Camera2 API. Percorre os cameraIds, usa a primeira câmera na direção pedida e
 * encontra a maior saída para o formato JPEG. Retorna null se nada for encontrado.
 */
internal fun findCameraMaxSize(front: Boolean): Size? = runCatching {
    val cameraManager = AppUtils.getApplication().getSystemService(TextDecoder.decode("")) as CameraManager
    for (cameraId in cameraManager.cameraIdList) {
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val facing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: continue
        val targetFacing = if (front) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        if (facing != targetFacing) continue
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return@runCatching null
        return@runCatching map.getOutputSizes(ImageFormat.JPEG).maxByOrNull { it.width * it.height }
    }
    null
}.getOrNull()

/** Recebe um total em bytes e aproxima para o passo de potência de 2 mais próximo. */
internal fun roundToMemoryStep(total: Long?): Long? {
    if (total == null) return null
    // Até 1 GB: não infla, mantém o valor real
    if (total <= GB) return total
    // Acima: busca o passo mais próximo
    var lower = 0L
    for (step in storageSteps) {
        if (total <= step) {
            return if (lower > 0 && total - lower < step - total) lower else step
        }
        lower = step
    }
    return total
}

internal fun getTotalStorageBytes(): Long {
    // Via StorageStatsManager para volume interno.
    // API 26+ (Oreo). Abaixo retorna null e cai no fallback.
    val fromStatsManager = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val stats = AppUtils.getApplication().getSystemService(TextDecoder.decode("")) as StorageStatsManager
            // Divide por 1000 e multiplica por 1024
            val raw = stats.getTotalBytes(
                AppUtils.getApplication().applicationInfo.storageUuid
            )
            ((raw / 1000.0) * 1024.0).toLong()
        } else null
    }.getOrNull()

    // Fallback: StatFs no diretório externo
    if (fromStatsManager != null && fromStatsManager > 0) return fromStatsManager
    val fromStatFs = runCatching {
        @Suppress("DEPRECATION")
        roundToMemoryStep(StatFs(Environment.getExternalStorageDirectory().absolutePath).totalBytes)!!.let { if (it > 0) it else null }
    }.getOrNull()

    return fromStatFs ?: DEFAULT_FALLBACK_BYTES
}

/**
 * Largura da tela em px.
 */
internal val screenWidth: Int
    get() = (screenWidthLazy.value as Number).toInt()

@Synchronized
fun getTotalMemory(): Long? {
    if (cachedTotalMemory > 0L) return cachedTotalMemory
    runCatching {
        val info = android.app.ActivityManager.MemoryInfo()
        val am = AppUtils.getApplication().getSystemService(TextDecoder.decode(""))
                as android.app.ActivityManager
        am.getMemoryInfo(info)
        if (info.totalMem > 0L) {
            cachedTotalMemory = info.totalMem
            return cachedTotalMemory
        }
    }

    val fromFs = runCatching {
        BufferedReader(FileReader(File(TextDecoder.decode("")))).use {
                reader ->
            reader.readLine()?.uppercase()
                ?.replace(TextDecoder.decode(""), "")
                ?.replace(TextDecoder.decode(""), "")
                ?.trim()
                ?.toLongOrNull()
                ?.let { num -> num * 1024 }
                ?.takeIf { it > 0 }
                ?.also { cachedTotalMemory = it }
        }
    }.getOrNull()
    return fromFs
}

/**
 * Retorna o percentual de memória **ocupada** no device (int 0-100).
 *
 * Valor é calculado com base na memória real do sistema quando possível.
 * Quando a memória total ou disponível não pode ser obtida ou é inválida,
 * retorna percentual aleatório entre 50 e 69.
 */
fun getMemoryUsagePercent(): Int {
    val total = getTotalMemory() ?: return randomPercent()

    // Tenta obter a memória disponível real via ActivityManager
    val available = runCatching {
        val info = android.app.ActivityManager.MemoryInfo()
        val am = AppUtils.getApplication().getSystemService(TextDecoder.decode(""))
                as android.app.ActivityManager
        am.getMemoryInfo(info)
        info.availMem
    }.getOrNull()

    // Fallback: se ActivityManager falhou, retorna valor seguro aleatório
    if (available == null) return randomPercent()

    // Calcula percentual de memória ocupada (0-100)
    if (total <= 0L || available <= 0L || available >= total) return randomPercent()

    val used = total - available
    val percent = used.toDouble() / total.toDouble()

    // Se o percentual calculado for inválido, retorna aleatório
    if (percent <= 0.0 || percent > 1.0) return randomPercent()

    return (percent * 100).toInt()
}

/** Gera um percentual aleatório entre 50 e 69, usado como valor de reserva. */
private fun randomPercent(): Int = (50 + (Math.random() * 20).toInt())

/** Bytes livres no armazenamento interno do device. */
private fun getFreeStorageBytes(): Long {
    val fromStatsManager = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val stats = AppUtils.getApplication().getSystemService(TextDecoder.decode(""))
                    as StorageStatsManager
            val raw = stats.getFreeBytes(AppUtils.getApplication().applicationInfo.storageUuid)
            ((raw / 1000.0) * 1024.0).toLong()
        } else null
    }.getOrNull()
    if (fromStatsManager != null && fromStatsManager > 0) return fromStatsManager

    return runCatching {
        @Suppress("DEPRECATION")
        val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        statFs.freeBytes
    }.getOrDefault(0L)
}

/**
 * Percentual de armazenamento **usado** em relação ao total disponível (int 0-100).
 * Calcula como (total - livre) / total.
 */
fun getStorageUsedPercent(): Int {
    val total = getTotalStorage() ?: 0L
    if (total == 0L) return 0
    val used = (total - getFreeStorageBytes()).coerceAtLeast(0L)
    if (used == 0L) return 0
    // Soma 0,005 para arredondar ao percentual mais próximo
    val raw = (used.toDouble() / total) + PERCENT_ROUND_BIAS
    return (raw * 100).toInt()
}

/** Texto formatado do armazenamento usado. */
fun getStorageUsedText(): String {
    val total = getTotalStorage() ?: 0L
    val used = (total - getFreeStorageBytes()).coerceAtLeast(0L)
    return AppUtils.formatFileSize(used)
}

fun getTotalStorage(): Long? = totalStorageLazy.value as Long?

fun getUsedStorage(): String = getStorageUsedText()

fun getStorageLabel(): String? = storageLabelLazy.value as String?
