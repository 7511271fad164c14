// Replaces the Polyv SDK: what a request to the Polyv server reports back, on the main thread.
package com.easefun.polyv.foundationsdk.net;

public abstract class PolyvrResponseCallback<T> {
    public abstract void onSuccess(T t);

    /** The server answered but refused the request. */
    public void onFailure(PolyvResponseBean<T> responseBean) {
    }

    /** The request failed: no answer, or an HTTP error. */
    public void onError(Throwable e) {
    }
}
