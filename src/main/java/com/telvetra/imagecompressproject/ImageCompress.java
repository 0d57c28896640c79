package com.telvetra.imagecompressproject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telvetra.imagecompressproject.qualityutils.HuffmanQualityUtils;
import com.telvetra.imagecompressproject.qualityutils.IQualityUtils;
import com.telvetra.imagecompressproject.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Image compression pipeline: load a picture (file path or bitmap), add the compressers in the
 * order they apply, compress, and take the result out as the wanted type:
 * {@code ImageCompress.load(path).addCompresser(c).compress().out(new FileImageType())}.
 * Each compresser gets the bitmap of the one before and the JPEG quality setting shared by all;
 * the file output is written at that quality (100 unless a compresser sets it).
 */
public class ImageCompress {

    /**
     * One step of the pipeline: returns the changed bitmap (or the same one) and may set the JPEG
     * quality.
     */
    public interface Compresser {
        Bitmap compress(Bitmap bitmap, IQualityUtils quality);
    }

    /**
     * How the result is handed out.
     */
    public interface ImageType<T> {
        T out(Bitmap bitmap, IQualityUtils quality);
    }

    private final String path;
    private final Bitmap source;
    private final List<Compresser> compressers = new ArrayList<>();

    private ImageCompress(String path, Bitmap source) {
        this.path = path;
        this.source = source;
    }

    public static ImageCompress load(String path) {
        return new ImageCompress(path, null);
    }

    /**
     * The bitmap is read, not changed or recycled.
     */
    public static ImageCompress load(Bitmap bitmap) {
        return new ImageCompress(null, bitmap);
    }

    public ImageCompress addCompresser(Compresser compresser) {
        compressers.add(compresser);
        return this;
    }

    public Result compress() {
        return new Result();
    }

    public class Result {

        /**
         * Runs the pipeline on this thread. Null when the picture cannot be read or a step fails.
         */
        public <T> T out(ImageType<T> type) {
            try {
                return run(type);
            } catch (RuntimeException e) {
                Log.e("ImageCompress", "compress failed", e);
                return null;
            }
        }

        /**
         * Runs the pipeline off the main thread and hands the result (null on failure) to onOut on
         * the main thread.
         */
        public <T> void out(final ImageType<T> type, Action1<T> onOut) {
            Observable.fromCallable(() -> out(type))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onOut);
        }
    }

    private <T> T run(ImageType<T> type) {
        Bitmap bitmap = source != null ? source : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        IQualityUtils quality = new HuffmanQualityUtils();
        for (Compresser compresser : compressers) {
            Bitmap next = compresser.compress(bitmap, quality);
            if (next != bitmap && bitmap != source) {
                BitmapUtils.recycle(bitmap);
            }
            bitmap = next;
        }
        T result = type.out(bitmap, quality);
        if (result != bitmap && bitmap != source) {
            BitmapUtils.recycle(bitmap);
        }
        return result;
    }
}
