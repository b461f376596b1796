// Stand-in for Fabric Loader / Fabric API (not served by any registry here): the sides.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
