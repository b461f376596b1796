// Stand-in for Mojang's brigadier (the real library is not served by any registry here): a message shown to the user.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
