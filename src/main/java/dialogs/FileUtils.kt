/*
 * Locates files under the app's private files directory: attachment folders, FileProvider URIs for
 * sharing them, an image check by extension and the stored ad data.
 */
package dialogs

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {

    /** File in filesDir holding the stored ad data JSON that DemoActivity shows. */
    private const val AD_DATA_FILE = "ad_data.json"

    /**
     * Compared against the lowercased extension, so "IMG.JPG" counts; a name with no dot has an
     * empty extension and never matches.
     */
    private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")

    /** Path of folderName under the app's files directory, created if missing. */
    fun getDirectoryPath(context: Context, folderName: String): String {
        val dir = File(context.filesDir, folderName)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * A content URI other apps can open, served by the FileProvider with authority
     * "<package>.provider". Null for a file outside the provider's paths.
     */
    fun getFileUri(context: Context, path: String): Uri? =
        try {
            FileProvider.getUriForFile(context, "${context.packageName}.provider", File(path))
        } catch (e: IllegalArgumentException) {
            null
        }

    @JvmStatic
    fun isImageFile(path: String): Boolean =
        File(path).extension.lowercase() in imageExtensions

    /**
     * readText decodes the file as UTF-8 and throws FileNotFoundException if the file is absent.
     */
    fun readAdDataJson(context: Context): String =
        File(context.filesDir, AD_DATA_FILE).readText()
}
