// Stand-in for NbtCompound (NbtCompound): tags by key in insertion order; missing keys give defaults; toString() is SNBT.
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    /**
     * Insertion-ordered; Minecraft backs compounds with a HashMap.
     */
    private final Map<String, class_2520> map = new LinkedHashMap<>();

    public byte getType() { return 10; }
    public class_2487 method_10553() { class_2487 c = new class_2487(); map.forEach((k, v) -> c.map.put(k, v.method_10707())); return c; }
    public class_2487 method_10707() { return method_10553(); }
    public boolean method_33133() { return map.isEmpty(); }
    public Set<String> method_10541() { return map.keySet(); }
    public class_2520 method_10580(String k) { return map.get(k); }
    public boolean method_10545(String k) { return map.containsKey(k); }
    public boolean method_10573(String k, int type) { class_2520 e = map.get(k); return e != null && (e.getType() == type || type == 99 && e instanceof class_2520.Num); }
    /**
     * A null value throws NullPointerException here; Minecraft throws IllegalArgumentException
     * naming the key.
     */
    public class_2520 method_10566(String k, class_2520 v) { return map.put(k, Objects.requireNonNull(v, k)); }
    public void method_10551(String k) { map.remove(k); }

    /**
     * Java's Number conversions truncate, so a stored -1.5d reads as int -1 here, while Minecraft
     * floors double and float tags to -2.
     */
    private Number num(String k) { return map.get(k) instanceof Num n ? n.numberValue() : 0; }
    public byte method_10571(String k) { return num(k).byteValue(); }
    public void method_10567(String k, byte v) { map.put(k, new class_2481(v)); }
    public int method_10550(String k) { return num(k).intValue(); }
    public void method_10569(String k, int v) { map.put(k, new class_2497(v)); }
    public long method_10537(String k) { return num(k).longValue(); }
    public void method_10544(String k, long v) { map.put(k, new class_2503(v)); }
    public float method_10583(String k) { return num(k).floatValue(); }
    public void method_10548(String k, float v) { map.put(k, new class_2494(v)); }
    public double method_10574(String k) { return num(k).doubleValue(); }
    public void method_10549(String k, double v) { map.put(k, new class_2489(v)); }
    public boolean method_10577(String k) { return method_10571(k) != 0; }
    public void method_10556(String k, boolean v) { method_10567(k, (byte) (v ? 1 : 0)); }
    public String method_10558(String k) { return map.get(k) instanceof class_2519 s ? s.asString() : ""; }
    public void method_10582(String k, String v) { map.put(k, new class_2519(v)); }
    public byte[] method_10547(String k) { return map.get(k) instanceof class_2479 a ? a.value() : new byte[0]; }
    public void method_10570(String k, byte[] v) { map.put(k, new class_2479(v)); }
    /** The stored compound, or a new empty one (not stored). */
    public class_2487 method_10562(String k) { return map.get(k) instanceof class_2487 c ? c : new class_2487(); }
    /** The stored list if empty or of {@code type}, else a new empty one (not stored). */
    public class_2499 method_10554(String k, int type) {
        return map.get(k) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type) ? l : new class_2499();
    }
    /** Merge: compounds merge recursively, other values are replaced by copies. */
    public class_2487 method_10543(class_2487 src) {
        src.map.forEach((k, v) -> {
            if (v instanceof class_2487 c && map.get(k) instanceof class_2487 mine) mine.method_10543(c);
            else map.put(k, v.method_10707());
        });
        return this;
    }

    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        // Keys are written in map order; Minecraft's SNBT writer sorts them first.
        map.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.escape(k)) + ":" + v));
        return j.toString();
    }
    public boolean equals(Object o) { return o instanceof class_2487 c && c.map.equals(map); }
    public int hashCode() { return map.hashCode(); }
}
