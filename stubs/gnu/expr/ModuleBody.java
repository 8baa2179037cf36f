// Stand-in for Kawa's gnu.expr.ModuleBody: a module's answer to calls it doesn't handle.
package gnu.expr;

import gnu.mapping.CallContext;

public class ModuleBody {
    public Object apply0(ModuleMethod method) throws Throwable {
        throw wrongArguments(method, 0);
    }

    public Object apply1(ModuleMethod method, Object arg) throws Throwable {
        throw wrongArguments(method, 1);
    }

    public int match0(ModuleMethod method, CallContext context) {
        return -1;
    }

    public int match1(ModuleMethod method, Object arg, CallContext context) {
        return -1;
    }

    static IllegalArgumentException wrongArguments(ModuleMethod method, int count) {
        return new IllegalArgumentException(count + " arguments to method " + method.selector);
    }
}
