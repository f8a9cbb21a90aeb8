/*
 * Holds fixed names shared across the app, here the attachment folder's name.
 */
package dialogs

object AppConstants {

    /**
     * Name of the folder, under the app's files directory, that attachments are copied into.
     * FileUtils.getFileUri serves files from there through the FileProvider.
     */
    fun getAttachmentFolderName(): String = "attachments"
}
