/*
 * Holds one read-only, nullable tag type string, set once at construction.
 */
package com.weldefen.nypay.listener.event

class FlowerPostEvent(
        val tagType: String?)
