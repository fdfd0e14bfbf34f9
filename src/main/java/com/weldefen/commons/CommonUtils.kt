/*
 * Decides whether a value counts as empty, treating null and empty lists, character sequences,
 * maps, sets and object arrays alike.
 */
package com.weldefen.commons

object CommonUtils {
     fun isEmpty(value: Any?): Boolean {
        var empty = false
        if (value == null) {
            empty = true
        } else if (value is List<*>) {
            empty = value.isEmpty()
        } else if (value is CharSequence) {
            empty = value.isEmpty()
        } else if (value is Map<*, *>) {
            empty = value.isEmpty()
        } else if (value is Set<*>) {
            empty = value.isEmpty()
        } else if (value is Array<*>) {
            empty = value.size == 0
        }
        // Any other type, such as a number or a primitive array, falls through every branch and
        // reports false.
        return empty
    }
}
