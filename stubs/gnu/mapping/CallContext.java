// Stand-in for Kawa's gnu.mapping.CallContext: what a module's match methods fill in.
package gnu.mapping;

public class CallContext {
    public Procedure proc;
    public int pc;
    public Object value1;
}
