// Stand-in for App Inventor's Form: a screen that defines its components and runs their event handlers.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Form extends Activity implements ComponentContainer {
    private static Form activeForm;

    public static Form getActiveForm() {
        return activeForm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeForm = this;
        $define();
        dispatchEvent(this, getClass().getSimpleName(), "Initialize", new Object[0]);
    }

    protected abstract void $define();

    public Activity $context() {
        return this;
    }

    public Form $form() {
        return this;
    }

    public int VersionCode() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    }

    // Runs the handler componentName$eventName, if any; its error shows in a Toast.
    public boolean dispatchEvent(Object component, String componentName, String eventName, Object[] args) {
        for (Method handler : getClass().getMethods()) {
            if (handler.getName().equals(componentName + "$" + eventName)) {
                try {
                    handler.invoke(this, args);
                } catch (InvocationTargetException e) {
                    // A handler's exception becomes a long Toast of its message here; App Inventor
                    // shows runtime errors in an alert dialog instead.
                    Toast.makeText(this, e.getCause().getMessage(), Toast.LENGTH_LONG).show();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }
}
