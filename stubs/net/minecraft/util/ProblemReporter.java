package net.minecraft.util;

/** Stand-in for Minecraft's ProblemReporter. */
public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {};
}
