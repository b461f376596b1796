// Stand-in for Mojang's brigadier (the real library is not served by any registry here): marker for a kind of command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
