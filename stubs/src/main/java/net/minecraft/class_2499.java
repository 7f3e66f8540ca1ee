// Stand-in for NbtList (NbtList): tags of one type (the first added fixes it, reset when emptied); SNBT [a,b].
package net.minecraft;

import java.util.*;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte type;

    public byte getType() { return 9; }
    /** Host: the element type, 0 while empty. */
    public byte getHeldType() { return type; }
    public int size() { return items.size(); }
    public class_2520 get(int i) { return items.get(i); }
    public class_2520 set(int i, class_2520 e) { accept(e); return items.set(i, e); }
    public void add(int i, class_2520 e) { accept(e); items.add(i, e); }
    public class_2520 remove(int i) { class_2520 r = items.remove(i); if (items.isEmpty()) type = 0; return r; }
    public void clear() { items.clear(); type = 0; }
    private void accept(class_2520 e) {
        if (items.isEmpty()) type = e.getType();
        else if (e.getType() != type) throw new UnsupportedOperationException("Trying to add tag of type " + e.getType() + " to list of " + type);
    }
    public class_2499 method_10707() { class_2499 l = new class_2499(); for (class_2520 e : items) l.add(e.method_10707()); return l; }
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (class_2520 e : items) j.add(e.toString());
        return j.toString();
    }
}
