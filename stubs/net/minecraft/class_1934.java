// Stand-in for Minecraft 1.20.1's GameMode (intermediary class_1934): survival and creative.
package net.minecraft;

public enum class_1934 { field_9215, field_9220 }
