/*
 * Wraps the local File to upload, holding a file reference rather than its bytes.
 */
package com.fenrivex.bamai.network

import java.io.File

data class UploadImageRequest(
    val file: File
)
