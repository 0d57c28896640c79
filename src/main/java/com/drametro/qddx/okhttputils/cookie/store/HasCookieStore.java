/*
 * Lets a type hand out the CookieStore it uses.
 */
package com.drametro.qddx.okhttputils.cookie.store;

public interface HasCookieStore {

    CookieStore getCookieStore();
}
