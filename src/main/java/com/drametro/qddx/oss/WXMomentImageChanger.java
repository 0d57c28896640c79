/*
 * Compresses the image at a path with WXMomentTranslater through ImageCompress on the io scheduler
 * and emits the output file's path, so it can serve as an upload changer.
 */
package com.drametro.qddx.oss;

import android.support.annotation.NonNull;

import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.compresser.WXMomentTranslater;
import com.telvetra.imagecompressproject.imagetype.FileImageType;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WXMomentImageChanger implements IOssFileChanger {

    @Override
    public Observable<String> doChange(@NonNull String oldFile) {
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        File file = ImageCompress
                                .load(oldFile)
                                .addCompresser(new WXMomentTranslater())
                                .compress()
                                .out(new FileImageType());
                        // A null output emits nothing, so that file goes no further in the upload
                        // chain.
                        if (file!=null){
                            subscriber.onNext(file.getAbsolutePath());
                        }

                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
