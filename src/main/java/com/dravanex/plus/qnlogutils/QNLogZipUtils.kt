/*
 * Compresses a directory tree into a zip stream and extracts a zip archive into a directory. zip
 * opens the destination file and passes it to toZip, which wraps it in one ZipOutputStream and
 * walks the tree through the recursive compress. zipFileOrDirectory is a second recursive walker
 * that builds entry names from a growing path prefix. unzip reads each entry in turn and sends
 * every output path through resolveEntry, which keeps all writes inside the output directory.
 */
package com.dravanex.plus.qnlogutils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object QNLogZipUtils {

    /**
     * Entry names come from the name argument, not from disk paths. For srcDir "/a/logs" holding
     * x.txt and sub/y.txt, keepDirStructure true gives "logs/x.txt" and "logs/sub/y.txt", while
     * false gives "x.txt" and "y.txt".
     */
    private fun compress(sourceFile: File, zos: ZipOutputStream, name: String, keepDirStructure: Boolean) {
        val buf = ByteArray(2048)
        if (sourceFile.isFile) {
            // 压缩单个文件
            // 压缩后的文件名
            zos.putNextEntry(ZipEntry(name))
            // copy文件到zip输出流中
            FileInputStream(sourceFile).use { `in` ->
                var len = `in`.read(buf)
                while (len != -1) {
                    zos.write(buf, 0, len)
                    len = `in`.read(buf)
                }
            }
            zos.closeEntry()
        } else {
            // listFiles returns null when the path is not a readable directory, so a source that
            // does not exist still ends up here and, with keepDirStructure true, becomes a single
            // empty-directory entry.
            val listFiles = sourceFile.listFiles()
            if (listFiles == null || listFiles.size == 0) {
                // 需要保留目录结构时，
                // 如果是空文件夹那么需要压缩一个空目录进入压缩文件，
                // 不然无法包含空目录
                if (keepDirStructure) {
                    zos.putNextEntry(ZipEntry(name + "/"))
                    zos.closeEntry()
                }

            } else {
                for (file in listFiles) {
                    // 判断是否需要保留原来的文件结构
                    if (keepDirStructure) {
                        // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                        // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                        compress(file, zos,
                                name + "/" + file.name,
                                keepDirStructure)
                    } else {
                        // Flattened names can repeat across subdirectories, and
                        // ZipOutputStream.putNextEntry throws on a duplicate entry name, which
                        // toZip then wraps.
                        compress(file, zos, file.name,
                                keepDirStructure)
                    }
                }
            }
        }
    }


    /*压缩*/
    private fun zipFileOrDirectory(out: ZipOutputStream, fileOrDirectory: File, curPath: String) {
        // Entry names are curPath plus the file name. Each directory appends its own name and "/"
        // for its children, so starting with "" on "logs" yields "logs/x.txt". IOExceptions are
        // printed and not rethrown, so a failed file is skipped and its siblings are still
        // written.
        var `in`: FileInputStream? = null
        try {
            if (!fileOrDirectory.isDirectory) {
                // 压缩文件
                val buffer = ByteArray(4096)
                var bytes_read: Int
                `in` = FileInputStream(fileOrDirectory)
                val entry = ZipEntry(curPath + fileOrDirectory.name)
                out.putNextEntry(entry)
                bytes_read = `in`.read(buffer)
                while (bytes_read >= 0) {
                    out.write(buffer, 0, bytes_read)
                    bytes_read = `in`.read(buffer)
                }
                out.closeEntry()
            } else {
                // 压缩目录
                for (childFile in fileOrDirectory.listFiles()) {
                    zipFileOrDirectory(out, childFile, curPath + fileOrDirectory.name + "/")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Every failure, including one from a nested compress call, reaches the caller as a
     * RuntimeException that wraps the cause.
     */
    fun toZip(srcDir: String, out: OutputStream, keepDirStructure: Boolean) {
        val start = System.currentTimeMillis()
        var zos: ZipOutputStream? = null
        try {
            zos = ZipOutputStream(out)
            val sourceFile = File(srcDir)
            compress(sourceFile, zos, sourceFile.name, keepDirStructure)
            val end = System.currentTimeMillis()
            println("压缩完成，耗时：" + (end - start) + " ms")
        } catch (e: Exception) {
            throw RuntimeException("zip error from ZipUtils", e)
        } finally {
            try {
                // Closing the ZipOutputStream writes the archive's central directory and also
                // closes the caller's stream, so the stream cannot be reused afterwards.
                zos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Extracts entries in archive order and creates parent folders as needed. Any IOException,
     * including a rejected path from resolveEntry, stops extraction and leaves the files already
     * written in place.
     */
    fun unzip(zipFileName: String, outputDirectory: String) {
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(zipFileName)
            val e = zipFile.entries()
            var zipEntry: ZipEntry
            File(outputDirectory).mkdirs()
            while (e.hasMoreElements()) {
                zipEntry = e.nextElement() as ZipEntry
                val zipEntryName = zipEntry.name
                var `in`: InputStream? = null
                var out: OutputStream? = null
                try {
                    //这段代码处理文件夹下有文件夹的情况
                    if (zipEntry.isDirectory) {
                        var name = zipEntry.name
                        // Directory entry names end in "/". Removing it turns "logs/sub/" into
                        // "logs/sub" before the folder is created.
                        name = name.substring(0, name.length - 1)
                        val file = resolveEntry(outputDirectory, name)
                        file.mkdirs()
                    } else {
                        //如果指定文件的目录不存在，则创建之。
                        val b = zipEntryName.lastIndexOf("\\")
                        // Parent folders are created for both backslash and slash separators. For
                        // "logs/sub/y.txt" this creates "logs/sub".
                        if (b != -1) {
                            val dir = (zipEntryName
                                    .substring(0, b))
                            val fileDir = resolveEntry(outputDirectory, dir)
                            fileDir.mkdirs()
                        }
                        val b1 = zipEntryName.lastIndexOf("/")
                        if (b1 != -1) {
                            val dir = (zipEntryName
                                    .substring(0, b1))
                            val fileDir = resolveEntry(outputDirectory, dir)
                            fileDir.mkdirs()
                        }
                        val f = resolveEntry(outputDirectory, zipEntry.name)
                        `in` = zipFile.getInputStream(zipEntry)
                        out = FileOutputStream(f)
                        val c = ByteArray(1024)
                        var slen: Int
                        while ((c.let { slen = `in`!!.read(c);slen }) >= 0) {
                            out.write(c, 0, slen)
                        }
                        out.flush()
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    // The inner rethrow is caught by the outer handler, which wraps its message
                    // once more before throwing.
                    throw IOException("解压失败：" + ex.toString())
                } finally {
                    if (`in` != null) {
                        try {
                            `in`.close()
                        } catch (e: IOException) {
                        } finally {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close()
                        } catch (e: IOException) {
                        } finally {
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw IOException("解压失败：" + e.toString())
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close()
                } catch (e: IOException) {
                } finally {
                }
            }
        }
    }

    /**
     * Returns the non-canonical target, but only after its canonical form is checked against the
     * canonical output directory.
     */
    private fun resolveEntry(outputDirectory: String, name: String): File {
        val base = File(outputDirectory + File.separator).canonicalFile
        val target = File(outputDirectory + File.separator + name)
        val canonical = target.canonicalFile
        // Appending the separator keeps a sibling such as "/out2/x" from passing as inside "/out".
        // A name such as "../etc/p" resolves outside "/out" and is rejected.
        if (canonical != base && !canonical.path.startsWith(base.path.trimEnd(File.separatorChar) + File.separator)) {
            throw IOException("解压失败：entry is outside of the target dir: $name")
        }
        return target
    }

    @Throws(FileNotFoundException::class)
    fun zip(src: String, dest: String) {
        val srcFile = File(src)
        // Only a directory source produces output. For a plain file nothing happens and dest is
        // not created.
        if (srcFile.isDirectory) {
            val fos = FileOutputStream(dest)
            toZip(src, fos, true)
        }
    }
}
