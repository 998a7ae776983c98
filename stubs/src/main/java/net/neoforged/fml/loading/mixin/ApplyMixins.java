// Stand-in for NeoForge 21.1 (FML loads the mod's mixins): applies them to the stand-in classes at build time.
package net.neoforged.fml.loading.mixin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Build step: mixes the mod's mixins into the compiled stand-in classes under args[0] and writes them back. */
public class ApplyMixins {
    public static void main(String[] args) throws Exception {
        Path classes = Path.of(args[0]);
        MixinBootstrap.init();
        Mixins.addConfiguration("corruptioncards.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandInMixinService) MixinService.getService()).transformerFactory().createTransformer();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            byte[] bytes = Files.readAllBytes(file);
            // The mod's own classes are never targets; classes mixed by an earlier build are left as they are.
            if (name.startsWith("com.example.") || new String(bytes, StandardCharsets.ISO_8859_1).contains("MixinMerged")) {
                continue;
            }
            byte[] mixed = transformer.transformClassBytes(name, name, bytes);
            if (!Arrays.equals(bytes, mixed)) {
                Files.write(file, mixed);
                System.out.println("[mixin] applied to " + name);
            }
        }
    }
}
