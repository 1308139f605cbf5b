/*
 * Assembles the application's binding graph inside one constructor. Raw sources are first wrapped
 * in small indexed providers: ServiceProvider reads fields of AppModule, ComponentProvider reads
 * DataGraph providers, ModuleProvider and HolderFactory wrap RootConfig and AppEnv, and
 * LazyHolderB wraps AppSettings. These providers are combined into factory and router objects.
 * Thirteen of those objects are collected into a class-keyed map that feeds a root DispatchRouter.
 * Most bindings take dispatcherHolder, whose target is that root router and is built only after
 * them, so the holder is filled as the last wiring step. The remaining switch providers are then
 * built over the map.
 */
package app.inject.providers;

import javax.inject.Provider;

import modules.AppModule;
import modules.CoreModule;
import modules.ModuleProvider;

import rootconfig.RootConfig;

import env.AppEnv;

import placeholder.Placeholder;

import holder.HolderFactory;
import holder.LazyHolder;
import holder.LazyHolderB;

import loyalty.ChainFactory;
import loyalty.LoyaltyInfoJson;

import service.ServiceFactory;

import defaults.Defaults;

import common.SwitchProvider;

import app.ui.animation.CallFactory;

import converter.ConverterFactory;

import theme.ApiRouter;
import theme.ThemeProvider;

import dispatch.DispatchRouter;

import device.SelectorFactory;
import device.DeviceInfoJson;

import payment.ProviderFactory;

import app.logging.LogWriter;

import profile.ActionRouter;
import profile.ProfileJson;

import mapping.Mappers;

import collect.MapBuilder;

import inject.provider.DoubleCheck;
import inject.provider.ConstantProvider;
import inject.provider.DelegateProvider;

import data.DataGraph;

import settings.AppSettings;

import lansario.DeeplinkViewModel;

import navigator.ScreenNavigator;

import navigation.NavigationStore;

import progress.ProgressStore;

import layout.LayoutProvider;

import image.ImageProvider;

import input.InputValidator;

import locale.LocaleProvider;

import schema.SchemaProvider;

import java.util.LinkedHashMap;

/**
 * Every field is public final and is set once in the constructor. Many fields are passed to
 * several later bindings, so those bindings share one instance; for example, sessionSingleton
 * reaches chainProvider2, routeSelector, callFactory, the three LogWriters and workerPool.
 */
public final class AppComponent {
    public final AppModule module;
    public final AppSettings settings;
    public final Provider clockProvider;
    public final ServiceProvider cacheProvider;
    public final ServiceProvider paymentStateManagerProvider;
    public final ServiceProvider loggerFactoryProvider;
    public final ServiceProvider clockSourceProvider;
    public final HolderFactory headerProvider;
    public final ServiceProvider resourceHolderProvider;
    /**
     * Created empty and handed to nearly every binding below. Its provider field is assigned once,
     * near the end of the constructor, with the singleton-wrapped root DispatchRouter.
     */
    public final LazyHolder dispatcherHolder;
    /**
     * The only binding built from appSettings. It is passed to most factories, down to decoder and
     * exporter at the end.
     */
    public final LazyHolderB lazyHolderB;
    public final ChainFactory chainProvider;
    public final ModuleProvider authenticatorProvider;
    public final ModuleProvider proxyProvider;
    public final HolderFactory lazySslContext;
    public final Provider sessionSingleton;
    public final ServiceProvider configReaderProvider;
    public final ModuleProvider retryProvider;
    public final ModuleProvider interceptorProvider;
    public final Provider lazyInterceptors;
    public final ModuleProvider cacheControlProvider;
    public final ChainFactory chainProvider2;
    public final Provider defaultsProvider;
    public final ModuleProvider configEntryProvider;
    public final SelectorFactory routeSelector;
    public final SwitchProvider idleTimer;
    public final CallFactory callFactory;
    public final LazyHolder requestHolder;
    public final ComponentProvider purchasesClientProvider;
    public final ComponentProvider purchaseClientProvider;
    public final ConverterFactory converterFactory;
    public final SwitchProvider converterHolder;
    public final ServiceFactory imageLoader;
    public final Provider dispatcherProvider;
    public final ApiRouter apiFactory;
    public final DispatchRouter fileStore;
    public final Provider threadFactory2;
    public final Provider switchSingleton;
    public final ApiRouter apiFactory2;
    public final ApiRouter apiFactory3;
    public final SelectorFactory routeSelector2;
    public final ServiceFactory analyticsSink;
    public final DispatchRouter logger;
    public final ProviderFactory pushDispatcher;
    public final Provider contextSingleton;
    public final SwitchProvider contextSwitch;
    public final LogWriter syncManager;
    public final CoreModule workerPool;
    public final LogWriter backupManager;
    public final LogWriter downloadManager;
    public final ActionRouter dispatcherRegistry;
    public final DispatchRouter settingsStore;
    public final ServiceFactory serviceFactory;
    public final Provider mapFactory;
    public final Provider callFactoryProvider;
    public final ConverterFactory blobFactory;
    public final SwitchProvider streamProvider;
    public final SwitchProvider socketFactory;
    public final SwitchProvider pipeline;
    public final SwitchProvider resolver;
    public final SwitchProvider loader;
    public final ProviderFactory decoder;
    public final SwitchProvider encoder;
    public final SwitchProvider validator;
    public final SwitchProvider transformer;
    public final ProviderFactory exporter;
    public final SwitchProvider serializer;
    public final SwitchProvider converterHolder7;

    /**
     * Java's definite-assignment rule for final fields forces each binding to be created after
     * every field it reads, so moving a line above its inputs will not compile. dispatcherHolder
     * is the one link that is set up ahead of its target.
     */
    public AppComponent(AppModule appModule, DataGraph component, RootConfig config, AppSettings appSettings, AppEnv appEnv) {
        this.module = appModule;
        this.settings = appSettings;
        // Used only as the first argument of rootRouter.
        this.clockProvider = DoubleCheck.asSingleton(Placeholder.INSTANCE);
        // The int selects the ServiceProvider case. Index 4 always returns null.
        this.cacheProvider = new ServiceProvider(appModule, 4);
        this.paymentStateManagerProvider = new ServiceProvider(appModule, 7);
        this.loggerFactoryProvider = new ServiceProvider(appModule, 6);
        this.clockSourceProvider = new ServiceProvider(appModule, 0);
        this.headerProvider = new HolderFactory(appEnv, 2);
        // ModuleProvider and HolderFactory wrap RootConfig and AppEnv with a selector int. Locals
        // such as this one feed only one later binding and are not kept as fields.
        ModuleProvider controllerProvider = new ModuleProvider(config, 4);
        // ServiceProvider index 5 reads AppModule.jobQueue; this provider is used only by
        // chainProvider.
        ServiceProvider jobQueueProvider = new ServiceProvider(appModule, 5);
        this.resourceHolderProvider = new ServiceProvider(appModule, 3);
        this.dispatcherHolder = new LazyHolder();
        this.lazyHolderB = new LazyHolderB(appSettings, 2);
        // chainProvider and chainProvider2 are two ChainFactory variants chosen by the trailing
        // int (0 here, 1 below) and take different arguments. chainProvider becomes the map entry
        // for LoyaltyInfoJson, while chainProvider2 feeds routeSelector and innerActionRouter.
        this.chainProvider = new ChainFactory(loggerFactoryProvider, clockSourceProvider, headerProvider, controllerProvider, jobQueueProvider, resourceHolderProvider, dispatcherHolder, lazyHolderB, 0);
        this.authenticatorProvider = new ModuleProvider(config, 7);
        this.proxyProvider = new ModuleProvider(config, 8);
        this.lazySslContext = new HolderFactory(appEnv, 3);
        // Built on loggerFactoryProvider (AppModule.loggerFactory) and wrapped once with
        // DoubleCheck.asSingleton. The same wrapper is then passed to eleven later bindings.
        this.sessionSingleton = DoubleCheck.asSingleton(new LazyHolder(loggerFactoryProvider, 21));
        this.configReaderProvider = new ServiceProvider(appModule, 1);
        this.retryProvider = new ModuleProvider(config, 11);
        ModuleProvider retryInterceptorProvider = new ModuleProvider(config, 13);
        this.interceptorProvider = new ModuleProvider(config, 6);
        // Wraps ServiceFactory variant 0 with DelegateProvider.wrap; both chainProvider2 and
        // apiFactory2 receive this one instance.
        this.lazyInterceptors = DelegateProvider.wrap(new ServiceFactory(paymentStateManagerProvider, configReaderProvider, retryProvider, retryInterceptorProvider, interceptorProvider, clockSourceProvider, lazyHolderB, 0));
        this.cacheControlProvider = new ModuleProvider(config, 12);
        this.chainProvider2 = new ChainFactory(proxyProvider, loggerFactoryProvider, lazySslContext, authenticatorProvider, sessionSingleton, lazyInterceptors, dispatcherHolder, cacheControlProvider, 1);
        this.defaultsProvider = DoubleCheck.asSingleton(Defaults.INSTANCE);
        this.configEntryProvider = new ModuleProvider(config, 5);
        this.routeSelector = new SelectorFactory(resourceHolderProvider, authenticatorProvider, dispatcherHolder, chainProvider2, clockSourceProvider, defaultsProvider, loggerFactoryProvider, sessionSingleton, configEntryProvider, 0);
        // ServiceProvider index 2 returns null without touching AppModule, so idleTimer's first
        // source yields null on every get.
        ServiceProvider clockProvider2 = new ServiceProvider(appModule, 2);
        this.idleTimer = new SwitchProvider(clockProvider2, lazyHolderB, 6);
        this.callFactory = new CallFactory(paymentStateManagerProvider, sessionSingleton, 1);
        this.requestHolder = new LazyHolder(paymentStateManagerProvider, 2);
        // Index 1 reads DataGraph.purchasesClient and index 0 reads DataGraph.purchaseClient. Both
        // providers go to converterFactory and to converterFactory7.
        this.purchasesClientProvider = new ComponentProvider(component, 1);
        this.purchaseClientProvider = new ComponentProvider(component, 0);
        // converterFactory (variant 1, over requestHolder) and converterFactory7 (variant 0, over
        // lazyRequestProvider) take the same purchase clients. Each is then paired with
        // converterHolder in a SwitchProvider, with indexes 5 and 4, and wrapped as a singleton.
        this.converterFactory = new ConverterFactory(requestHolder, purchasesClientProvider, purchaseClientProvider, lazyHolderB, 1);
        this.converterHolder = new SwitchProvider(lazySslContext, lazyHolderB, 0);
        Provider converterSingleton = DoubleCheck.asSingleton(new SwitchProvider(converterFactory, converterHolder, 5));
        this.imageLoader = new ServiceFactory(loggerFactoryProvider, clockSourceProvider, converterSingleton, proxyProvider, paymentStateManagerProvider, dispatcherHolder, lazyHolderB, 5);
        // Built over dispatcherHolder while that holder is still empty; apiFactory, apiFactory3
        // and routeSelector2 share it.
        this.dispatcherProvider = DelegateProvider.wrap(new LazyHolder(dispatcherHolder, 22));
        this.apiFactory = new ApiRouter(loggerFactoryProvider, idleTimer, authenticatorProvider, proxyProvider, resourceHolderProvider, dispatcherHolder, clockSourceProvider, callFactory, imageLoader, dispatcherProvider, 1);
        ModuleProvider moduleProvider3 = new ModuleProvider(config, 10);
        this.fileStore = new DispatchRouter(resourceHolderProvider, moduleProvider3, dispatcherHolder, loggerFactoryProvider, clockSourceProvider, 3);
        this.threadFactory2 = DelegateProvider.wrap(new ProviderFactory(authenticatorProvider, paymentStateManagerProvider, lazyHolderB, 1));
        Provider lazyRequestProvider = DelegateProvider.wrap(new LazyHolder(paymentStateManagerProvider, 1));
        ConverterFactory converterFactory7 = new ConverterFactory(lazyRequestProvider, purchasesClientProvider, purchaseClientProvider, lazyHolderB, 0);
        this.switchSingleton = DoubleCheck.asSingleton(new SwitchProvider(converterFactory7, converterHolder, 4));
        ModuleProvider moduleProvider4 = new ModuleProvider(config, 14);
        this.apiFactory2 = new ApiRouter(authenticatorProvider, threadFactory2, switchSingleton, resourceHolderProvider, paymentStateManagerProvider, dispatcherHolder, clockSourceProvider, lazyInterceptors, moduleProvider4, lazyHolderB, 0);
        this.apiFactory3 = new ApiRouter(proxyProvider, resourceHolderProvider, loggerFactoryProvider, dispatcherHolder, imageLoader, dispatcherProvider, lazyHolderB, lazySslContext, cacheControlProvider, clockSourceProvider, 2);
        this.routeSelector2 = new SelectorFactory(loggerFactoryProvider, authenticatorProvider, dispatcherHolder, paymentStateManagerProvider, imageLoader, dispatcherProvider, clockSourceProvider, threadFactory2, lazyHolderB, 1);
        this.analyticsSink = new ServiceFactory(loggerFactoryProvider, lazySslContext, authenticatorProvider, resourceHolderProvider, dispatcherHolder, clockSourceProvider, callFactory, 3);
        this.logger = new DispatchRouter(loggerFactoryProvider, resourceHolderProvider, dispatcherHolder, callFactory, clockSourceProvider, 4);
        this.pushDispatcher = new ProviderFactory(dispatcherHolder, loggerFactoryProvider, clockSourceProvider, 2);
        this.contextSingleton = DoubleCheck.asSingleton(new LazyHolder(clockSourceProvider, 11));
        this.contextSwitch = new SwitchProvider(clockSourceProvider, sessionSingleton, 15);
        this.syncManager = new LogWriter(authenticatorProvider, dispatcherHolder, clockSourceProvider, sessionSingleton, lazySslContext, lazyHolderB, 1);
        ModuleProvider syncHandler = new ModuleProvider(config, 15);
        // workerPool is used only by innerActionRouter, and syncHandler is used only here.
        this.workerPool = new CoreModule(authenticatorProvider, proxyProvider, dispatcherHolder, clockSourceProvider, sessionSingleton, lazySslContext, lazyHolderB, interceptorProvider, syncHandler, configReaderProvider, paymentStateManagerProvider, retryProvider, headerProvider, cacheControlProvider, 1);
        this.backupManager = new LogWriter(authenticatorProvider, dispatcherHolder, clockSourceProvider, sessionSingleton, lazySslContext, lazyHolderB, 3);
        // Unlike syncManager and backupManager, this one takes loggerFactoryProvider where they take
        // lazyHolderB.
        this.downloadManager = new LogWriter(authenticatorProvider, dispatcherHolder, clockSourceProvider, sessionSingleton, lazySslContext, loggerFactoryProvider, 4);
        // mappersProvider feeds only mapperProvider, which feeds only routeSelector3;
        // routeSelector3 in turn is used only by innerActionRouter.
        Provider mappersProvider = DoubleCheck.asSingleton(Mappers.INSTANCE);
        Provider mapperProvider = DoubleCheck.asSingleton(new LazyHolder(mappersProvider, 20));
        SelectorFactory routeSelector3 = new SelectorFactory(authenticatorProvider, cacheControlProvider, dispatcherHolder, loggerFactoryProvider, lazySslContext, mapperProvider, sessionSingleton, defaultsProvider, configEntryProvider, 2);
        // Gathers the three LogWriters, workerPool and routeSelector3. It is nested inside
        // dispatcherRegistry, which is the map entry for ProfileJson.
        ActionRouter innerActionRouter = new ActionRouter(authenticatorProvider, loggerFactoryProvider, dispatcherHolder, lazySslContext, chainProvider2, syncManager, workerPool, backupManager, downloadManager, routeSelector3, sessionSingleton, 1);
        this.dispatcherRegistry = new ActionRouter(authenticatorProvider, resourceHolderProvider, loggerFactoryProvider, dispatcherHolder, paymentStateManagerProvider, lazyHolderB, contextSingleton, contextSwitch, sessionSingleton, innerActionRouter, configEntryProvider, 0);
        this.settingsStore = new DispatchRouter(dispatcherHolder, authenticatorProvider, clockSourceProvider, resourceHolderProvider, lazyHolderB, 2);
        ModuleProvider moduleProvider2 = new ModuleProvider(config, 9);
        // Unlike the other ServiceFactory calls, this one passes no trailing variant int.
        this.serviceFactory = new ServiceFactory(headerProvider, moduleProvider2, resourceHolderProvider, dispatcherHolder, loggerFactoryProvider, clockSourceProvider);
        // Thirteen puts follow, each with a distinct class key and a binding built above as the
        // value.
        MapBuilder builder = new MapBuilder(3);
        builder.put(LoyaltyInfoJson.class, chainProvider);
        builder.put(DeviceInfoJson.class, routeSelector);
        builder.put(NavigationStore.class, apiFactory);
        builder.put(ProgressStore.class, fileStore);
        builder.put(ThemeProvider.class, apiFactory2);
        builder.put(LayoutProvider.class, apiFactory3);
        builder.put(DeeplinkViewModel.class, routeSelector2);
        builder.put(ImageProvider.class, analyticsSink);
        builder.put(InputValidator.class, logger);
        builder.put(LocaleProvider.class, pushDispatcher);
        builder.put(ProfileJson.class, dispatcherRegistry);
        builder.put(ScreenNavigator.class, settingsStore);
        builder.put(SchemaProvider.class, serviceFactory);
        // The cast to LinkedHashMap throws ClassCastException if MapBuilder holds any other map
        // type.
        ConstantProvider mapProvider = new ConstantProvider((LinkedHashMap) builder.map);
        // mapFactory is shared by blobFactory and by every SwitchProvider and ProviderFactory
        // built after the holder is filled.
        this.mapFactory = DelegateProvider.wrap(new SwitchProvider(mapProvider, lazyHolderB, 8));
        this.callFactoryProvider = DelegateProvider.wrap(new CallFactory(clockSourceProvider, lazyHolderB, 0));
        // Index 8 falls to ServiceProvider's default case and reads AppModule.actionHolder.
        ServiceProvider actionHolderProvider = new ServiceProvider(appModule, 8);
        this.blobFactory = new ConverterFactory(mapFactory, callFactoryProvider, actionHolderProvider, lazyHolderB, 5);
        // rootRouter closes a cycle: it takes blobFactory, which takes mapFactory, whose map holds
        // bindings that were given dispatcherHolder. rootRouter can therefore only be built last,
        // and the holder is what lets the earlier bindings refer to it.
        DispatchRouter rootRouter = new DispatchRouter(clockProvider, cacheProvider, paymentStateManagerProvider, blobFactory, lazyHolderB, 0);
        LazyHolder holder = this.dispatcherHolder;
        Provider rootProvider = DoubleCheck.asSingleton(rootRouter);
        // The holder was handed to the bindings above before its target existed; it may be set only once.
        if (holder.provider != null) {
            throw new IllegalStateException();
        }
        // From here on, every binding that received dispatcherHolder sees rootProvider, the single
        // DoubleCheck wrapper around rootRouter.
        holder.provider = rootProvider;
        // These twelve providers all read mapFactory and callFactoryProvider. They differ only in
        // the trailing int and, for decoder and exporter, in the extra lazyHolderB.
        this.streamProvider = new SwitchProvider(mapFactory, callFactoryProvider, 12);
        this.socketFactory = new SwitchProvider(mapFactory, callFactoryProvider, 13);
        this.pipeline = new SwitchProvider(mapFactory, callFactoryProvider, 22);
        this.resolver = new SwitchProvider(mapFactory, callFactoryProvider, 20);
        this.loader = new SwitchProvider(mapFactory, callFactoryProvider, 16);
        this.decoder = new ProviderFactory(mapFactory, callFactoryProvider, lazyHolderB, 3);
        this.encoder = new SwitchProvider(mapFactory, callFactoryProvider, 25);
        this.validator = new SwitchProvider(mapFactory, callFactoryProvider, 24);
        this.transformer = new SwitchProvider(mapFactory, callFactoryProvider, 14);
        this.exporter = new ProviderFactory(mapFactory, callFactoryProvider, lazyHolderB, 4);
        this.serializer = new SwitchProvider(mapFactory, callFactoryProvider, 18);
        this.converterHolder7 = new SwitchProvider(mapFactory, callFactoryProvider, 21);
    }
}
