/*
 * Holds no data; its type is the whole signal here.
 */
package com.drametro.qddx.event;

public class HttpErrorEvent {

    public HttpErrorEvent() {
    }
}
