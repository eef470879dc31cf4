/*
 * Reads a whole file from the app's assets as UTF-8 text and returns its content as one string.
 */
package com.example.iaplibrary.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object Utils {
    fun getStringAssetFile(path: String, context: Context): String? {
        return try {
            val inputStream: InputStream = context.assets.open(path)
            val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            // use closes the reader, and with it the asset stream, even if reading throws.
            reader.use { it.readText() }
        } catch (ex: Exception) {
            // A missing asset or failed read is logged here instead of being passed to the caller.
            ex.printStackTrace()
            ""
        }
    }
}
