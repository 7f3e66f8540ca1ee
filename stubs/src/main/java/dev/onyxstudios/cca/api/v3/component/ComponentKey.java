// Stand-in for Cardinal Components' ComponentKey: one component per provider (made on first use), logged syncs, save/load and respawn copy.
package dev.onyxstudios.cca.api.v3.component;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.HostLog;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

public final class ComponentKey<C> {
    /** A component that saves itself (CCA's Component.readFromNbt/writeToNbt). */
    public interface Saved { void readFromNbt(class_2487 tag); void writeToNbt(class_2487 tag); }

    public static final String NBT_KEY = "cardinal_components";
    private static final List<ComponentKey<?>> KEYS = new CopyOnWriteArrayList<>();
    private static final Map<Object, class_2487> LOADED = new WeakHashMap<>(); // read for a provider; claimed when a component is made

    private final String id;
    private final Function<Object, C> factory; // null for providers without this component
    private final boolean copyOnDeath;
    private final Map<Object, C> store = new WeakHashMap<>();

    public ComponentKey(String id, Function<Object, C> factory, boolean copyOnDeath) {
        this.id = id;
        this.factory = factory;
        this.copyOnDeath = copyOnDeath;
        KEYS.add(this);
    }

    public Optional<C> maybeGet(Object provider) {
        synchronized (ComponentKey.class) {
            C c = provider == null ? null : store.get(provider);
            if (c == null && provider != null && (c = factory.apply(provider)) != null) {
                store.put(provider, c);
                class_2487 saved = LOADED.get(provider);
                if (saved != null && saved.method_10545(id) && c instanceof Saved s) s.readFromNbt(saved.method_10562(id));
            }
            return Optional.ofNullable(c);
        }
    }

    public C get(Object provider) {
        return maybeGet(provider).orElseThrow(() -> new NoSuchElementException(provider + " has no component " + id));
    }

    /** Sends the component to the provider's client: here logged. */
    public void sync(Object provider) {
        get(provider);
        HostLog.line(provider instanceof class_1657 p ? p.method_7334().getName() : String.valueOf(provider), "component sync " + id);
    }

    /** Host (entity save): writes the provider's components under "cardinal_components". */
    public static synchronized void writeAll(Object provider, class_2487 nbt) {
        class_2487 out = new class_2487(), saved = LOADED.get(provider);
        if (saved != null) for (String k : saved.method_10541()) out.method_10566(k, saved.method_10562(k));
        for (ComponentKey<?> key : KEYS) {
            if (key.store.get(provider) instanceof Saved s) {
                class_2487 tag = new class_2487();
                s.writeToNbt(tag);
                out.method_10566(key.id, tag);
            }
        }
        if (!out.method_10541().isEmpty()) nbt.method_10566(NBT_KEY, out);
    }

    /** Host (entity load): reads the provider's components back (ones made later read it then). */
    public static synchronized void readAll(Object provider, class_2487 nbt) {
        class_2487 cc = nbt.method_10562(NBT_KEY);
        LOADED.put(provider, cc);
        for (ComponentKey<?> key : KEYS)
            if (key.store.get(provider) instanceof Saved s && cc.method_10545(key.id)) s.readFromNbt(cc.method_10562(key.id));
    }

    /** Host (ServerPlayerEntity.copyFrom): carries components to the new player; after a death only copyOnDeath ones. */
    public static synchronized void copyForRespawn(Object oldPlayer, Object newPlayer, boolean alive) {
        class_2487 tmp = new class_2487(), wrapped = new class_2487();
        writeAll(oldPlayer, tmp);
        class_2487 cc = tmp.method_10562(NBT_KEY);
        if (!alive) for (ComponentKey<?> key : KEYS) if (!key.copyOnDeath) cc.method_10551(key.id);
        wrapped.method_10566(NBT_KEY, cc);
        readAll(newPlayer, wrapped);
    }
}
