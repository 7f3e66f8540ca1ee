// Stand-in for Trinkets' SlotReference: one slot index in one trinket inventory.
package dev.emi.trinkets.api;

public record SlotReference(TrinketInventory inventory, int index) {}
