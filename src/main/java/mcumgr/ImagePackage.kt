package mcumgr

import calrenia.JsonConfig
import io.runtime.mcumgr.image.ImageSet
import java.io.IOException
import java.util.zip.ZipInputStream

/** An upgrade package: a zip of images with a manifest.json that names each file, its size and its image. */
class ImagePackage(private val bytes: ByteArray) {
    /** The package's images in image order; throws when the manifest or a file it names is missing. */
    fun toImageSet(): ImageSet {
        val entries = ZipInputStream(bytes.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes() }
        }
        val manifest = entries["manifest.json"] ?: throw IOException("manifest.json missing")
        return JsonConfig.json.decodeFromString<McuMgrManifest>(manifest.decodeToString()).files
            .sortedBy { it.imageIndex }
            .fold(ImageSet()) { images, file ->
                val image = entries[file.file] ?: throw IOException("${file.file} missing")
                if (image.size != file.size) throw IOException("${file.file} holds ${image.size} bytes, not ${file.size}")
                images.add(image)
            }
    }
}
