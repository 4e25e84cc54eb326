// Stand-in for Minecraft 1.20.1's EquipmentSlot (intermediary class_1304): the head.
package net.minecraft;

public enum class_1304 { field_6169 }
