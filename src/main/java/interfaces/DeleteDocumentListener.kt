/*
 * Callback asked to delete one attached document, given its model.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.model.AttachDocumentModel

interface DeleteDocumentListener {
    fun onDeleteDocument(document: AttachDocumentModel)
}
