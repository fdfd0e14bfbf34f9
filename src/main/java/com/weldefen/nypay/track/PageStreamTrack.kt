/*
 * Reports page start and end to JAnalytics with the shared prefix stripped, unless the page is in
 * the pages filter. Creating an instance while pages is null schedules SeedPageStreamWorker; until
 * that worker fills pages, nothing is filtered.
 */
package com.weldefen.nypay.track

import android.content.Context

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import cn.jiguang.analytics.android.api.JAnalyticsInterface

import timber.log.Timber

open class PageStreamTrack {

    companion object {
        private val pagePrefix = "com.weldefen.nypay."
        var pages : List<PageStream>? = null

        fun pageStart(context: Context, packageName: String) {
            // Empty names are skipped, and the filter checks the full name before the prefix is
            // removed, so "com.weldefen.nypay.ui.Home" is checked and then reported as "ui.Home".
            if (packageName != "" && !filterPage(packageName)) {
                Timber.d("pageStart ${packageName.replace(pagePrefix, "")}")
                JAnalyticsInterface.onPageStart(context, packageName.replace(pagePrefix, ""))
            }
        }

        fun pageEnd(context: Context, packageName: String) {
            if (packageName != "" && !filterPage(packageName)) {
                Timber.d("pageEnd ${packageName.replace(pagePrefix, "")}")
                JAnalyticsInterface.onPageEnd(context, packageName.replace(pagePrefix, ""))
            }
        }

        /** Pages listed in the filter are not reported. */
        private fun filterPage(packageName:String) :Boolean {
            return pages?.find{it.fullName.contentEquals(packageName)} != null
        }

        /**
         * With the filter dropped, the next instance schedules the worker again.
         */
        fun clear() {
            pages = null
        }
    }

    init{
        if (pages == null) {
            Timber.d("init pages work")
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(SeedPageStreamWorker::class.java).build()
            WorkManager.getInstance().enqueue(oneTimeWorkRequest)
        }
    }
}
