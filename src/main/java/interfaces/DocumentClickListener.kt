/*
 * Callback for a tap on an attached document, given its model.
 */
package interfaces

import com.b01t.dailytodoplanner.datalayers.model.AttachDocumentModel

interface DocumentClickListener {
    fun onDocumentClick(document: AttachDocumentModel)
}
