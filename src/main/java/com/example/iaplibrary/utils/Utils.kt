package com.example.iaplibrary.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object Utils {
    fun getStringAssetFile(path: String, activity: Context): String? {
        return try {
            val `is`: InputStream = activity.getAssets().open(path)
            val reader = BufferedReader(InputStreamReader(`is`, Charsets.UTF_8))
            reader.use { it.readText() }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }
}
