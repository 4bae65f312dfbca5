package com.mojang.serialization;

/** Stand-in for DataFixerUpper's Codec: values are kept in memory here, so it only names the type. */
public interface Codec<A> {}
