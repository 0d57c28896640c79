/*
 * Converts a response string into an instance of the given class.
 */
package com.drametro.qddx.okhttputils.callback;

public interface IGenericsSerializator {

    <T> T transform(String response, Class<T> classOfT);

}
