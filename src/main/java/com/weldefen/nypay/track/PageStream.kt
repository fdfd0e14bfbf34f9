/*
 * One filter entry; fullName is matched exactly against page names.
 */
package com.weldefen.nypay.track

data class PageStream(val fullName: String, val isPost:Boolean)
