/*
 * Application entry point that sets up the app's main process and holds app-wide static state: the
 * instance, the cached user, device and Android ids, locale, channel name and the video/image
 * proxy cache. onCreate configures the network layer and, depending on whether the stored
 * "is_agree_agreement" flag is true, either fully initialises the NIM messaging SDK and the
 * services in initServices, or only creates a notification channel and configures NIM so that
 * initSdk can finish the work later. attachBaseContext and getResources force the stored language
 * and a fixed font scale onto every Resources lookup. Most static getters load lazily from
 * PreferenceUtils and keep the result in a static field for later calls.
 */
package com.zalronor.fantas.mvp.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.base.common.base.BaseApplication;
import com.zalronor.fantas.mvp.bean.LoginBean;
import com.zalronor.fantas.mvp.bean.MessageSettingBean;
import com.zalronor.fantas.mvp.bean.MyUserBean;
import com.zalronor.fantas.mvp.bean.UserBean;
import com.zalronor.fantas.mvp.ui.activity.FanIMPushClickResultActivity;
import com.zalronor.fantas.mvp.view.AppRefreshHeader;
import com.zalronor.fantaslite.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.ui.RxSchedulers;

import app.util.Logger;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import com.danikula.videocache.HttpProxyCacheServer;

import dates.DateUtils;

import app.threading.MainThreadExecutor;

import app.api.AnalyticsReporter;
import app.api.UserRepository;

import app.callback.FailureCallback;

import app.websocket.WebSocketManager;

import app.utils.AppVersionKt;
import app.utils.CacheKeys;
import app.utils.DateFormatter;
import app.utils.IdleTimer;
import app.utils.InstallReferrerManager;
import app.utils.JsonHelper;
import app.utils.NotificationHelper;
import app.utils.FanSetPrivacyPresenter;
import app.utils.AppForegroundTracker;

import locale.LanguageConfig;
import locale.LocaleContextWrapper;
import locale.LocaleUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import config.ConfigAccess;

import app.api2.ApiPaths;

import app.auth.TokenStore;

import io.reactivex.exceptions.UndeliverableException;

import io.branch.referral.Branch;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;

import attachment.CustomAttachmentParser;

import encoding.StringEncoder;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Most static fields are filled on first use and live for the whole process; instance is set only
 * in the main process, so static helpers that read it (createNotificationChannel, getChannelName,
 * getAppIdentifier) need onCreate to have run there first.
 */
public class MyApplication extends BaseApplication {
    public static MyApplication instance;
    /**
     * Created lazily by getImageCache through createImageCache and then reused by every later
     * call.
     */
    public HttpProxyCacheServer imageCache;
    /**
     * Cache for getCurrentUser; setCurrentUser replaces it, and a value whose id is not positive
     * is treated as absent.
     */
    public static UserBean currentUser;

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout built later
        // gets an AppRefreshHeader without its own setup.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return createRefreshHeader(context, layout);
        });
    }

    public static String appIdentifier;
    public static String cachedAndroidId;
    /**
     * An empty string means not loaded yet; getChannelName fills it from the manifest metadata.
     */
    public static String channelName = "";
    public static boolean enabled = true;
    /**
     * Cleared in attachBaseContext so that getLocale reads the language preference again.
     */
    public static Locale locale;
    public static String deviceId;

    /**
     * Reads ANDROID_ID from the secure settings only while the cache is null, so an id that comes
     * back null is asked for again on the next call.
     */
    public static String getAndroidId() {
        if (cachedAndroidId == null) {

            cachedAndroidId = Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }
        return cachedAndroidId;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Reads the CHANNEL_NAME meta-data of the application and caches it; when the package lookup
     * fails it returns "" without caching, so the next call tries again.
     */
    public static String getChannelName() {
        if (StringUtils.isEmpty(channelName)) {
            try {
                ApplicationInfo appInfo = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
                channelName = appInfo.metaData.getString("CHANNEL_NAME");
                return channelName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        }
        return channelName;
    }

    /**
     * A stored index equal to LanguageConfig.noLanguageIndex means the user chose no language, so
     * the system default is used; any other index maps to a locale through LocaleUtils, and the
     * result is cached until attachBaseContext clears it.
     */
    public static Locale getLocale() {
        if (locale != null) {
            return locale;
        } else {
            int localeIndex = PreferenceUtils.getInt(LanguageConfig.languageKey, LanguageConfig.noLanguageIndex);

            if (localeIndex == LanguageConfig.noLanguageIndex) {
                MyApplication.locale = Locale.getDefault();
            } else {
                MyApplication.locale = LocaleUtils.getLocale(localeIndex);
            }

            return MyApplication.locale;
        }
    }

    /**
     * Returns null when the system gives no process list or no entry has the given pid; onCreate
     * compares the result with the package name to detect the main process.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
            if (proInfo.pid == pid) {
                return proInfo.processName;
            }
        }
        return null;
    }

    // Named apart from Context.getDeviceId() (Android 14), which a static method may not hide.
    @SuppressLint("HardwareIds")
    public static synchronized String getAppDeviceId() {
        // The in-memory id takes priority; after that the stored "device_id" is used unless it is
        // empty or starts with "test", in which case a new id is built and stored.
        if (StringUtils.isEmpty(deviceId)) {
            String savedId = PreferenceUtils.getString("device_id");
            if (savedId == null || savedId.length() == 0 || savedId.startsWith("test")) {
                String androidId = getAndroidId();

                if (androidId != null && androidId.length() != 0) {
                    // Spaces are removed from the brand, so a brand "My Brand" with Android id
                    // "a1b2" gives "MyBranda1b2".
                    savedId = Build.BRAND.replace(" ", "") + androidId;
                } else {
                    String agent = System.getProperty("http.agent");
                    // Without an Android id, the encoded user agent plus the current time gives an
                    // id that differs on each generation, which is why it is saved to preferences
                    // rather than rebuilt.
                    savedId = Build.BRAND.replace(" ", "") + StringEncoder.encode(agent + System.currentTimeMillis());
                }

                // Ids are cut to at most 50 characters, e.g. a 60-character id keeps only its
                // first 50.
                if (savedId.length() > 50) {
                    savedId = savedId.substring(0, 50);
                }

                PreferenceUtils.putString("device_id", savedId);
            }

            deviceId = savedId;
        }

        return deviceId;
    }

    /**
     * Casts the application context to MyApplication, so the passed context must belong to this
     * application.
     */
    public static HttpProxyCacheServer getImageCache(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        HttpProxyCacheServer current = application.imageCache;
        HttpProxyCacheServer result = current;
        if (current == null) {
            HttpProxyCacheServer created = application.createImageCache();
            application.imageCache = created;
            result = created;
        }

        return result;
    }

    /**
     * Falls back first to the stored "user_info" JSON and then to the "login_user_token" JSON,
     * caching whichever user it finds.
     */
    public static UserBean getCurrentUser() {
        if (currentUser != null && currentUser.getId() > 0) {
            return currentUser;
        } else {
            String userInfoJson = PreferenceUtils.getString("user_info");

            UserBean user;
            if (StringUtils.isNotEmpty(userInfoJson)) {
                user = ((MyUserBean) JsonHelper.INSTANCE.fromJson(userInfoJson, MyUserBean.class)).getData().getUser();
                currentUser = user;
                return user;
            } else {
                String loginJson = PreferenceUtils.getString("login_user_token");

                if (StringUtils.isNotEmpty(loginJson)) {
                    user = ((LoginBean) JsonHelper.INSTANCE.fromJson(loginJson, LoginBean.class)).getData().getUser();
                    currentUser = user;
                    return user;
                } else {
                    // With nothing stored, a fresh empty UserBean is returned and not cached, so
                    // each call in this state builds a new one.
                    return new UserBean();
                }
            }
        }
    }

    /**
     * Notification channels exist only from API 26 (O); on older versions this does nothing.
     */
    public static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);
            // The same raw "msg" sound is used by createStatusBarNotificationConfig, so channel
            // and SDK notifications play one sound.
            Uri uri = Uri.parse("android.resource://" + instance.getPackageName() + "/" + R.raw.msg);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // 用户可见的通道名称
            String channelName = "服务提醒";
            // 通道重要性，级别为高
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String channelId = "high_system";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // 配置通道属性
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setSound(uri, attributes);


            // 创建通道
            notificationManager.createNotificationChannel(channel);

        }
    }

    public static void handleCustomNotification(Context context, CustomNotification customNotification) {
        NotificationHelper.showSystemNotice(context, customNotification);
    }

    /**
     * Called by the 3-second timer in initServices; it reports device activation again with the
     * advertising-id flag set to false.
     */
    public static void onTimerTick(Long tick) throws Exception {
        AnalyticsReporter.INSTANCE.activateDevice(false, null);
    }

    /**
     * Installed as the RxJava global error handler, so it receives errors that could not reach any
     * subscriber; an UndeliverableException is first unwrapped to its cause.
     */
    public static void handleUndeliverableException(Throwable e) throws Exception {
        if (e instanceof UndeliverableException) {
            e = e.getCause();
        }

        // I/O failures and interruptions are dropped, since they usually come from work cancelled
        // after its subscriber went away.
        if (e instanceof IOException) {
            return;
        } else if (e instanceof InterruptedException) {
            return;
        }

        // NullPointerException, IllegalArgumentException and IllegalStateException are handed to
        // the current thread's uncaught-exception handler; anything else, including a null cause,
        // is only logged.
        if (!(e instanceof NullPointerException) && !(e instanceof IllegalArgumentException)) {
            if (e instanceof IllegalStateException) {
                Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
                Objects.requireNonNull(handler);
                handler.uncaughtException(Thread.currentThread(), e);
            } else {
                Logger.logAppError("Undeliverable exception");
            }
        } else {
            Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
            Objects.requireNonNull(handler);
            handler.uncaughtException(Thread.currentThread(), e);
        }
    }

    public static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        AppRefreshHeader header = new AppRefreshHeader(context);
        return header;
    }

    /**
     * autoSelectPushType lets the SDK choose a push provider; the certificate name must match the
     * one registered for the FCM channel.
     */
    public final MixPushConfig createMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        config.autoSelectPushType = true;
        config.fcmCertificateName = "fantas_lite_google";
        return config;
    }

    /**
     * Caches the version name of the app on first call; it reads the static instance, so it
     * depends on onCreate having run.
     */
    public String getAppIdentifier() {
        if (StringUtils.isEmpty(appIdentifier)) {
            appIdentifier = AppVersionKt.getVersionName(instance);
        }
        return appIdentifier;
    }

    public final void registerCustomNotificationObserver(Context context) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // Every custom notification from the SDK is passed to NotificationHelper.showSystemNotice
        // with the context given here.
        Observer<CustomNotification> observer = (notification) -> MyApplication.handleCustomNotification(context, notification);
        service.observeCustomNotification(observer, true);
    }

    /**
     * Starts the device and IM related services; it expects the NIM SDK to be initialised first,
     * as both onCreate and initSdk do.
     */
    public final void initServices() {
        (new Thread(new Runnable() {
            public void run() {
                boolean hasAdId = false;

                try {
                    // The advertising id lookup blocks, so it runs on its own thread; any failure
                    // leaves hasAdId false.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.this);

                    if (info.getId() != null && info.getId().length() > 0) {
                        hasAdId = true;
                        PreferenceUtils.putString("oaid", info.getId());
                    }
                } catch (Exception e) {
                }

                final boolean adIdSaved = hasAdId;
                (new MainThreadExecutor()).execute(new Runnable() {
                    public void run() {
                        AnalyticsReporter.INSTANCE.activateDevice(adIdSaved, null);
                    }
                });
            }
        })).start();
        // A second activation report is sent 3 seconds later through onTimerTick, whatever the
        // advertising id lookup found.
        Observable.timer(3L, TimeUnit.SECONDS).compose(RxSchedulers.mainToMain()).subscribe(MyApplication::onTimerTick);
        InstallReferrerManager.requestReferrer();
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
        registerCustomNotificationObserver(BaseApplication.getAppContext());

        try {
            // Connection errors are swallowed so that startup continues.
            WebSocketManager.instance.connect();
        } catch (Exception e) {
        }

        FanSetPrivacyPresenter.init();
        DateUtils.setEnabled(true);
        Branch.enableLogging();
        Branch.enableTestMode();
        Branch.getAutoInstance(this);
    }

    /**
     * Used when NIM was only configured in onCreate; synchronized only stops two callers from
     * overlapping, and a second call still runs both steps again.
     */
    public synchronized void initSdk() {
        NIMClient.initSDK();
        initServices();
    }

    /**
     * Notifications are switched on first, so a logged-out user, or a failed settings request,
     * ends with them enabled.
     */
    public void syncNotificationSettings() {
        NIMClient.toggleNotification(true);
        if (StringUtils.isEmpty(PreferenceUtils.getString("login_user_token"))) {
            return;
        } else {
            // A cached message-settings JSON wins over the network; only without it is
            // loadNotifySettings asked, and its result sets the toggle.
            String settingJson = PreferenceUtils.getString(CacheKeys.getInstance().imMessageKey());
            if (StringUtils.isNotEmpty(settingJson)) {
                NIMClient.toggleNotification(((MessageSettingBean) JsonHelper.INSTANCE.fromJson(settingJson, MessageSettingBean.class)).getData().getNotifImMessage());
            } else {
                UserRepository.loadNotifySettings(new FailureCallback() {
                    public void onError(int code, String message) {
                        NIMClient.toggleNotification(true);
                    }

                    public void onSuccess(String result) {
                        NIMClient.toggleNotification(((MessageSettingBean) JsonHelper.INSTANCE.fromJson(result, MessageSettingBean.class)).getData().getNotifImMessage());
                    }
                });
            }

        }
    }

    /**
     * ring is passed straight to the config; createSdkOptions always asks for true. LED timing is
     * 1000 ms on and 1500 ms off.
     */
    public StatusBarNotificationConfig createStatusBarNotificationConfig(boolean ring) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = FanIMPushClickResultActivity.class;
        config.notificationSmallIconId = R.mipmap.dd;
        config.notificationFoldStyle = NotificationFoldStyle.CONTACT;
        config.ledARGB = -16711936;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.ring = ring;
        config.notificationSound = ("android.resource://" + instance.getPackageName() + "/" + R.raw.msg);
        return config;
    }

    /**
     * Builds the IM login from the stored login JSON: the account comes from the user's
     * getAmorText and the token from getImLoginToken; it returns null when no login is stored.
     */
    public final LoginInfo buildLoginInfo() {
        String loginJson = PreferenceUtils.getString("login_user_token");

        if (StringUtils.isNotEmpty(loginJson)) {
            LoginBean bean = (LoginBean) JsonHelper.INSTANCE.fromJson(loginJson, LoginBean.class);
            return new LoginInfo(bean.getData().getUser().getAmorText(), bean.getData().getInfo().getImLoginToken());
        } else {
            return null;
        }
    }

    public final HttpProxyCacheServer createImageCache() {
        // The proxy cache keeps at most 536870912 bytes (512 MiB) and at most 20 files, whichever
        // limit is reached first.
        return (new HttpProxyCacheServer.Builder(this)).maxCacheSize(536870912L).maxCacheFilesCount(20).build();
    }

    /**
     * Builds a new options object on each call, with notification settings, storage under the app
     * files directory, push config and fixed server addresses.
     */
    public final SDKOptions createSdkOptions() {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = createStatusBarNotificationConfig(true);
        options.sdkStorageRootPath = BaseApplication.getAppContext().getFilesDir() + "/";
        options.preloadAttach = true;
        options.sessionReadAck = true;
        options.useXLog = false;
        options.notifyStickTopSession = true;
        // asyncInitSDK goes with the deferred path in which NIMClient.config is called in onCreate
        // and initSdk later calls NIMClient.initSDK.
        options.asyncInitSDK = true;
        options.reducedIM = false;
        MixPushConfig mixPushConfig = createMixPushConfig();
        options.mixPushConfig = mixPushConfig;
        options.disableAwake = true;
        options.appKey = "YOUR_NIM_APP_KEY";
        ServerAddresses addresses = new ServerAddresses();
        options.serverConfig = addresses;
        addresses.defaultLink = "link-sg.netease.im:7000";
        addresses.lbs = "https://lbs.netease.im/lbs/conf.jsp";
        addresses.nosUploadLbs = "http://wannos.127.net/lbs";
        addresses.nosUploadDefaultLink = "https://nosup-hz1.127.net";
        addresses.nosDownloadUrlFormat = "{bucket}-nosdn.netease.im/{object}";
        addresses.nosUpload = "nosup-hz1.127.net";
        addresses.nosSupportHttps = true;
        return options;
    }

    /**
     * Called at the end of onCreate in the main process only, so other processes keep RxJava's
     * default error handling.
     */
    public final void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(MyApplication::handleUndeliverableException);
    }

    public void setCurrentUser(UserBean bean) {
        currentUser = bean;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Cached locale, token and date formatter are cleared so they are rebuilt for the language
        // that is applied below.
        locale = null;
        TokenStore.token = null;
        DateFormatter.instance = null;


        // The application context does not exist yet, so the preference is read through the base
        // context.
        int localeIndex = PreferenceUtils.getIntWithContext(base, LanguageConfig.languageKey, LanguageConfig.noLanguageIndex);

        if (localeIndex == LanguageConfig.noLanguageIndex) {
            super.attachBaseContext(base);
        } else {
            // Wrapping the base context makes every resource lookup of the application use the
            // chosen language.
            super.attachBaseContext(LocaleContextWrapper.wrap(base, localeIndex));
        }
    }

    @Override
    public Resources getResources() {
        // Any font scale other than 1.0 is reset on each call, so the system font size setting
        // never changes text sizes in the app.
        Resources res = super.getResources();
        if(res != null && res.getConfiguration().fontScale != 1.0f){
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration,res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    @SuppressLint("HardwareIds")
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(this, android.os.Process.myPid());
        // Every step below runs only when this process is named after the package; other processes
        // skip all setup and leave instance null.
        if (getPackageName().equals(processName)) {
            instance = this;
            ConfigAccess.init(this)
                    .setApiHost(ApiPaths.baseUrl)
                    .addInterceptor(new TokenStore())
                    .markReady();
            // Forces CacheKeys to be created now and fails at once if it gives null.
            Objects.requireNonNull(CacheKeys.getInstance());
            // When the agreement flag is set, NIM is fully initialised and services start right
            // away; otherwise NIM is only configured and the notification channel is created.
            if (PreferenceUtils.getBoolean("is_agree_agreement", false)) {

                NIMClient.init(this, this.buildLoginInfo(), this.createSdkOptions());
                if (NIMUtil.isMainProcess(this)) {
                    this.initServices();

                    String savedId = PreferenceUtils.getString("device_id");

                    // Same device id rule as getAppDeviceId, but it only persists the value and
                    // leaves the static deviceId unset, so the first getAppDeviceId call still reads
                    // it back from preferences.
                    if (savedId == null || savedId.length() == 0 || savedId.startsWith("test")) {
                        String id = getAndroidId();

                        if (id == null || id.length() == 0) {
                            id = System.getProperty("http.agent");
                            id = Build.BRAND.replace(" ", "") + StringEncoder.encode(id + System.currentTimeMillis());
                        }

                        if (id.length() > 50) {
                            id = id.substring(0, 50);
                        }

                        PreferenceUtils.putString("device_id", id);
                    }
                }
            } else {
                createNotificationChannel();
                NIMClient.config(this, this.buildLoginInfo(), this.createSdkOptions());

            }
            // The foreground tracker and idle timer run in the main process whichever branch was
            // taken above.
            if (NIMUtil.isMainProcess(this)) {
                registerActivityLifecycleCallbacks(new AppForegroundTracker());
                IdleTimer.startTimer();
            }
            setupRxErrorHandler();
        }
    }
}
