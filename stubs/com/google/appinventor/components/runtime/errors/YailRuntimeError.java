// Stand-in for App Inventor's YailRuntimeError: an error shown by its message.
package com.google.appinventor.components.runtime.errors;

public class YailRuntimeError extends RuntimeException {
    public YailRuntimeError(String message, String errorType) {
        // Drops errorType, which App Inventor keeps.
        super(message);
    }
}
