/*
 * Holds the backend endpoint locations as public static strings: a base address, relative resource
 * paths meant to be joined onto it, and a few complete page URLs already joined at class load.
 * Paths containing %d or %s are format templates that a caller fills with an id before use, and
 * two of them already carry a query string. Each field gets its value once, when the class
 * initializes, in declaration order, and the class itself never reassigns any of them.
 */
package app.api2;

public class ApiPaths {
    /**
     * Comes from the fantas.api JVM system property when it is set, otherwise from the built-in
     * default. It ends with a slash and none of the relative paths below starts with one, so plain
     * concatenation gives exactly one separator, as the composed URLs in this class show. It is
     * declared first so that its value is already assigned when those composed URLs are
     * initialized; moved further down, they would be built from null.
     */
    public static String baseUrl = System.getProperty("fantas.api", "https://app.example/lite/api/v1/");
    public static String facebookLoginPath = "login/facebook";
    public static String passwordResetSmsPath = "user/password/smsCode";
    public static String callHangUpPath = "call/hangUp";
    public static String mePath = "user";
    /**
     * Format template for an integer id: String.format(payStatusPath, 42) gives pay/status/42,
     * while a String argument for %d throws IllegalFormatConversionException, so the numeric
     * templates need an int or a long.
     */
    public static String payStatusPath = "pay/status/%d";
    /**
     * Already a full URL, concatenated at class initialization from the baseUrl value of that
     * moment, so assigning baseUrl later leaves this and the other composed URLs on the old base;
     * it must not be prefixed with baseUrl again.
     */
    public static String privacyAgreementUrl = baseUrl + "agreement/privacy";
    public static String wealthLevelPath = "user/wealthLevel";
    public static String recommendPostListPath = "post/recommendList";
    public static String callUpgradePath = "call/upgrade";
    public static String settingUpdatePath = "setting/update";
    public static String followingListPath = "user/follow/followingList";
    public static String unreadCountPath = "notif/unreadCount";
    /**
     * Uses %s rather than %d, so the id may be passed as a String; ownPricePath is the same
     * resource without the id segment.
     */
    public static String pricePath = "user/%s/price";
    public static String markReadPath = "notif/markRead";
    public static String albumPath = "user/album";
    public static String callDialPath = "call/dial";
    public static String checkInNewUserPath = "checkIn/newUser";
    public static String imNotifDataPath = "im/notifData";
    public static String collectionSummaryPath = "privacy/collection/summaryList";
    public static String greetingToUserPath = "greeting/toUser";
    public static String serviceLinkPath = "setting/serviceLink";
    public static String charmLevelPath = "user/charmLevel";
    public static String recommendUserListPath = "user/recommendList";
    public static String femaleTaskLinkPath = "task/female/link";
    public static String phoneLoginMethodPath = "user/loginMethod/phone";
    public static String nearbyUserListPath = "user/nearbyList";
    public static String backpackPath = "gift/backpack";
    public static String fillInfoPath = "user/fillInfo";
    public static String intimacyListPath = "user/intimacy/list";
    public static String unregisterPath = "user/unregister";
    public static String checkPhonePath = "login/checkPhone";
    public static String googleBuyPath = "pay/google/buy";
    public static String followingPostListPath = "post/followingList";
    public static String postLikePath = "post/%d/like";
    public static String giftReceiveStatsPath = "gift/user/receiveStats";
    public static String greetingBatchPath = "greeting/toBatch";
    public static String objectUploadTokenPath = "qiniu/tokens";
    public static String randomNicknamePath = "user/fillInfo/randomNickname";
    public static String newbieUserListPath = "user/newbieList";
    public static String latestVideoIntroPath = "user/videoIntro/latest";
    public static String fansListPath = "user/follow/fansList";
    /**
     * Same prefix as albumPath with a numeric id appended, for example user/album/7.
     */
    public static String personalItemPath = "user/album/%d";
    public static String goldLogPath = "wallet/log/gold";
    public static String withdrawLogPath = "wallet/log/withdraw";
    public static String phoneLoginSmsPath = "user/loginMethod/phone/smsCode";
    public static String vipSubscriptionPath = "vip/subscription";
    public static String smsCodeSendPath = "login/smsCode";
    public static String translatePath = "data/translate";
    public static String facebookLoginMethodPath = "user/loginMethod/facebook";
    public static String goldRechargePath = "wallet/gold/recharge";
    public static String unregisterSmsPath = "user/unregister/smsCode";
    public static String deviceLoginPath = "login/device";
    public static String googleLoginMethodPath = "user/loginMethod/google";
    public static String phoneLoginPath = "login/phone";
    public static String goldPriceListPath = "wallet/gold/priceList";
    public static String walletPath = "wallet";
    public static String freeCallHangUpPath = "freeCall/hangUp";
    public static String eventReportPath = "event/report";
    /**
     * Already ends in a query string, so any further parameter has to be appended with & rather
     * than ?; userPath below is the same template with a different scene value.
     */
    public static String userImPath = "user/%s?scene=im";
    public static String changeBlacklistStatusPath = "user/block/%s";
    public static String blockListPath = "user/block/list";
    public static String postDetailPath = "post/%d";
    public static String complaintUserPath = "user/complaint/%d";
    public static String viewedLogPath = "user/viewedLog";
    public static String maleUserListPath = "user/maleList";
    /** Not a path: the list tab that FateListFragment2.setFilterType leaves unfiltered. */
    public static String unfilteredList = "unfiltered";
    public static String ownPricePath = "user/price";
    public static String userPostImagesPath = "user/%d/postImageList";
    public static String giftListPath = "gift/list";
    public static String followUserPath = "user/follow/%d";
    public static String userPostsPath = "post/user/%d";
    public static String gameListPath = "game/list";
    public static String deviceActivatePath = "device/activate";
    public static String collectionDetailPath = "privacy/collection/detailList";
    public static String postSendPath = "post";
    public static String greetingPath = "greeting/%d";
    public static String callRecordPath = "call/%d";
    public static String notifSettingPath = "setting/notif";
    /**
     * Despite the Path suffix this holds a complete address built from baseUrl at class load, like
     * privacyAgreementUrl, not a path to be joined.
     */
    public static String agreementPath = baseUrl + "agreement/recharge";
    public static String greetingListHomePath = "greeting/list";
    public static String promptListPath = "data/index/promptList";
    public static String userAgreementUrl = baseUrl + "agreement/user";
    public static String scoreRuleUrl = baseUrl + "rule/score";
    public static String callRecordListPath = "call/record/list";
    public static String userConfigPath = "user/config";
    public static String giftSendPath = "gift/send";
    public static String callPickUpPath = "call/pickUp";
    public static String freeCallPickUpPath = "freeCall/pickUp";
    public static String matchHangUpPath = "match/hangUp";
    public static String passwordPath = "user/password";
    public static String jobListPath = "data/user/jobList";
    public static String callCouponPath = "vip/callCoupon";
    public static String visibleSettingPath = "setting/visible";
    public static String loginMethodPath = "user/loginMethod";
    public static String matchStopPath = "match/stop";
    public static String googleLoginPath = "login/google";
    /**
     * A complete URL, whereas serviceLinkPath is a relative path under the same base.
     */
    public static String serviceUrl = baseUrl + "setting/service";
    public static String updateVideoIntroPath = "user/videoIntro/update";
    public static String userPath = "user/%s?scene=userPage";
    public static String notifListPath = "notif/list";
    public static String userIntimacyPath = "user/%s/intimacy";
    public static String passwordLoginPath = "login/password";
    public static String audioIntroPath = "user/audioIntro";
    public static String greetingCreatePath = "greeting/create";
    public static String matchPricePath = "match/price";
    public static String matchPickUpPath = "match/pickUp";
    public static String matchStartPath = "match/start";
    public static String systemConfigPath = "config/system";
}
