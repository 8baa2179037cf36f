// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure that its module runs by selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;

public class ModuleMethod extends Procedure {
    final ModuleBody module;
    public final int selector;

    /**
     * Name and numArgs are dropped; Kawa's ModuleMethod keeps both.
     */
    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        CallContext context = new CallContext();
        if (args.length == 0 && module.match0(this, context) == 0) {
            return module.apply0(this);
        }
        if (args.length == 1 && module.match1(this, args[0], context) == 0) {
            return module.apply1(this, args[0]);
        }
        throw ModuleBody.wrongArguments(this, args.length);
    }
}
