// Stand-in for the maker's common module (com.common.module.model.AdDataResponse): the Gson model
// of the app's ad data, of which DemoActivity reads changeStatus.
package com.common.module.model

data class AdDataResponse(
    val changeStatus: ChangeStatus? = null
) {
    data class ChangeStatus(
        val appLogo: String? = null,
        val description: String? = null,
        val buttonText: String? = null,
        val playStoreUrl: String? = null
    )
}
