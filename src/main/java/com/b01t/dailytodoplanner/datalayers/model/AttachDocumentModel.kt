/*
 * Holds one attached file's path, names, modification time and MIME type.
 */
package com.b01t.dailytodoplanner.datalayers.model

data class AttachDocumentModel(
    var filePath: String,
    var fileName: String,
    var title: String,
    var dateModified: Long,
    var mimeType: String
)
