/*
 * Answer of an asynchronous OKHttpHelper call, delivered on the main thread. The payload type is
 * read from the subclass's type argument, so callers subclass it anonymously with a concrete type.
 */
package cn.brimetec.chat.kit.net;

public abstract class SimpleCallback<T> {

    public abstract void onUiSuccess(T t);

    /**
     * @param code the server's error code, or -1 when the server could not be reached or answered
     *             with something that is not an envelope
     */
    public abstract void onUiFailure(int code, String msg);
}
