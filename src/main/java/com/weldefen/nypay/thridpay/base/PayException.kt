/*
 * Exception carrying a message; code is accepted but not kept as a property.
 */
package com.weldefen.nypay.thridpay.base

class PayException(code: Int, message: String) : Exception(message)
