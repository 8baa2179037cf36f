// Stand-in for App Inventor's EventDispatcher: hands a component's event to the active form.
package com.google.appinventor.components.runtime;

import java.lang.reflect.Field;

public class EventDispatcher {
    public static boolean dispatchEvent(Object component, String eventName, Object... args) {
        Form form = Form.getActiveForm();
        // Names the component by its public field, not App Inventor's registry.
        for (Field field : form.getClass().getFields()) {
            try {
                if (field.get(form) == component) {
                    return form.dispatchEvent(component, field.getName(), eventName, args);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
