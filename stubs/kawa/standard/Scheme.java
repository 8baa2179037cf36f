// Stand-in for Kawa's kawa.standard.Scheme: the two procedures the compiled screen uses.
package kawa.standard;

import gnu.mapping.Procedure;

import java.util.Arrays;

public class Scheme {
    public static final Procedure numLss = new Procedure() {
        @Override
        public Object applyN(Object[] args) {
            // Compares just two arguments as doubles; Kawa's < accepts many.
            return ((Number) args[0]).doubleValue() < ((Number) args[1]).doubleValue();
        }
    };

    public static final Procedure applyToArgs = new Procedure() {
        @Override
        public Object applyN(Object[] args) throws Throwable {
            return ((Procedure) args[0]).applyN(Arrays.copyOfRange(args, 1, args.length));
        }
    };
}
