// Replaces the Polyv SDK: runs a request off the main thread and reports back on it.
package com.easefun.polyv.foundationsdk.net;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PolyvResponseExcutor {

    public static <T> Disposable excuteUndefinData(Observable<T> observable, final PolyvrResponseCallback<T> callback) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command)))
                .subscribe(callback::onSuccess, callback::onError);
    }
}
