// Stand-in for Mojang's brigadier (the real library is not served by any registry here): read-only view of a StringReader.
package com.mojang.brigadier;

/**
 * Lacks brigadier's getTotalLength and getRead.
 */
public interface ImmutableStringReader {
    String getString();

    int getCursor();

    int getRemainingLength();

    String getRemaining();

    boolean canRead();

    boolean canRead(int length);

    char peek();

    char peek(int offset);
}
