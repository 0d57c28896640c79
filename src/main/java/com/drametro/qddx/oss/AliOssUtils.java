/*
 * Uploads local files or bitmaps to an OSS bucket through RxJava 1 chains. A caller starts with
 * upLoadPath, adds files and optional changers to the returned builder, then calls post. The
 * builder passes its lists to the singleton, whose upLoading chain makes or reuses a client, runs
 * each file's changers, uploads each file, and emits the whole list once on the main thread after
 * the last upload callback. The singleton keeps one client and the token it was built for, shared
 * by every upload. A failed upload is recorded on its UpLoadFile and is not signalled as a stream
 * error.
 */
package com.drametro.qddx.oss;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.drametro.itravel.im3.EM3Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AliOssUtils{

    /**
     * Double-checked locking; together with the volatile instance field, a second thread sees
     * either null or a fully built object.
     */
    private static AliOssUtils getInstance(){
        if (instance==null){
            synchronized(AliOssUtils.class){
                if (instance==null){
                    instance=new AliOssUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件
     * @param upLoadPath 上传路径 必填
     * @param token 用户标识 必填
     */
    public static UpLoadBuilder upLoadPath(@NonNull String upLoadPath,
                                           @NonNull String token){
        return new UpLoadBuilder(upLoadPath,token);
    }
    /**
     * Collects the target path, token, files and per-file changer arrays; entry i of changers
     * belongs to entry i of upLoadFiles.
     */
    public static class UpLoadBuilder{
        private String uploadPath="";
        private String token="";
        /**
         * The order here is the upload order, and it also decides which changer array each file
         * gets.
         */
        List<UpLoadFile> upLoadFiles=new ArrayList<>();
        /**
         * upLoading removes entries from the front of this list, so posting consumes it.
         */
        List<IOssFileChanger[]> changers=new ArrayList<>();
        private UpLoadBuilder(@NonNull String upLoadPath,
                              @NonNull String token){
            this.uploadPath = upLoadPath;
            this.token = token;
        }
        /**
         * 添加上传文件路径
         * @param oldfilePath 旧文件路径
         */
        public UpLoadBuilder addFile(@Nullable String oldfilePath) {
            return addFile(oldfilePath,"");
        }
        public UpLoadBuilder addFile(@Nullable String oldfilePath, @Nullable String uploadFileName) {
            // A null or empty path is skipped silently, so the file count can be lower than the
            // number of addFile calls.
            if (!TextUtils.isEmpty(oldfilePath)) {
                upLoadFiles.add(new UpLoadFile(oldfilePath, uploadFileName));
            }
            return this;
        }
        public UpLoadBuilder addFile(@Nullable Bitmap bitmap, @Nullable String uploadFileName) {
            upLoadFiles.add(new UpLoadFile(bitmap, uploadFileName));
            return this;
        }
        public UpLoadBuilder addFileList(@NonNull List<String> oldFileNames) {
            // Adds every entry without the empty check that addFile makes, each with a generated
            // upload name.
            for (String fileName : oldFileNames) {
                upLoadFiles.add(new UpLoadFile(fileName, ""));
            }
            return this;
        }
        public UpLoadBuilder changeBy(@NonNull IOssFileChanger... iOssFileChangers) {
            // Pads changers with this same array until it matches the file count, so it covers
            // only files already added that have no array yet. Example: addFile(a), addFile(b),
            // changeBy(X), addFile(c) leaves changers as [X, X], and c gets no changers.
            while (changers.size()<upLoadFiles.size()){
                changers.add(iOssFileChangers);
            }
            return this;
        }

        public Observable<List<UpLoadFile>> post(){
            // Passes an empty listener subclass. The token check runs now, but uploads start only
            // when the returned Observable is subscribed.
            return post(new OssProgressListener() {});
        }
        public void post(@NonNull Action1<List<UpLoadFile>> next){
            // Subscribes at once; the action gets the whole list on the main thread, or an empty
            // list when a step fails with an error.
            post().subscribe(next, throwable -> next.call(new ArrayList<>()));
        }

        /**
         * Hands this builder's own lists to the singleton, whose chain reads the file list and
         * consumes the changers list.
         */
        private Observable<List<UpLoadFile>> post(@Nullable OssProgressListener ossProgressListener){
            return AliOssUtils.getInstance()
                    .upLoading(uploadPath, upLoadFiles, changers, ossProgressListener, token);
        }
    }

    private Observable<List<UpLoadFile>> upLoading(String uploadPath,
                                                   List<UpLoadFile> upLoadFiles,
                                                   List<IOssFileChanger[]> changers,
                                                   OssProgressListener ossProgressListener,
                                                   String token){
        // Thrown during the call, before any Observable exists, so it reaches the caller of post
        // directly and never goes through onError or the empty-list fallback of post(Action1).
        if (TextUtils.isEmpty(token)){
            throw new IllegalStateException("Oss must have token");
        }
        // Starts at the file count and drops by one as each upload result arrives.
        AtomicInteger upLoadSize=new AtomicInteger(upLoadFiles.size());
        return Observable.just(token)
                //创建oss
                .map(t -> {
                    // The client is rebuilt only when the token differs from the one it was made
                    // with, or when no client exists yet; two posts with the same token share one
                    // client.
                    if (!TextUtils.equals(this.token,token)||ossClient==null){
                        this.token=token;
                        // The query string is built from the system property drametro.sts, or the
                        // default path ending in "?", followed by "token=" and the token.
                        String sts_url= System.getProperty("drametro.sts", STS_SERVER_PATH) + "token=" + token;
                        ossClient=getOSS(sts_url);
                    }
                    return ossClient;
                }).subscribeOn(Schedulers.io())
                //转换oss文件
                .flatMap(o -> Observable.from(upLoadFiles))
                .flatMap(upLoadFile -> {
                    // Files arrive here in list order, because Observable.from emits them one
                    // after another. So file i takes changers entry i, and files beyond the list's
                    // length get an empty array.
                    IOssFileChanger[] ossFileChangers;
                    if (changers.size()>0){
                        ossFileChangers = changers.remove(0);
                    }else {
                        ossFileChangers=new IOssFileChanger[]{};
                    }
                    // Each changer's output path feeds the next changer. With no changers the
                    // original path passes through unchanged, and a changer that emits nothing
                    // stops this file here.
                    Observable<String> changeOb=Observable.just(upLoadFile.getLocalPath());
                    for (IOssFileChanger ossFileChanger : ossFileChangers) {
                        changeOb=changeOb.flatMap(s -> ossFileChanger.doChange(s));
                    }
                    return changeOb.map(s -> {
                        // Overwrites the file's path, so both the upload and the caller see the
                        // changed file.
                        upLoadFile.setLocalPath(s);
                        return upLoadFile;
                    });

                })
                .flatMap(upLoadFile -> doUpLoadFile(upLoadFile,uploadPath))
                .flatMap(upLoadFile -> {
                    // Each upload result leads to one Observable, and only the one built for the
                    // last result emits. Example with 3 files: getAndDecrement returns 3, then 2,
                    // then 1, so only the third passes the check. Failed uploads are counted too,
                    // since doUpLoadFile emits them.
                    return Observable
                            .create(new Observable.OnSubscribe<List<UpLoadFile>>() {
                                @Override
                                public void call(Subscriber<? super List<UpLoadFile>> subscriber) {
                                    // emit the whole list once the last file has finished
                                    if (upLoadSize.getAndDecrement()<=1){
                                        // Emits the same list the builder holds, with the result
                                        // now set on each element.
                                        subscriber.onNext(upLoadFiles);
                                    }
                                }
                            });
                }).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * The object key is uploadPath, "/" and the upload name inside BUCKET_NAME. It uses the
     * singleton's current ossClient, so upLoading must have set that client first.
     */
    private Observable<UpLoadFile> doUpLoadFile(@NonNull UpLoadFile ossFile,
                                                @NonNull String uploadPath){
        return Observable
                .create(new Observable.OnSubscribe<UpLoadFile>() {
                    @Override
                    public void call(Subscriber<? super UpLoadFile> subscriber) {
                        final PutObjectRequest request
                                = new PutObjectRequest(BUCKET_NAME, uploadPath+"/"+ossFile.getUploadName(), ossFile.getLocalPath());
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback
                                = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                ossFile.setSuccess(true);
                                subscriber.onNext(ossFile);
                            }

                            @Override
                            public void onFailure(
                                    PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                ossFile.setSuccess(false);
                                // A service error takes priority over a client error. The file is
                                // still emitted, so the countdown advances and the caller reads
                                // the failure through isSuccess and getException.
                                if (serviceException!=null){
                                    ossFile.setException(serviceException);
                                }else {
                                    ossFile.setException(clientException);
                                }
                                subscriber.onNext(ossFile);
                            }
                        };


                        // Returns at once; the result arrives later through the callback above.
                        ossClient.asyncPutObject(request, ossCompletedCallback);
                    }
                }).subscribeOn(Schedulers.io());
    }



    /**
     * Volatile so the double-checked locking in getInstance publishes a complete object.
     */
    private static volatile AliOssUtils instance=null;
    /**
     * Token the current ossClient was built with, compared on every upload.
     */
    private String token="";
    /**
     * Shared by all uploads made with the same token; null until the first upload.
     */
    private OSSClient ossClient=null;
    private static String BUCKET_NAME = "ddx-media";//上传空间
    /**
     * Default endpoint, replaced by the system property drametro.oss when that property is set.
     */
    private static String endpoint = "https://oss-cn-beijing.aliyuncs.com";//oss服务器地址
    /**
     * Default credential path, replaced by the system property drametro.sts; its trailing "?" lets
     * "token=" be appended directly.
     */
    private static String STS_SERVER_PATH = "https://sts.example/index.php/oss_object/create_oss_sts?";//sts 服务器地址

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AliOssUtils(){

    }

    private OSSClient getOSS(String sts_url){
        // Credentials are fetched from the given URL, which carries the token.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(sts_url);
        ClientConfiguration conf = new ClientConfiguration();
        // Connection and socket timeouts of 15 000 ms, at most 5 concurrent requests, and up to 2
        // retries on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        String ossEndpoint = System.getProperty("drametro.oss", endpoint);
        android.net.Uri ossUri = android.net.Uri.parse(ossEndpoint);
        if ("127.0.0.1".equals(ossUri.getHost()) || "localhost".equals(ossUri.getHost())) {
            conf.setIpWithHeader("127.0.0.1:" + ossUri.getPort());
            conf.setHttpDnsEnable(false);
        }

        // Uses the application context held by EM3Application.
        return new OSSClient(EM3Application.applicationContext, ossEndpoint, credentialProvider, conf);
    }
}
