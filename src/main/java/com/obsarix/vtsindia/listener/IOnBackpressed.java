/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.obsarix.vtsindia.listener;

public interface IOnBackpressed {
}
