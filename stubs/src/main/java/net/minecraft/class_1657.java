// Stand-in for Minecraft's PlayerEntity (class_1657): game profile, inventory, abilities, hunger, screen handlers,
// and the player's save data (inventory, selected slot, food, abilities, nickname).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import eu.pb4.stylednicknames.StyledNicknamesCommand;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    protected final GameProfile profile;
    protected final class_1661 inventory;
    protected final class_1656 abilities = new class_1656();
    protected final class_1702 hungerManager = new class_1702();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    protected String nickname;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        this.uuid = profile.getId();
        this.inventory = new class_1661(this);
        this.field_7498 = new class_1723(inventory, world == null || !world.method_8608(), this);
        this.field_7512 = field_7498;
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return hungerManager; }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    public class_2561 method_5476() {
        return nickname != null ? StyledNicknamesCommand.style(nickname) : class_2561.method_43470(profile.getName());
    }

    /** Host: the nickname styled-nicknames keeps with the player's saved data (null restores the account name). */
    public void setNickname(String nick) { this.nickname = nick; }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case MAINHAND -> inventory.method_7391();
            case OFFHAND -> inventory.method_5438(40);
            case FEET -> inventory.method_5438(36);
            case LEGS -> inventory.method_5438(37);
            case CHEST -> inventory.method_5438(38);
            case HEAD -> inventory.method_5438(39);
        };
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        hungerManager.method_7582(nbt);
        // The abilities tag lacks the flySpeed, walkSpeed and mayBuild entries that Minecraft's
        // PlayerAbilities writes.
        class_2487 abilityTag = new class_2487();
        abilityTag.method_10556("flying", abilities.field_7479);
        abilityTag.method_10556("mayfly", abilities.field_7478);
        abilityTag.method_10556("instabuild", abilities.field_7477);
        abilityTag.method_10556("invulnerable", abilities.field_7480);
        nbt.method_10566("abilities", abilityTag);
        if (nickname != null) nbt.method_10582("StyledNickname", nickname);
        dev.onyxstudios.cca.api.v3.component.ComponentKey.writeAll(this, nbt);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        hungerManager.method_7584(nbt);
        class_2487 abilityTag = nbt.method_10562("abilities");
        abilities.field_7479 = abilityTag.method_10577("flying");
        abilities.field_7478 = abilityTag.method_10577("mayfly");
        abilities.field_7477 = abilityTag.method_10577("instabuild");
        abilities.field_7480 = abilityTag.method_10577("invulnerable");
        nickname = nbt.method_10545("StyledNickname") ? nbt.method_10558("StyledNickname") : null;
        dev.onyxstudios.cca.api.v3.component.ComponentKey.readAll(this, nbt);
    }
}
