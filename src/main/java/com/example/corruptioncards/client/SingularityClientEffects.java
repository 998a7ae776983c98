package com.example.corruptioncards.client;

import com.example.corruptioncards.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "corruptioncards", value = Dist.CLIENT)
public class SingularityClientEffects {

    /**
     * While true, the fog gets a fixed purple colour and the card-count gradient is skipped.
     */
    public static boolean isSingularityActive = false;

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        // Подчиняемся главному переключателю конфига!
        // Если атмосферные эффекты (фиолетовый фон/туман) отключены — ничего не делаем!
        if (!ModConfig.INSTANCE.isAtmosphericEffectsEnabled()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        // Only the overworld is tinted; with a null level, as before joining a world, the fog is
        // left alone.
        if (mc.level == null || !mc.level.dimension().equals(Level.OVERWORLD)) {
            return;
        }
        // ФИОЛЕТОВЫЙ ТУМАН СИНГУЛЯРНОСТИ (если она активна)
        if (isSingularityActive) {
            event.setRed(0.2F);
            event.setGreen(0.02F);
            event.setBlue(0.35F);
        } else {
            // ГРАДИЕНТНОЕ ИЗМЕНЕНИЕ ЦВЕТА ТУМАНА ОТ КОЛИЧЕСТВА ПЕРМАНЕНТНЫХ КАРТ (0-10):
            // 0 карт = обычный цвет (ничего не меняем)
            // 10 и более карт = полностью фиолетовый/багровый цвет (0.18, 0.04, 0.22)
            int cardCount = ClientCardCache.getPermanentCount();
            // With zero cards the game's own fog colour is kept.
            if (cardCount > 0) {
                // Example: 5 cards give a factor of 0.5, so red 0.70 becomes 0.70 + (0.18 - 0.70)
                // * 0.5 = 0.44. From 10 cards on, the target colour is reached exactly.
                float origR = event.getRed();
                float origG = event.getGreen();
                float origB = event.getBlue();

                // Целевой "багровый" цвет
                float corruptedR = 0.18F;
                float corruptedG = 0.04F;
                float corruptedB = 0.22F;

                // Считаем коэффициент: от 0.0 (0 карт) до 1.0 (10 карт)
                float factor = (float) Math.min(1.0, cardCount / 10.0);

                // Плавно перетекаем из обычного цвета в багровый
                event.setRed(origR + (corruptedR - origR) * factor);
                event.setGreen(origG + (corruptedG - origG) * factor);
                event.setBlue(origB + (corruptedB - origB) * factor);
            }
        }
    }
}
