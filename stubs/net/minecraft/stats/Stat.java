// Stand-in for Minecraft's statistic: a stat type and what it counts.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
