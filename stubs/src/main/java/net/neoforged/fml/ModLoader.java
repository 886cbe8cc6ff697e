// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for the NeoForge loader on a client that runs its own server: finds each mod by its
 * META-INF/neoforge.mods.toml, constructs its @Mod class with a mod bus and a container, registers
 * its @EventBusSubscriber classes, and fires the registration events in NeoForge's order. Then,
 * on every start, it loads the configs and opens a new world with one player.
 */
public final class ModLoader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean loaded;

    static {
        // The event bus logs through log4j's API; without an implementation it takes the simple one.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private ModLoader() {
    }

    /** Loads the mods the first time, then opens a new world; the client joins it as its player. */
    public static synchronized MinecraftServer start() {
        if (!loaded) {
            load();
            loaded = true;
        }
        Path configDir = Path.of(System.getProperty("fml.configDir", "config"));
        MODS.forEach(mod -> mod.getConfigs().forEach(config -> config.load(configDir)));
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Dev"));
        player.setPos(0.5D, 64.0D, 0.5D);
        Minecraft.getInstance().joinServer(server, player);
        server.getPlayerList().placeNewPlayer(player);
        server.overworld().addNewPlayer(player);
        return server;
    }

    private static void load() {
        Bootstrap.bootStrap();
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL metadata : Collections.list(classLoader.getResources("META-INF/neoforge.mods.toml"))) {
                Config toml = new TomlParser().parse(metadata);
                List<Config> mods = toml.get("mods");
                // Only the first [[mods]] entry of each file is read, whereas NeoForge loads every
                // mod the file lists.
                String modId = mods.get(0).get("modId");
                constructMod(modId, classNames(metadata), classLoader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        loadLanguage("en_us");
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            @SuppressWarnings("unchecked")
            ResourceKey<? extends Registry<?>> key = (ResourceKey<? extends Registry<?>>) registry.key();
            postToMods(new RegisterEvent(key, registry));
        }
        postToMods(new EntityAttributeCreationEvent(CommonHooks.getAttributesView()));
        postToMods(new RegisterCapabilitiesEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        postToMods(new RegisterTicketControllersEvent());
        postToMods(new RegisterMenuScreensEvent());
        postToMods(new RegisterClientTooltipComponentFactoriesEvent(ClientTooltipComponentManager.FACTORIES));
        postToMods(new EntityRenderersEvent.RegisterRenderers());
    }

    private static void postToMods(Event event) {
        MODS.forEach(mod -> mod.getEventBus().post(event));
    }

    private static void constructMod(String modId, List<String> classNames, ClassLoader classLoader) {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        MODS.add(container);
        Class<?> modClass = null;
        for (String name : classNames) {
            Class<?> type;
            try {
                type = Class.forName(name, false, classLoader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        }
        try {
            // Takes the first public constructor and passes null for any parameter type it does
            // not know, whereas NeoForge demands exactly one public constructor and fails on
            // parameters it cannot supply.
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                    .map(parameter -> parameter == IEventBus.class ? modBus
                            : parameter == ModContainer.class ? container
                            : parameter == Dist.class ? Dist.CLIENT : null)
                    .toArray();
            constructor.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    /** Every class beside the mod's metadata: in its jar, or under its class folder. */
    private static List<String> classNames(URL metadata) throws IOException {
        List<String> paths;
        if ("jar".equals(metadata.getProtocol())) {
            try (var jar = ((JarURLConnection) metadata.openConnection()).getJarFile()) {
                paths = jar.stream().map(java.util.zip.ZipEntry::getName).toList();
            }
        } else {
            Path root;
            try {
                root = Path.of(metadata.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                paths = files.map(file -> root.relativize(file).toString().replace('\\', '/')).toList();
            }
        }
        // Mixin classes are no classes of the running mod: Mixin reads them, and none may be loaded.
        return paths.stream().filter(path -> path.endsWith(".class") && !path.endsWith("module-info.class"))
                .map(path -> path.substring(0, path.length() - 6).replace('/', '.'))
                .filter(name -> !MixinAgent.isMixinClass(name)).sorted().toList();
    }

    /** What the client's resource reload does for text: the language's lang files, over English, of every namespace loaded. */
    public static void loadLanguage(String code) {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        MODS.forEach(mod -> namespaces.add(mod.getModId()));
        Map<String, String> lang = new HashMap<>();
        try {
            for (String language : new LinkedHashSet<>(List.of("en_us", code))) {
                for (String namespace : namespaces) {
                    readLang(classLoader, namespace, language, lang);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Language.inject(new Language(lang));
    }

    private static void readLang(ClassLoader classLoader, String namespace, String language, Map<String, String> lang) throws IOException {
        // Reads one file per namespace from the class path, whereas the game's resource reload
        // reads this path from every resource pack, with later packs overriding earlier ones.
        URL file = classLoader.getResource("assets/" + namespace + "/lang/" + language + ".json");
        if (file != null) {
            try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                lang.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
    }
}
