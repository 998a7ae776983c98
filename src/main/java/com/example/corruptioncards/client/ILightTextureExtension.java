/*
 * Declares two no-argument hooks, named for purple and vanilla lighting.
 */
package com.example.corruptioncards.client;

public interface ILightTextureExtension {
    void corruptioncards$enablePurple();
    void corruptioncards$enableVanilla();
}
