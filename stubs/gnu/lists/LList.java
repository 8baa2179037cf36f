// Stand-in for Kawa's gnu.lists.LList: a list of Pairs that ends in Empty.
package gnu.lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;

public class LList implements Iterable<Object> {
    public static final LList Empty = new LList();

    public static Pair list1(Object first) {
        return new Pair(first, Empty);
    }

    public static Pair list2(Object first, Object second) {
        return new Pair(first, list1(second));
    }

    // Appends x after the last pair and returns the new last pair.
    public static Pair chain1(Pair last, Object x) {
        return (Pair) (last.cdr = list1(x));
    }

    public static Pair chain4(Pair last, Object a, Object b, Object c, Object d) {
        return chain1(chain1(chain1(chain1(last, a), b), c), d);
    }

    @Override
    public Iterator<Object> iterator() {
        List<Object> items = new ArrayList<>();
        for (Object rest = this; rest instanceof Pair; rest = ((Pair) rest).cdr) {
            items.add(((Pair) rest).car);
        }
        return items.iterator();
    }

    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(" ", "(", ")");
        forEach(item -> text.add(String.valueOf(item)));
        return text.toString();
    }
}
