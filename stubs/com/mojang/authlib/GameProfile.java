package com.mojang.authlib;

import java.util.UUID;

/**
 * Stand-in for authlib's GameProfile (the host's part): a player's UUID and name.
 */
public record GameProfile(UUID id, String name) {
}
