// Stand-in for the app's backend server: an error answered as an envelope with a non-zero code.
package backend;

class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int code;

    ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
