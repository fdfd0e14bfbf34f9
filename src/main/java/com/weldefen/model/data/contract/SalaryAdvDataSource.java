/*
 * Declares an empty contract with no methods, so implementers provide nothing.
 */
package com.weldefen.model.data.contract;

public interface SalaryAdvDataSource {
}
