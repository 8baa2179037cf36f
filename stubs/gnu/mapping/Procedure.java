// Stand-in for Kawa's gnu.mapping.Procedure (not served at the API this app uses): only the calls the app makes.
package gnu.mapping;

public abstract class Procedure {
    public abstract Object applyN(Object[] args) throws Throwable;

    public Object apply0() throws Throwable {
        return applyN(new Object[0]);
    }

    public Object apply1(Object arg) throws Throwable {
        return applyN(new Object[] {arg});
    }
}
