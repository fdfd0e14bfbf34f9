/*
 * Loads the page filter list from the pageFilter.json asset on a background worker and stores it
 * in PageStreamTrack.pages.
 */
package com.weldefen.nypay.track

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

import java.io.InputStreamReader

import kotlin.text.Charsets

class SeedPageStreamWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): ListenableWorker.Result {
        val type = object : TypeToken<List<PageStream>>() {}.type
        // If the asset is missing or cannot be opened, the work fails before a reader exists, so
        // there is nothing to close.
        val reader = try {
            JsonReader(InputStreamReader(applicationContext.assets.open("pageFilter.json"), Charsets.UTF_8))
        } catch (e: Exception) {
            return ListenableWorker.Result.failure()
        }
        // A parse error also fails the work and leaves pages as it was; the finally block closes
        // the reader on both outcomes.
        try {
            val pages: List<PageStream> = Gson().fromJson(reader, type)
            PageStreamTrack.pages = pages
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            return ListenableWorker.Result.failure()
        } finally {
            reader.close()
        }

    }
}
