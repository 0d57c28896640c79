/*
 * Holds one upload: the local path, the object name, and, once the upload ends, the result flag
 * and any error. It is built from a path or from a bitmap written out as a JPEG. The upload chain
 * rewrites the path after the changers run and sets the result.
 */
package com.drametro.qddx.oss;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drametro.itravel.utils.MD5;
import com.drametro.qddx.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpLoadFile {
    private String localPath;
    private String uploadName;
    private boolean isSuccess;
    private Exception exception;
    public String getLocalPath() {
        return localPath;
    }

    /**
     * The setters are package-private, so code outside this package can only read the path, the
     * name and the result.
     */
    void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    public String getUploadName() {
        return uploadName;
    }

    void setUploadName(String uploadName) {
        this.uploadName = uploadName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    void setSuccess(boolean success) {
        isSuccess = success;
    }

    public Exception getException() {
        return exception;
    }

    void setException(Exception exception) {
        this.exception = exception;
    }

    public UpLoadFile(@NonNull String localPath, @Nullable String uploadName) {
        this.localPath = localPath;
        // A null or empty name is replaced by a generated one.
        if (TextUtils.isEmpty(uploadName)) {
            this.uploadName = getMD5FileName(localPath);
        } else {
            this.uploadName = uploadName;
        }

    }


    public UpLoadFile(@NonNull Bitmap bitmap,@Nullable String uploadName) {
        // The bitmap is written as a JPEG at quality 100 to a path from
        // FileUtils.getImageFilePath. An IOException is only printed, and localPath is set either
        // way.
        File file=new File(FileUtils.getImageFilePath());

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        localPath=file.getAbsolutePath();
        if (TextUtils.isEmpty(uploadName)) {
            this.uploadName = getMD5FileName(localPath);
        } else {
            this.uploadName = uploadName;
        }

    }

    private String getMD5FileName(@NonNull String oldFileName){
        // Example: "/sd/pic.jpg" gives ".jpg", so the name is the MD5 of the current millis plus
        // the path, followed by ".jpg"; a path with no dot gets no extension. Because of the time
        // prefix, the same path gives different names on later calls.
        int dotIndex = oldFileName.lastIndexOf(".");
        String extension = dotIndex >= 0 ? oldFileName.substring(dotIndex) : "";
        return MD5.getMD5(System.currentTimeMillis()+oldFileName)+extension;
    }
}
