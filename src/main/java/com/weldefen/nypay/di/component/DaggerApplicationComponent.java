/*
 * Implements ApplicationComponent by wiring ApplicationModule's provide methods into Provider
 * fields once, when build() constructs the component. Context, OkHttpClient, Retrofit, ApiService,
 * SharedPreferences and every data source are wrapped in DoubleCheck. Each is therefore created
 * lazily on its first get() and then reused for the life of this component instance. Repository
 * getters call the repository constructors directly, so every call returns a fresh repository that
 * shares the cached data sources. A second build() makes a separate graph with its own instances.
 */
package com.weldefen.nypay.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldefen.model.api.ApiService;
import com.weldefen.model.data.BankRepository;
import com.weldefen.model.data.BankRepository_Factory;
import com.weldefen.model.data.BaseRepository;
import com.weldefen.model.data.BaseRepository_Factory;
import com.weldefen.model.data.BossRepository;
import com.weldefen.model.data.BossRepository_Factory;
import com.weldefen.model.data.CouponRepository;
import com.weldefen.model.data.CouponRepository_Factory;
import com.weldefen.model.data.FareRepository;
import com.weldefen.model.data.FareRepository_Factory;
import com.weldefen.model.data.HomeRepository;
import com.weldefen.model.data.HomeRepository_Factory;
import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.OrderRepository_Factory;
import com.weldefen.model.data.ProductRepository;
import com.weldefen.model.data.ProductRepository_Factory;
import com.weldefen.model.data.TransRepository;
import com.weldefen.model.data.TransRepository_Factory;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.data.UserRepository_Factory;
import com.weldefen.model.data.contract.BankDataSource;
import com.weldefen.model.data.contract.BaseDataSource;
import com.weldefen.model.data.contract.BossDataSource;
import com.weldefen.model.data.contract.CouponDataSource;
import com.weldefen.model.data.contract.FareDataSource;
import com.weldefen.model.data.contract.HomeDataSource;
import com.weldefen.model.data.contract.OrderDataSource;
import com.weldefen.model.data.contract.ProductDataSource;
import com.weldefen.model.data.contract.TransDataSource;
import com.weldefen.model.data.contract.UserDataSource;
import com.weldefen.nypay.di.module.ApplicationModule;
import com.weldefen.nypay.di.module.ApplicationModule_ProvideApiServiceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvideOkHttpClientFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvideRetrofitFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesBankLocalDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesBankRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesBaseRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesBossRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesContextFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesCouponRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesFareRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesHomeRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesOrderRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesProductRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesTransRemoteDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesUserLocalDataSourceFactory;
import com.weldefen.nypay.di.module.ApplicationModule_ProvidesUserRemoteDataSourceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds one Provider per binding; the fields stay null until initialize() runs from the
 * constructor.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Memoized Context shared by the OkHttpClient factory and by every repository; initialize() must
   * set it before anything that takes it.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Cached client built from the context; Retrofit depends on it, so both share one client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Single ApiService per component, passed to every remote data-source factory, so all remote
   * sources call through the same instance.
   */
  private Provider<ApiService> provideApiServiceProvider;

  /**
   * Built from the module alone, with no other provider as input.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<UserDataSource> providesUserRemoteDataSourceProvider;

  /**
   * Local user source, created from the module without ApiService and handed to UserRepository
   * next to the remote source.
   */
  private Provider<UserDataSource.LocalSource> providesUserLocalDataSourceProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<HomeDataSource> providesHomeRemoteDataSourceProvider;

  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<OrderDataSource> providesOrderRemoteDataSourceProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  private Provider<CouponDataSource> providesCouponRemoteDataSourceProvider;

  private Provider<CouponRepository> couponRepositoryProvider;

  private Provider<BaseDataSource> providesBaseRemoteDataSourceProvider;

  private Provider<BaseRepository> baseRepositoryProvider;

  private Provider<BankDataSource> providesBankRemoteDataSourceProvider;

  /**
   * Local bank source; like the user one it takes no ApiService and is the third argument of
   * BankRepository.
   */
  private Provider<BankDataSource.LocalSource> providesBankLocalDataSourceProvider;

  private Provider<BankRepository> bankRepositoryProvider;

  private Provider<TransDataSource> providesTransRemoteDataSourceProvider;

  private Provider<TransRepository> transRepositoryProvider;

  private Provider<BossDataSource> providesBossRemoteDataSourceProvider;

  private Provider<BossRepository> bossRepositoryProvider;

  private Provider<FareDataSource> providesFareRemoteDataSourceProvider;

  private Provider<FareRepository> fareRepositoryProvider;

  private Provider<ProductDataSource> providesProductRemoteDataSourceProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  /**
   * Private so only Builder.build() can construct it, after confirming the module is set; all
   * wiring happens here, and the getters only read fields.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment passes providers from earlier assignments, so the order follows dependencies:
   * context, then OkHttpClient, Retrofit and ApiService, then the data sources. Moving a line
   * above one it uses would pass a still-null field into the factory.
   */
  private void initialize(final Builder builder) {
    this.providesContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesContextFactory.create(builder.applicationModule));

    // DoubleCheck makes the first get() build the client, and later calls return that same object.
    // It locks so that concurrent first calls still create only one.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClientFactory.create(
                builder.applicationModule, providesContextProvider));

    // Retrofit takes the OkHttpClient provider, not a client, so nothing is built until someone
    // asks for Retrofit or something downstream of it.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitFactory.create(
                builder.applicationModule, provideOkHttpClientProvider));

    this.provideApiServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApiServiceFactory.create(
                builder.applicationModule, provideRetrofitProvider));

    // Takes only the module, so preferences can be read without creating the network chain.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule));

    // Each feature's remote source follows this pattern: a module method plus the shared
    // ApiService provider, wrapped in DoubleCheck, giving one remote source per feature per
    // component.
    this.providesUserRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesUserRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.providesUserLocalDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesUserLocalDataSourceFactory.create(builder.applicationModule));

    // Not wrapped in DoubleCheck, unlike the sources above, so this provider carries no caching of
    // its own.
    this.userRepositoryProvider =
        UserRepository_Factory.create(
            providesContextProvider,
            providesUserRemoteDataSourceProvider,
            providesUserLocalDataSourceProvider);

    this.providesHomeRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesHomeRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.homeRepositoryProvider =
        HomeRepository_Factory.create(providesContextProvider, providesHomeRemoteDataSourceProvider);

    this.providesOrderRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesOrderRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.orderRepositoryProvider =
        OrderRepository_Factory.create(
            providesContextProvider, providesOrderRemoteDataSourceProvider);

    this.providesCouponRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesCouponRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.couponRepositoryProvider =
        CouponRepository_Factory.create(
            providesContextProvider, providesCouponRemoteDataSourceProvider);

    this.providesBaseRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBaseRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.baseRepositoryProvider =
        BaseRepository_Factory.create(providesContextProvider, providesBaseRemoteDataSourceProvider);

    this.providesBankRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBankRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.providesBankLocalDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBankLocalDataSourceFactory.create(builder.applicationModule));

    // Bank is one of two repositories, with user, that takes a local source in addition to the
    // context and remote source.
    this.bankRepositoryProvider =
        BankRepository_Factory.create(
            providesContextProvider,
            providesBankRemoteDataSourceProvider,
            providesBankLocalDataSourceProvider);

    this.providesTransRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesTransRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.transRepositoryProvider =
        TransRepository_Factory.create(providesContextProvider, providesTransRemoteDataSourceProvider);

    this.providesBossRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBossRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.bossRepositoryProvider =
        BossRepository_Factory.create(providesContextProvider, providesBossRemoteDataSourceProvider);

    this.providesFareRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesFareRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.fareRepositoryProvider =
        FareRepository_Factory.create(providesContextProvider, providesFareRemoteDataSourceProvider);

    this.providesProductRemoteDataSourceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesProductRemoteDataSourceFactory.create(
                builder.applicationModule, provideApiServiceProvider));

    this.productRepositoryProvider =
        ProductRepository_Factory.create(
            providesContextProvider, providesProductRemoteDataSourceProvider);
  }

  /**
   * The first call runs the whole chain: context, then OkHttpClient from it, Retrofit from the
   * client, ApiService from Retrofit. Each result is cached, so a later getRetrofit() returns the
   * Retrofit built here.
   */
  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  /**
   * Returns the same client that Retrofit was built with, since both read one memoized provider.
   */
  @Override
  public OkHttpClient getOkHttp() {
    return provideOkHttpClientProvider.get();
  }

  /**
   * Same Retrofit whose client getOkHttp returns, and the one ApiService was created from.
   */
  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  /**
   * Cached like the network objects; every call returns the instance built on first use.
   */
  @Override
  public SharedPreferences getSharedPreferences() {
    return providesSharedPreferencesProvider.get();
  }

  /**
   * Builds a new UserRepository per call, but its three arguments come from memoized providers.
   * Two calls give two repositories that hold the same context, remote source and local source.
   */
  @Override
  public UserRepository getUserRepository() {
    return new UserRepository(
        providesContextProvider.get(),
        providesUserRemoteDataSourceProvider.get(),
        providesUserLocalDataSourceProvider.get());
  }

  /**
   * Same pattern as getUserRepository with two arguments: a fresh repository over the shared
   * context and remote source.
   */
  @Override
  public HomeRepository getHomeRepository() {
    return new HomeRepository(providesContextProvider.get(), providesHomeRemoteDataSourceProvider.get());
  }

  @Override
  public OrderRepository getOrderRepository() {
    return new OrderRepository(providesContextProvider.get(), providesOrderRemoteDataSourceProvider.get());
  }

  @Override
  public CouponRepository getCouponRepository() {
    return new CouponRepository(
        providesContextProvider.get(), providesCouponRemoteDataSourceProvider.get());
  }

  @Override
  public BaseRepository getBaseRepository() {
    return new BaseRepository(providesContextProvider.get(), providesBaseRemoteDataSourceProvider.get());
  }

  /**
   * Fresh BankRepository each call. DaggerBankComponent reaches it through this method, so each
   * get() on its bank repository provider yields a new repository over the shared bank sources.
   */
  @Override
  public BankRepository getBankRepository() {
    return new BankRepository(
        providesContextProvider.get(),
        providesBankRemoteDataSourceProvider.get(),
        providesBankLocalDataSourceProvider.get());
  }

  /**
   * Returns a fresh TransRepository over the shared context and trans remote source.
   */
  @Override
  public TransRepository getTransepository() {
    return new TransRepository(
        providesContextProvider.get(), providesTransRemoteDataSourceProvider.get());
  }

  /**
   * The boss, fare and product getters follow the same two-argument pattern, each returning a new
   * repository.
   */
  @Override
  public BossRepository getBossRepository() {
    return new BossRepository(providesContextProvider.get(), providesBossRemoteDataSourceProvider.get());
  }

  @Override
  public FareRepository getFareRepository() {
    return new FareRepository(providesContextProvider.get(), providesFareRemoteDataSourceProvider.get());
  }

  @Override
  public ProductRepository getProductRepository() {
    return new ProductRepository(
        providesContextProvider.get(), providesProductRemoteDataSourceProvider.get());
  }

  /**
   * Collects the one required module; build() checks it before creating the component.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming ApplicationModule if the setter was never called.
     * The setter itself rejects null, so this check covers only the missing call.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Null throws NullPointerException from Preconditions.checkNotNull. Calling it again replaces
     * the earlier module, and it returns this for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
