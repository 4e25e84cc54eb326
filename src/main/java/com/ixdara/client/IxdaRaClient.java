/*
 * Client start-up hook that registers the HUD glitch overlay and the title-screen overlay when the
 * client mod initializes.
 */
package com.ixdara.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class IxdaRaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HudGlitch.init();
        // The title overlay attaches only after HudGlitch has received an intensity 3 glitch or
        // the cached state reports the ending.
        TitleGlitch.init();
    }
}
