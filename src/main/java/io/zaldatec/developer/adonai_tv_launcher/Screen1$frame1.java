/*
 * Holds two more response-code tests and a one-argument procedure that turns a response into a
 * six-item list. testResponseCode3 and testResponseCode4 compare responseCode with Screen1.Lit884
 * and Screen1.Lit357 using "=". buildListAndApply picks six items out of the response list and
 * stores the result in the list field and in global Lit21. It also sets a component property and
 * then calls the procedure held in global Lit235. match0 and apply0 route selectors 3 and 4 to the
 * tests, and match1 and apply1 route selector 5 to the list builder.
 */
package io.zaldatec.developer.adonai_tv_launcher;

import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;

import kawa.lib.strings;
import kawa.standard.Scheme;

public class Screen1$frame1 extends ModuleBody {
    /**
     * Set by buildListAndApply and then copied into the global environment.
     */
    Object list;
    /**
     * Same rule as in the sibling frame: a Package value counts as unbound and raises an error
     * when tested.
     */
    Object responseCode;
    final ModuleMethod responseCodeTest3 = new ModuleMethod(this, 3, null, 0);
    final ModuleMethod responseCodeTest4 = new ModuleMethod(this, 4, null, 0);
    /**
     * Selector 5 takes a single argument, in line with its dispatch through match1 and apply1.
     */
    final ModuleMethod buildListProc = new ModuleMethod(this, 5, Screen1.Lit923, 4097);

    /**
     * Same comparison as testResponseCode1, reported under a different location literal (Lit907).
     */
    Object testResponseCode3() throws Throwable {
        return runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(this.responseCode instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit883), " is not bound in the current context"), "Unbound Variable") : this.responseCode, Screen1.Lit884), Screen1.Lit907, "=");
    }

    Object testResponseCode4() throws Throwable {
        return runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(this.responseCode instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit883), " is not bound in the current context"), "Unbound Variable") : this.responseCode, Screen1.Lit357), Screen1.Lit908, "=");
    }

    /**
     * gotResp must be a list that holds every index read below. Each read re-checks that gotResp
     * is bound.
     */
    public Object buildListAndApply(Object gotResp) throws Throwable {
        // Starts the argument list with item Lit333 of the response.
        Pair items = LList.list1(runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit333), Screen1.Lit911, "select list item"));
        // chain4 appends items Lit27, Lit54, Lit237 and Lit915 and returns the last pair. chain1
        // then adds item Lit917 after it. The final order is Lit333, Lit27, Lit54, Lit237, Lit915,
        // Lit917.
        LList.chain1(LList.chain4(items, runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit27), Screen1.Lit912, "select list item"), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit54), Screen1.Lit913, "select list item"), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit237), Screen1.Lit914, "select list item"), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit915), Screen1.Lit916, "select list item")), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit917), Screen1.Lit918, "select list item"));
        // The six collected items become one YAIL list.
        this.list = runtime.callYailPrimitive(runtime.make$Mnyail$Mnlist, items, Screen1.Lit919, "make a list");
        // Sets property Lit224 of component Lit236 to Lit6, coerced to type Lit155, before the
        // list is published.
        runtime.setAndCoerceProperty$Ex(Screen1.Lit236, Screen1.Lit224, Screen1.Lit6, Screen1.Lit155);
        // Publishes the new list as global Lit21 so other blocks can read it.
        runtime.addGlobalVarToCurrentFormEnvironment(Screen1.Lit21, this.list instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit920), " is not bound in the current context"), "Unbound Variable") : this.list);
        // Looks up global Lit235, falling back to the runtime null value, and calls it with no
        // arguments. Its result becomes this procedure's result.
        return Scheme.applyToArgs.apply1(runtime.lookupGlobalVarInCurrentFormEnvironment(Screen1.Lit235, runtime.$Stthe$Mnnull$Mnvalue$St));
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 3:
                return testResponseCode3();
            case 4:
                return testResponseCode4();
            default:
                return super.apply0(moduleMethod);
        }
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object obj) throws Throwable {
        // Only selector 5 accepts one argument here. Others go to the base class.
        return moduleMethod.selector == 5 ? buildListAndApply(obj) : super.apply1(moduleMethod, obj);
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 3:
            case 4:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object obj, CallContext callContext) {
        // Any other selector is matched by the base class.
        if (moduleMethod.selector != 5) {
            return super.match1(moduleMethod, obj, callContext);
        }
        // Stores the argument in value1 and sets pc to 1, so the one-argument call later reaches
        // apply1 with it.
        callContext.value1 = obj;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
    }
}
