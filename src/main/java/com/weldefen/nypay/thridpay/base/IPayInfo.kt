/*
 * Marker type bounding which payment data each strategy may accept.
 */
package com.weldefen.nypay.thridpay.base

interface IPayInfo
