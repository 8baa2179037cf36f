// Stand-in for App Inventor's YailRuntimeError: a runtime error that the screen reports by its message.
package com.google.appinventor.components.runtime.errors;

public class YailRuntimeError extends RuntimeException {
    public YailRuntimeError(String message, String errorType) {
        super(message);
    }
}
