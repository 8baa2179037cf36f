// Stand-in for App Inventor's YAIL runtime: the calls and primitives the screen uses.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class runtime {
    public static final Object $Stthe$Mnnull$Mnvalue$St = null;
    /**
     * One static map shared by all forms, not one per form.
     */
    private static final Map<Object, Object> globals = new HashMap<>();

    /**
     * Compares printed forms, so 5 and 5.0 differ here, while App Inventor's yail-equal? compares
     * numbers by value.
     */
    public static final Procedure yail$Mnequal$Qu = primitive(args -> String.valueOf(args[0]).equals(String.valueOf(args[1])));
    public static final Procedure make$Mnyail$Mnlist = primitive(runtime::list);
    public static final Procedure text$Mndeobfuscate = primitive(args -> args[0]);

    public static final Procedure yail$Mnlist$Mnget$Mnitem = primitive(args -> {
        List<Object> items = new ArrayList<>();
        ((LList) args[0]).forEach(items::add);
        int index = ((Number) args[1]).intValue();
        if (index < 1 || index > items.size()) {
            return signalRuntimeError("Attempt to get item number " + index + " of " + args[0], "Invalid list operation");
        }
        return items.get(index - 1);
    });

    public static final Procedure list$Mnfrom$Mncsv$Mntable = primitive(args -> {
        List<Object> rows = new ArrayList<>();
        // Splits on bare commas with no quote handling, unlike App Inventor's CSV table parser.
        for (String line : String.valueOf(args[0]).split("\r?\n")) {
            if (!line.isBlank()) {
                rows.add(list(line.split(",", -1)));
            }
        }
        return list(rows.toArray());
    });

    public static Object callYailPrimitive(Procedure prim, LList args, LList types, String name) throws Throwable {
        List<Object> values = new ArrayList<>();
        Iterator<Object> type = types.iterator();
        for (Object arg : args) {
            // Only number arguments are converted; non-numeric text throws NumberFormatException
            // here instead of App Inventor's runtime error.
            boolean text = "number".equals(type.next()) && !(arg instanceof Number);
            values.add(text ? Double.valueOf(String.valueOf(arg).trim()) : arg);
        }
        return prim.applyN(values.toArray());
    }

    public static Object callComponentMethod(Object component, Object method, LList args, LList types) throws Throwable {
        List<Object> values = new ArrayList<>();
        args.forEach(values::add);
        return invoke(component, method, values.toArray());
    }

    public static void setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) throws Throwable {
        // The type is ignored, so no coercion happens, unlike App Inventor.
        invoke(component, property, new Object[] {value});
    }

    public static Object signalRuntimeError(Object message, Object errorType) {
        throw new YailRuntimeError(String.valueOf(message), String.valueOf(errorType));
    }

    public static String getDisplayRepresentation(Object value) {
        return String.valueOf(value);
    }

    public static void addGlobalVarToCurrentFormEnvironment(Object name, Object value) {
        globals.put(name, value);
    }

    public static Object lookupGlobalVarInCurrentFormEnvironment(Object name, Object defaultValue) {
        return globals.getOrDefault(name, defaultValue);
    }

    private static Procedure primitive(Function<Object[], Object> body) {
        return new Procedure() {
            @Override
            public Object applyN(Object[] args) {
                return body.apply(args);
            }
        };
    }

    private static LList list(Object[] items) {
        LList list = LList.Empty;
        for (int i = items.length - 1; i >= 0; i--) {
            list = new Pair(items[i], list);
        }
        return list;
    }

    // Calls the public method of that name and argument count on the form, or on the form's field of that name.
    private static Object invoke(Object componentName, Object methodName, Object[] args) throws Throwable {
        Form form = Form.getActiveForm();
        Object component = componentName.equals(form.getClass().getSimpleName())
                ? form : form.getClass().getField(componentName.toString()).get(form);
        for (Method method : component.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(component, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(componentName + "." + methodName);
    }
}
