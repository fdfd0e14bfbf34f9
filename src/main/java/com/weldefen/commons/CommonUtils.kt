package com.weldefen.commons

object CommonUtils {
     /**
      * Null counts as empty. Any type not checked below, such as a Collection that is neither a
      * List nor a Set, is reported as not empty.
      */
     fun isEmpty(list: Any?): Boolean {
        var empty = false
        if (list == null) {
            empty = true
        } else if (list is List<*>) {
            empty = list.isEmpty()
        } else if (list is CharSequence) {
            empty = list.isEmpty()
        } else if (list is Map<*, *>) {
            empty = list.isEmpty()
        } else if (list is Set<*>) {
            empty = list.isEmpty()
        } else if (list is Array<*>) {
            empty = list.size == 0
        }
        return empty
    }
}
