/*
 * Holds the two zero-argument response-code tests and the update check. testResponseCode1 and
 * testResponseCode2 compare responseCode with Screen1.Lit884 and Screen1.Lit357 using the runtime
 * "=" primitive. The runtime invokes them through the ModuleMethods with selectors 1 and 2, which
 * match0 and apply0 route to the right test. offerUpdate compares a component value with an item
 * of the response list. It acts only when that comparison holds.
 */
package io.zaldatec.developer.adonai_tv_launcher;

import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.CallContext;
import gnu.mapping.Values;

import kawa.lib.strings;
import kawa.standard.Scheme;

public class Screen1$frame0 extends ModuleBody {
    /**
     * Must be assigned before either test runs. A Package value here is treated as unbound and
     * raises an "Unbound Variable" error.
     */
    Object responseCode;
    final ModuleMethod responseCodeTest1 = new ModuleMethod(this, 1, null, 0);
    final ModuleMethod responseCodeTest2 = new ModuleMethod(this, 2, null, 0);

    public static Object offerUpdate(Object gotResp) throws Throwable {
        // Any result other than Boolean.FALSE counts as true. For example, if method Lit356 on
        // Lit0 returns 3 and item Lit27 of gotResp is 5, then 3 < 5 and the branch runs.
        if (runtime.callYailPrimitive(Scheme.numLss, LList.list2(runtime.callComponentMethod(Screen1.Lit0, Screen1.Lit356, LList.Empty, LList.Empty), runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit27), Screen1.Lit891, "select list item")), Screen1.Lit892, "<") != Boolean.FALSE) {
            // Stores item Lit54 of the response as global Lit13 before the method call that
            // follows.
            runtime.addGlobalVarToCurrentFormEnvironment(Screen1.Lit13, runtime.callYailPrimitive(runtime.yail$Mnlist$Mnget$Mnitem, LList.list2(gotResp instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit890), " is not bound in the current context"), "Unbound Variable") : gotResp, Screen1.Lit54), Screen1.Lit893, "select list item"));
            Pair textArgs = LList.list1(runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""), Screen1.Lit895, "deobfuscate text"));
            // chain4 appends three more text values and Boolean.TRUE after the first. textArgs
            // still heads the whole five-element list, so the return value of chain4 is not
            // needed.
            LList.chain4(textArgs, runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""), Screen1.Lit896, "deobfuscate text"), runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""), Screen1.Lit897, "deobfuscate text"), runtime.callYailPrimitive(runtime.text$Mndeobfuscate, LList.list2("", ""), Screen1.Lit898, "deobfuscate text"), Boolean.TRUE);
            return runtime.callComponentMethod(Screen1.Lit842, Screen1.Lit894, textArgs, Screen1.Lit899);
        }
        // When the comparison is false, nothing is stored and no value is returned.
        return Values.empty;
    }

    Object testResponseCode1() throws Throwable {
        return runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(this.responseCode instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit883), " is not bound in the current context"), "Unbound Variable") : this.responseCode, Screen1.Lit884), Screen1.Lit885, "=");
    }

    Object testResponseCode2() throws Throwable {
        return runtime.callYailPrimitive(runtime.yail$Mnequal$Qu, LList.list2(this.responseCode instanceof Package ? runtime.signalRuntimeError(strings.stringAppend("The variable ", runtime.getDisplayRepresentation(Screen1.Lit883), " is not bound in the current context"), "Unbound Variable") : this.responseCode, Screen1.Lit357), Screen1.Lit886, "=");
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        // Selector 1 or 2 picks the test. Other selectors go to the base class.
        switch (moduleMethod.selector) {
            case 1:
                return testResponseCode1();
            case 2:
                return testResponseCode2();
            default:
                return super.apply0(moduleMethod);
        }
    }

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
            case 2:
                // Recording the procedure and pc 0, then returning 0, tells the caller this
                // zero-argument call matched.
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                return 0;
            default:
                return super.match0(moduleMethod, callContext);
        }
    }
}
