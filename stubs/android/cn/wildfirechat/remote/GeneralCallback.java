// Stand-in for the Wildfire IM client's callback of an operation without a result; called on the main thread.
package cn.wildfirechat.remote;

public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
