package com.dravanex.plus.qnlogutils

import android.content.Context
import java.io.File

object QNLogFileUtils {

    /** Deletes a file, or a folder with all it holds. */
    fun deleteFile(file: File) {
        // A folder goes with everything in it. The result is ignored, so a file that cannot be
        // deleted stays without notice.
        file.deleteRecursively()
    }

    /** Copies the asset to destDir/assetName; false when it cannot be read or written. */
    fun copyAssetAndWrite(context: Context, assetName: String, destDir: String): Boolean = try {
        // The mkdirs result is ignored: if the folder cannot be made, opening the output throws
        // and the result is false.
        File(destDir).mkdirs()
        // An existing file of that name is overwritten. Any read or write error, a missing asset
        // included, gives false.
        context.assets.open(assetName).use { input ->
            File(destDir, assetName).outputStream().use { input.copyTo(it) }
        }
        true
    } catch (e: Exception) {
        false
    }
}
