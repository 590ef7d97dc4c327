/*
 * Answer of OKHttpHelper.getSync: setResult runs on the calling thread before getSync returns,
 * with null when the call failed. The payload type is read from the subclass's type argument.
 */
package cn.brimetec.chat.kit.net;

public abstract class SimpleSyncCallback<T> {

    public abstract void setResult(T result);
}
