/*
 * Builds and holds a lookup table from integer request ids to UrlParamter entries, each built from
 * a request class, a base url string and a Gson Type for the response. The shared instance comes
 * from getInstance, whose constructor fills the table by calling setMapUrl with "release";
 * setMapUrl can be called again with another modle to rebuild it. Inside setMapUrl each
 * registration goes through setValues, which puts one entry into the map field, so the map has to
 * exist before the first setValues call. Callers read the table through getMapUrl and look up an
 * id to find which request class is used, which url it goes to and which type the reply is parsed
 * into.
 */
package com.welbetec.box.http.mapinfo;

import com.welbetec.box.http.entity.BindAnchorInfoRq;
import com.welbetec.box.http.entity.BindAnchorInfoRs;
import com.welbetec.box.http.entity.BindRoleRq;
import com.welbetec.box.http.entity.BindRoleRs;
import com.welbetec.box.http.entity.CheckAnchorInfoRq;
import com.welbetec.box.http.entity.CheckAnchorInfoRs;
import com.welbetec.box.http.entity.CheckIsAnchorRq;
import com.welbetec.box.http.entity.CheckIsAnchorRs;
import com.welbetec.box.http.entity.CheckLoginRq;
import com.welbetec.box.http.entity.CheckLoginRs;
import com.welbetec.box.http.entity.EasemobUserInfoRq;
import com.welbetec.box.http.entity.EasemobUserInfoRs;
import com.welbetec.box.http.entity.ExchangeAndDiscoveryNoticePointRq;
import com.welbetec.box.http.entity.ExchangeAndDiscoveryNoticePointRs;
import com.welbetec.box.http.entity.ExchangeAndInfoCommentsUpRq;
import com.welbetec.box.http.entity.ExchangeAndInfoCommentsUpRs;
import com.welbetec.box.http.entity.ExchangeCommentListRq;
import com.welbetec.box.http.entity.ExchangeCommentListRs;
import com.welbetec.box.http.entity.ExchangeDingTieRq;
import com.welbetec.box.http.entity.ExchangeDingTieRs;
import com.welbetec.box.http.entity.ExchangeExcellentTieRq;
import com.welbetec.box.http.entity.ExchangeExcellentTieRs;
import com.welbetec.box.http.entity.ExchangeFaTieRq;
import com.welbetec.box.http.entity.ExchangeFaTieRs;
import com.welbetec.box.http.entity.ExchangeNewTieRq;
import com.welbetec.box.http.entity.ExchangeNewTieRs;
import com.welbetec.box.http.entity.ExchangeNewTopicTieRq;
import com.welbetec.box.http.entity.ExchangeNewTopicTieRs;
import com.welbetec.box.http.entity.ExchangeOnePostRq;
import com.welbetec.box.http.entity.ExchangeOnePostRs;
import com.welbetec.box.http.entity.ExchangePostDetailCreateCommentRq;
import com.welbetec.box.http.entity.ExchangePostDetailCreateCommentRs;
import com.welbetec.box.http.entity.ExchangeSignInRq;
import com.welbetec.box.http.entity.ExchangeSignInRs;
import com.welbetec.box.http.entity.ExchangeToReportRq;
import com.welbetec.box.http.entity.ExchangeToReportRs;
import com.welbetec.box.http.entity.ExchangeTopicListRq;
import com.welbetec.box.http.entity.ExchangeTopicListRs;
import com.welbetec.box.http.entity.ExchangeXiaoXiRq;
import com.welbetec.box.http.entity.ExchangeXiaoXiRs;
import com.welbetec.box.http.entity.ExchangeXiaoXiSetRq;
import com.welbetec.box.http.entity.ExchangeXiaoXiSetRs;
import com.welbetec.box.http.entity.FeedBackListRq;
import com.welbetec.box.http.entity.FeedBackListRs;
import com.welbetec.box.http.entity.GeTuiUserMessageRq;
import com.welbetec.box.http.entity.GeTuiUserMessageRs;
import com.welbetec.box.http.entity.GiftDetailRq;
import com.welbetec.box.http.entity.GiftDetailRs;
import com.welbetec.box.http.entity.GiftGetRq;
import com.welbetec.box.http.entity.GiftGetRs;
import com.welbetec.box.http.entity.GiftListRq;
import com.welbetec.box.http.entity.GiftListRs;
import com.welbetec.box.http.entity.InfoBannerRq;
import com.welbetec.box.http.entity.InfoBannerRs;
import com.welbetec.box.http.entity.InfoCategoryRq;
import com.welbetec.box.http.entity.InfoCategoryRs;
import com.welbetec.box.http.entity.InfoCommentListRq;
import com.welbetec.box.http.entity.InfoCommentListRs;
import com.welbetec.box.http.entity.InfoDetailCreateCommentRq;
import com.welbetec.box.http.entity.InfoDetailCreateCommentRs;
import com.welbetec.box.http.entity.InfoDetailOutSideUrlRq;
import com.welbetec.box.http.entity.InfoDetailOutSideUrlRs;
import com.welbetec.box.http.entity.InfoDetailRelatedRecommendRq;
import com.welbetec.box.http.entity.InfoDetailRelatedRecommendRs;
import com.welbetec.box.http.entity.InfoDetailRq;
import com.welbetec.box.http.entity.InfoDetailRs;
import com.welbetec.box.http.entity.InfoHotSearchingKeyRq;
import com.welbetec.box.http.entity.InfoHotSearchingKeyRs;
import com.welbetec.box.http.entity.InfoListRq;
import com.welbetec.box.http.entity.InfoListRs;
import com.welbetec.box.http.entity.InfoResendCountRq;
import com.welbetec.box.http.entity.InfoResendCountRs;
import com.welbetec.box.http.entity.InfoSearchDetailResultRq;
import com.welbetec.box.http.entity.InfoSearchInfoResultRs;
import com.welbetec.box.http.entity.InfoSearchPostResultRs;
import com.welbetec.box.http.entity.InfoSearchResultRq;
import com.welbetec.box.http.entity.InfoSearchResultRs;
import com.welbetec.box.http.entity.InfoSearchVideoResultRs;
import com.welbetec.box.http.entity.InfoSpecialCategoryDetailGetRq;
import com.welbetec.box.http.entity.InfoSpecialCategoryInfoGetRs;
import com.welbetec.box.http.entity.InfoSpecialCategoryPostGetRs;
import com.welbetec.box.http.entity.InfoSpecialDetailRq;
import com.welbetec.box.http.entity.InfoSpecialDetailRs;
import com.welbetec.box.http.entity.InfoSpecialGetRq;
import com.welbetec.box.http.entity.InfoSpecialGetRs;
import com.welbetec.box.http.entity.MyArticleCancelCollectionRq;
import com.welbetec.box.http.entity.MyArticleCancelCollectionRs;
import com.welbetec.box.http.entity.MyChangeInfoRs;
import com.welbetec.box.http.entity.MyChangeTouRq;
import com.welbetec.box.http.entity.MyChangeTouRs;
import com.welbetec.box.http.entity.MyCodeRq;
import com.welbetec.box.http.entity.MyCodeRs;
import com.welbetec.box.http.entity.MyGiftListRq;
import com.welbetec.box.http.entity.MyGiftListRs;
import com.welbetec.box.http.entity.MyGuanNoRq;
import com.welbetec.box.http.entity.MyGuanNoRs;
import com.welbetec.box.http.entity.MyGuanToRq;
import com.welbetec.box.http.entity.MyGuanToRs;
import com.welbetec.box.http.entity.MyGuanZhuRq;
import com.welbetec.box.http.entity.MyGuanZhuRs;
import com.welbetec.box.http.entity.MyJiYouRq;
import com.welbetec.box.http.entity.MyJiYouRs;
import com.welbetec.box.http.entity.MyLogOutRq;
import com.welbetec.box.http.entity.MyLogOutRs;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyLostPWRq;
import com.welbetec.box.http.entity.MyLostPWRs;
import com.welbetec.box.http.entity.MyMainPageFenRq;
import com.welbetec.box.http.entity.MyMainPageFenRs;
import com.welbetec.box.http.entity.MyMainPageGuanZhuRq;
import com.welbetec.box.http.entity.MyMainPageGuanZhuRs;
import com.welbetec.box.http.entity.MyMainPagePingRq;
import com.welbetec.box.http.entity.MyMainPagePingRs;
import com.welbetec.box.http.entity.MyMainPageTieRq;
import com.welbetec.box.http.entity.MyMainPageTieRs;
import com.welbetec.box.http.entity.MyMainPageUserInfoRq;
import com.welbetec.box.http.entity.MyMainPageUserInfoRs;
import com.welbetec.box.http.entity.MyMsgDelRq;
import com.welbetec.box.http.entity.MyMsgDelRs;
import com.welbetec.box.http.entity.MyOrdersListRq;
import com.welbetec.box.http.entity.MyOrdersListRs;
import com.welbetec.box.http.entity.MyPingDelRq;
import com.welbetec.box.http.entity.MyPingDelRs;
import com.welbetec.box.http.entity.MyPingRs;
import com.welbetec.box.http.entity.MyPingZixunRs;
import com.welbetec.box.http.entity.MyPostCancelCollectionRq;
import com.welbetec.box.http.entity.MyPostCancelCollectionRs;
import com.welbetec.box.http.entity.MyRegisterRq;
import com.welbetec.box.http.entity.MyRegisterRs;
import com.welbetec.box.http.entity.MySpellRq;
import com.welbetec.box.http.entity.MySpellRs;
import com.welbetec.box.http.entity.MyTieDelRq;
import com.welbetec.box.http.entity.MyTieDelRs;
import com.welbetec.box.http.entity.MyTieRq;
import com.welbetec.box.http.entity.MyUserBindRq;
import com.welbetec.box.http.entity.MyUserBindRs;
import com.welbetec.box.http.entity.MyUserFocusRq;
import com.welbetec.box.http.entity.MyUserFocusRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.MyUserUnbindRq;
import com.welbetec.box.http.entity.MyUserUnbindRs;
import com.welbetec.box.http.entity.SignCheckRq;
import com.welbetec.box.http.entity.SignCheckRs;
import com.welbetec.box.http.entity.SignInRq;
import com.welbetec.box.http.entity.SignInRs;
import com.welbetec.box.http.entity.SplashRq;
import com.welbetec.box.http.entity.SplashRs;
import com.welbetec.box.http.entity.SubmitPersonalSettingRq;
import com.welbetec.box.http.entity.SuperCommentDelRq;
import com.welbetec.box.http.entity.SuperCommentDelRs;
import com.welbetec.box.http.entity.SuperPostDelRq;
import com.welbetec.box.http.entity.SuperPostDelRs;
import com.welbetec.box.http.entity.SystemParamRq;
import com.welbetec.box.http.entity.SystemParamRs;
import com.welbetec.box.http.entity.VideoCategoryDetailRq;
import com.welbetec.box.http.entity.VideoCategoryDetailRs;
import com.welbetec.box.http.entity.VideoCategoryGetRq;
import com.welbetec.box.http.entity.VideoCategoryGetRs;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one id-to-UrlParamter table per instance; the static instance handed out by getInstance is
 * the one most callers share, but the public constructor can also create independent tables.
 */
public class UrlMapInfo {

    /**
     * Table filled by setMapUrl and read through getMapUrl; keys are request ids such as 1001 or
     * 40101, values wrap the request class, url and response Type given to setValues.
     * Package-private, so classes in this package can also reach it directly.
     */
    Map<Integer, UrlParamter> map;

    /**
     * Lazily created shared instance; it is public and not final, so code outside this class can
     * replace it, and getInstance then returns whatever value it holds.
     */
    public static UrlMapInfo urlMapinfo;

    /**
     * Returns the shared instance, creating it on the first call; creating it runs the constructor
     * and so builds the whole table with the "release" modle before the instance is returned.
     */
    public static UrlMapInfo getInstance() {
        // Only a null field triggers construction, so after the first call every later call
        // returns the same object and its table is never rebuilt here; rebuilding needs an
        // explicit setMapUrl call.
        if (urlMapinfo == null) {
            urlMapinfo = new UrlMapInfo();
        }
        // The returned instance already has a fully populated map, because the constructor
        // finishes setMapUrl before the assignment above completes.
        return urlMapinfo;
    }

    /**
     * Every instance starts with a populated table: the constructor leaves nothing for the caller
     * to initialise before getMapUrl is used.
     */
    public UrlMapInfo() {
        // The modle string is passed unchanged to HttpConstantUtil for each entry, so every url in
        // a newly constructed table is the one that utility returns for "release".
        setMapUrl("release");
    }

    // Maps each request id to its request class, host url and response type
    public void setMapUrl(String modle) {

        // A fresh HashMap on each call discards all earlier entries instead of merging into them.
        // A map obtained earlier from getMapUrl still refers to the old table and keeps its old
        // urls; callers must fetch the map again after a rebuild. The urls are computed once,
        // here, so any later change in what HttpConstantUtil returns reaches the table only
        // through another setMapUrl call.
        map = new HashMap<Integer, UrlParamter>();

        /******************************** 1 资讯 ********************************/

        setValues(1001, InfoCategoryRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoCategoryRs>() {
                }.getType());

        // HashMap keys carry no order, so the order of the calls below matters only when two calls
        // use the same id; then the later call's entry is the one kept.
        setValues(1002, InfoListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoListRs>() {
                }.getType());

        setValues(1003, InfoBannerRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoBannerRs>() {
                }.getType());

        setValues(1004, InfoDetailRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoDetailRs>() {
                }.getType());

        setValues(1005, InfoCommentListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoCommentListRs>() {
                }.getType());

        setValues(1006, InfoDetailCreateCommentRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoDetailCreateCommentRs>() {
                }.getType());

        // Ids 1011 and 1012 share the same request class and differ only in the response Type, so
        // the id, not the request class, decides how the reply is parsed; get(1011) yields
        // InfoSpecialCategoryInfoGetRs and get(1012) yields InfoSpecialCategoryPostGetRs.
        setValues(1011, InfoSpecialCategoryDetailGetRq.class,
                HttpConstantUtil.getHostUrl(modle, false), new TypeToken<InfoSpecialCategoryInfoGetRs>() {
                }.getType());

        setValues(1012, InfoSpecialCategoryDetailGetRq.class,
                HttpConstantUtil.getHostUrl(modle, false), new TypeToken<InfoSpecialCategoryPostGetRs>() {
                }.getType());

        // Registered after 1011 and 1012 although numerically smaller; this has no effect on
        // lookups because the map is keyed by value, not by insertion order.
        setValues(1007, InfoResendCountRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoResendCountRs>() {
                }.getType());

        setValues(1008, InfoDetailRelatedRecommendRq.class,
                HttpConstantUtil.getHostUrl(modle, false), new TypeToken<InfoDetailRelatedRecommendRs>() {
                }.getType());

        setValues(1009, InfoSpecialGetRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoSpecialGetRs>() {
                }.getType());

        setValues(1010, InfoSpecialDetailRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoSpecialDetailRs>() {
                }.getType());
        // The new TypeToken subclass with empty braces captures its type argument, so getType
        // returns the response type here; for a plain class like this that Type is the class
        // itself.
        setValues(1013, InfoHotSearchingKeyRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoHotSearchingKeyRs>() {
                }.getType());
        setValues(1014, InfoSearchResultRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoSearchResultRs>() {
                }.getType());
        // Ids 1015, 1016 and 1017 reuse one request class with three different response types, so
        // a caller picks the result kind only by choosing the id.
        setValues(1015, InfoSearchDetailResultRq.class, HttpConstantUtil.getHostUrl(modle,
                false), new TypeToken<InfoSearchVideoResultRs>() {
        }.getType());
        setValues(1016, InfoSearchDetailResultRq.class, HttpConstantUtil.getHostUrl(modle,
                false), new TypeToken<InfoSearchInfoResultRs>() {
        }.getType());
        setValues(1017, InfoSearchDetailResultRq.class, HttpConstantUtil.getHostUrl(modle,
                false), new TypeToken<InfoSearchPostResultRs>() {
        }.getType());
        /******************************** 2 交流 ********************************/
        setValues(2001, ExchangeNewTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeNewTieRs>() {
                }.getType());
        setValues(2003, ExchangeToReportRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeToReportRs>() {
                }.getType());
        setValues(2006, ExchangeDingTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeDingTieRs>() {
                }.getType());
        // Ids 2006, 9013 and 9014 are first registered with identical request and response types,
        // so 2006 and 9013 give equal entries. The 9014 entry made here does not survive: a later
        // call in this method registers 9014 again and replaces it.
        setValues(9013, ExchangeDingTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeDingTieRs>() {
                }.getType());
        setValues(9014, ExchangeDingTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeDingTieRs>() {
                }.getType());
        setValues(2011, ExchangeAndInfoCommentsUpRq.class, HttpConstantUtil.getHostUrl
                (modle, false), new TypeToken<ExchangeAndInfoCommentsUpRs>() {
        }.getType());
        setValues(2012, ExchangeAndDiscoveryNoticePointRq.class, HttpConstantUtil
                .getHostUrl(modle, false), new TypeToken<ExchangeAndDiscoveryNoticePointRs>() {
        }.getType());
        setValues(2002, ExchangeSignInRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeSignInRs>() {
                }.getType());
        setValues(2004, ExchangeOnePostRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeOnePostRs>() {
                }.getType());
        setValues(2007, ExchangePostDetailCreateCommentRq.class,
                HttpConstantUtil.getHostUrl(modle, false), new TypeToken<ExchangePostDetailCreateCommentRs>() {
                }.getType());
        setValues(2005, ExchangeCommentListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeCommentListRs>() {
                }.getType());
        setValues(2010, ExchangeFaTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeFaTieRs>() {
                }.getType());
        // The five-digit id 20100 sits in the same Integer key space as 2010 but is a different
        // key, so it neither collides with nor replaces the 2010 entry above.
        setValues(20100, InfoDetailOutSideUrlRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<InfoDetailOutSideUrlRs>() {
                }.getType());
        setValues(2008, ExchangeXiaoXiRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeXiaoXiRs>() {
                }.getType());
        setValues(2009, ExchangeXiaoXiSetRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeXiaoXiSetRs>() {
                }.getType());

        setValues(2013, ExchangeTopicListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeTopicListRs>() {
                }.getType());
        setValues(2014, ExchangeNewTopicTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<ExchangeNewTopicTieRs>() {
                }.getType());
        setValues(2015, ExchangeExcellentTieRq.class,
                HttpConstantUtil.getHostUrl(modle, false), new TypeToken<ExchangeExcellentTieRs>() {
                }.getType());

        /******************************** 3 礼物 ********************************/

        setValues(9004, GiftListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<GiftListRs>() {
                }.getType());

        setValues(9005, GiftDetailRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<GiftDetailRs>() {
                }.getType());

        /******************************** 4 我的 ********************************/
        setValues(4001, MyCodeRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyCodeRs>() {
                }.getType());

        // Ids 4001, 4020, 4021 and 4022 all map to the same request and response types with the
        // same url, so their entries carry equal data; only the id passed by the caller differs.
        setValues(4020, MyCodeRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyCodeRs>() {
                }.getType());

        setValues(4021, MyCodeRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyCodeRs>() {
                }.getType());

        setValues(4022, MyCodeRq.class, HttpConstantUtil.getHostUrl(modle,
                false), new TypeToken<MyCodeRs>() {
        }.getType());

        setValues(4002, MyRegisterRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyRegisterRs>() {
                }.getType());

        setValues(4003, MyLoginRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyLoginRs>() {
                }.getType());

        setValues(4004, MyLostPWRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyLostPWRs>() {
                }.getType());

        // The request class and response type here do not share a name stem, unlike most entries;
        // the id 4005 ties SubmitPersonalSettingRq to MyChangeInfoRs.
        setValues(4005, SubmitPersonalSettingRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyChangeInfoRs>() {
                }.getType());

        setValues(4006, MyChangeTouRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyChangeTouRs>() {
                }.getType());

        setValues(4007, MyUserBindRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyUserBindRs>() {
                }.getType());

        // The only entry whose url comes from getPointMallUrl instead of getHostUrl, so requests
        // under id 4018 go to the url that method returns for the modle, while every other id uses
        // the host url.
        setValues(4018, MyOrdersListRq.class, HttpConstantUtil.getPointMallUrl(modle, false),
                new TypeToken<MyOrdersListRs>() {
                }.getType());

        // This 4017 entry is replaced later in the same method, because id 4017 is registered
        // again further down with MyPingDelRq; after setMapUrl returns, get(4017) holds the later
        // entry, not this one.
        setValues(4017, MyUserUnbindRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyUserUnbindRs>() {
                }.getType());

        setValues(4008, MyLogOutRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyLogOutRs>() {
                }.getType());

        setValues(4009, MyUserInfoRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyUserInfoRs>() {
                }.getType());

        setValues(4010, MyGuanZhuRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyGuanZhuRs>() {
                }.getType());

        // 40101 is a separate key from 4010 above; both stay in the map with their own request and
        // response types.
        setValues(40101, MyJiYouRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyJiYouRs>() {
                }.getType());

        // The request class is MyTieRq but the response type MyMainPageTieRs is the same one used
        // by id 5004, so replies for 4012 and 5004 are parsed into the same class.
        setValues(4012, MyTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPageTieRs>() {
                }.getType());

        setValues(40121, MySpellRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MySpellRs>() {
                }.getType());

        setValues(4013, MyTieDelRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyTieDelRs>() {
                }.getType());

        setValues(4014, MyGuanToRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyGuanToRs>() {
                }.getType());

        setValues(4015, MyGuanNoRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyGuanNoRs>() {
                }.getType());

        // Ids 4011 and 9016 send the same request class but parse replies into different types,
        // MyPingRs for 4011 and MyPingZixunRs for 9016; 5003 reuses the request class again with a
        // third type.
        setValues(4011, MyMainPagePingRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyPingRs>() {
                }.getType());

        setValues(9016, MyMainPagePingRq.class, HttpConstantUtil.getHostUrl
                        (modle, false),
                new TypeToken<MyPingZixunRs>() {
                }.getType());

        // Second registration of 4017; HashMap.put replaces the MyUserUnbindRq entry made earlier,
        // so from here on id 4017 yields MyPingDelRq, the host url and MyPingDelRs.
        setValues(4017, MyPingDelRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyPingDelRs>() {
                }.getType());

        setValues(4016, MyGiftListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyGiftListRs>() {
                }.getType());
        setValues(5001, MyMainPageUserInfoRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPageUserInfoRs>() {
                }.getType());

        // Id 5008 repeats 5001 exactly, so both ids yield entries with the same request class, url
        // and response type.
        setValues(5008, MyMainPageUserInfoRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPageUserInfoRs>() {
                }.getType());

        setValues(5002, MyMainPageGuanZhuRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPageGuanZhuRs>() {
                }.getType());

        setValues(5004, MyMainPageTieRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPageTieRs>() {
                }.getType());

        setValues(5003, MyMainPagePingRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPagePingRs>() {
                }.getType());

        setValues(5005, MyMainPageFenRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyMainPageFenRs>() {
                }.getType());

        setValues(4019, MyUserFocusRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<MyUserFocusRs>() {
                }.getType());
        // Ids in the 5000 to 9000 ranges are registered under the same section as the 4000 ids;
        // the numeric prefix does not decide the url, which comes only from the HttpConstantUtil
        // call on each line.
        setValues(5006, EasemobUserInfoRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<EasemobUserInfoRs>() {
                }.getType());
        setValues(5007, GeTuiUserMessageRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<GeTuiUserMessageRs>() {
                }.getType());
        setValues(6001, SuperPostDelRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<SuperPostDelRs>() {
                }.getType());
        setValues(6002, SuperCommentDelRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<SuperCommentDelRs>() {
                }.getType());
        setValues(6003, SplashRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<SplashRs>() {
                }.getType());
        setValues(6004, SystemParamRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<SystemParamRs>() {
                }.getType());
        setValues(8001, VideoCategoryGetRq.class, HttpConstantUtil.getHostUrl(modle,
                false), new TypeToken<VideoCategoryGetRs>() {
        }.getType());
        setValues(8002, VideoCategoryDetailRq.class, HttpConstantUtil.getHostUrl
                (modle, false), new TypeToken<VideoCategoryDetailRs>() {
        }.getType());
        setValues(9001, SignCheckRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<SignCheckRs>() {
                }.getType());
        setValues(9002, SignInRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<SignInRs>() {
                }.getType());
        setValues(9003, GiftGetRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<GiftGetRs>() {
                }.getType());
        setValues(9006, FeedBackListRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<FeedBackListRs>() {
                }.getType());
        setValues(9007, BindRoleRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<BindRoleRs>() {
                }.getType());
        // Id 9008 duplicates 9007's request and response types and url, so the two ids differ only
        // in the key the caller uses.
        setValues(9008, BindRoleRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<BindRoleRs>() {
                }.getType());
        setValues(9009, CheckLoginRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<CheckLoginRs>() {
                }.getType());
        setValues(9010, CheckIsAnchorRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<CheckIsAnchorRs>() {
                }.getType());
        setValues(9011, CheckAnchorInfoRq.class, HttpConstantUtil.getHostUrl(modle,
                false), new TypeToken<CheckAnchorInfoRs>() {
        }.getType());
        setValues(9012, BindAnchorInfoRq.class, HttpConstantUtil.getHostUrl(modle, false),
                new TypeToken<BindAnchorInfoRs>() {
                }.getType());
        setValues(9015, MyArticleCancelCollectionRq.class, HttpConstantUtil.getHostUrl
                (modle, false), new TypeToken<MyArticleCancelCollectionRs>() {
        }.getType());
        // Second registration of 9014; this put replaces the ExchangeDingTieRq entry made earlier,
        // so after setMapUrl get(9014) yields MyPostCancelCollectionRq with
        // MyPostCancelCollectionRs.
        setValues(9014, MyPostCancelCollectionRq.class, HttpConstantUtil
                .getHostUrl(modle, false), new TypeToken<MyPostCancelCollectionRs>() {
        }.getType());
        // Last registration; after it returns the table holds one entry per distinct id, with the
        // repeated ids 4017 and 9014 keeping their later entries. An id never registered, such as
        // 2016, makes a HashMap get on the returned map return null.
        setValues(9017, MyMsgDelRq.class, HttpConstantUtil
                .getHostUrl(modle, false), new TypeToken<MyMsgDelRs>() {
        }.getType());
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes to it show up for every other
     * holder of this instance until the next setMapUrl call replaces it.
     */
    public Map<Integer, UrlParamter> getMapUrl() {
        return map;
    }

    /**
     * Adds or replaces the entry for sType; an id already in the map loses its old UrlParamter.
     * The url and response Type arguments are evaluated by the caller before this method runs, so
     * exceptions thrown while computing them are not caught here.
     */
    public void setValues(Integer sType, Class classRq, String url, Type classRs) {

        try {
            // Relies on setMapUrl having created the map first; a UrlParamter built from the three
            // arguments becomes the value for the key.
            map.put(sType, new UrlParamter(classRq, url, classRs));
        } catch (Exception e) {
            // A failure while building or storing the entry is only printed: the id stays missing
            // or keeps its previous value, and setMapUrl goes on to the next registration without
            // reporting the error to its caller.
            e.printStackTrace();
        }

    }
}
