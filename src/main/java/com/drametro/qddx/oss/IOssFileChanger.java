package com.drametro.qddx.oss;

import android.support.annotation.NonNull;

import rx.Observable;

/**
 * Emits the path of the changed file; changers are chained so each gets the previous output.
 */
public interface IOssFileChanger {
    /**
     * 改变
     * @param oldFile before change
     * @return This method return  the changed file
     */
    Observable<String> doChange(@NonNull String oldFile);
}
