/*
 * Pairs a file with its depth in a breadth-first scan queue.
 */
package app.files

import java.io.File

data class FileWrap(@JvmField val file: File, @JvmField val deep: Int)
