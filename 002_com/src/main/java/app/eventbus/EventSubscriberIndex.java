/*
 * Builds a fixed lookup table that tells greenrobot EventBus which handler methods each subscriber
 * class has, so registration can read them here instead of scanning the class by reflection. The
 * static initializer creates one SimpleSubscriberInfo per subscriber class and stores it through
 * putIndex, keyed by that class. Each SimpleSubscriberInfo holds SubscriberMethodInfo entries that
 * pair a method name with the event type it accepts, the ThreadMode it runs on and, for some
 * entries, a priority and a sticky flag. getSubscriberInfo is the SubscriberInfoIndex callback
 * EventBus makes while registering a subscriber; it answers with the stored entry or null. The
 * shared static map is filled once when the class initializes, before any instance can answer a
 * lookup, and putIndex can still add or replace entries later.
 */
package app.eventbus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index: subscriber methods looked up by subscriber class.
 */
public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Shared by every instance because it is static. Final fixes only the reference, so putIndex
     * can still change the contents. Keys are Class objects, which compare by identity, so each
     * subscriber class has at most one entry and a subclass never matches its parent's key.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Created at the top of the static block so it exists before the first putIndex call
        // below. Java runs class initialization once, under the JVM's initialization lock, so
        // every write in this block finishes before any other thread can call getSubscriberInfo,
        // even though HashMap itself is unsynchronized.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // SimpleSubscriberInfo takes the subscriber class, a flag (true on every entry in this
        // table) that lets EventBus also consider superclasses, and the handler list. All handlers
        // here are overloads of one name that differ only by parameter type. EventBus resolves
        // each handler from its name and event type together, so renaming the method or changing
        // its parameter without updating the entry makes registration of this class fail. Two
        // handlers here run on the main thread. The third uses BACKGROUND: posted from the main
        // thread it runs on EventBus's background thread, and posted from any other thread it runs
        // right there.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaCommonPlugin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.MainProgressWebViewEvent.class, ThreadMode.BACKGROUND),
        }));

        // The progress event handled here is also subscribed to by many entries below. One post
        // reaches every registered subscriber of that type, each on the thread its own entry
        // names.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.WebViewScrollEvent.class, ThreadMode.MAIN),
        }));

        // The three-argument SubscriberMethodInfo form used by these four handlers leaves priority
        // at 0 and sticky off.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WPlaceAppCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        // Priority 6 with sticky on. When this class registers, EventBus at once hands it the last
        // sticky-posted event of this type, if there is one. For later posts it runs ahead of
        // lower-priority subscribers that share its delivery thread mode. Every priority set in
        // this table is either 0 or 6.
        putIndex(new SimpleSubscriberInfo(com.branoro.activity.SettingLockActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.GestureTrainEvent.class, ThreadMode.MAIN, 6, true),
        }));

        // FavEditEvent is also handled by the adapter entry further down, so one post of it
        // reaches both objects when both are registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.V5AppCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.adapter.V5AppCenterAdapter.FavEditEvent.class, ThreadMode.MAIN),
        }));

        // The connection-change event handled here is also handled by several fragments,
        // activities and a receiver's nested subscriber below, each on the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.SessionNetTipBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Two of these handlers take event classes from a card event package; the third takes the
        // shared progress event.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WeexCard.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.card.event.WeexRefreshByUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.card.event.WeexCardPageAppearEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.adapter.GroupAppAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.EditModeEvent.class, ThreadMode.MAIN),
        }));

        // Each post is matched to an overload by event type, not by position in this array, so
        // reordering these five lines changes nothing.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppStoreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // All five event types are classes declared inside companions of other classes. They are
        // given by their full dotted path just like top-level classes.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAppActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.ItemAddEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.ItemRemoveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.EditModeClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.SearchClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.V5AppStoreActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // The key is a class nested in the web view fragment, so this entry is separate from the
        // fragment's own entry near the top. Sticky at priority 0 means a connect event sent with
        // postSticky before this object registers is still delivered to it at registration.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WebViewFragment.BindWebService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.web.WebServiceConnectEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAppSearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.GroupAppAdapter.Companion.SearchAddEvent.class, ThreadMode.MAIN),
        }));

        // Eight handlers covering the same event types as the workplace fragment entry further
        // down, in a different order. One of these event types sits in a type package rather than
        // an events package; EventBus accepts any class as an event type.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.type.AppSortMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Shares FavEditEvent with the app center activity entry above.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.adapter.V5AppCenterAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.app.adapter.V5AppCenterAdapter.FavEditEvent.class, ThreadMode.MAIN),
        }));

        // Sticky, so registration replays the last sticky count event, and a count posted before
        // this fragment registers still reaches it.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.FoundCountEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.widget.HomeEntranceView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        // Sticky with BACKGROUND. The checker entry further down subscribes to the same event type
        // with POSTING, so a single post can run these two handlers on different threads.
        putIndex(new SimpleSubscriberInfo(com.branoro.ConnectApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.MucServerListOkEvent.class, ThreadMode.BACKGROUND, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.todo.TodoHeaderAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.todo.TodoHeaderAdapter.RefreshUnread.class, ThreadMode.MAIN),
        }));

        // Both handlers are sticky. At registration each receives the latest sticky event of its
        // own type, if one was posted.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.widget.SessionRefreshHeader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ModuleClickEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaFinancePlugin.WToken.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.commonui.event.WTokenEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use BACKGROUND. The group setting entry further down takes
        // RecModeChangeEvent on the main thread, so the same post runs on different threads for
        // the two subscribers.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.fragment.V5SessionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.commonui.event.SessionUpdateReadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RecModeChangeEvent.class, ThreadMode.BACKGROUND),
        }));

        // HideSyncLoadingEvent is handled here by an onEvent overload, while the organization
        // fragment entry below handles the same event type with a differently named method. Names
        // only have to match within each class.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.fragment.ContactsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.AddContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.MemoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.RemoveContactEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.HideSyncLoadingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.biz.MxMeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.WalletEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.found.event.RefreshFoundCountEvent.class, ThreadMode.MAIN),
        }));

        // A mix of shared module events and a tag card event, all on the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.AppFragmentCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.event.TagCardEvent.class, ThreadMode.MAIN),
        }));

        // These same two assistant events are also subscribed to by the assistant activity and the
        // group setting entries below, so a finish post reaches every one of them that is
        // registered.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAssistantManagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        // This is the only entry whose handler is not named onEvent. The string must match this
        // fragment's method exactly, because the method is looked up by name and event type.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.fragment.OrganizationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventSyncFinish", com.branoro.events.HideSyncLoadingEvent.class, ThreadMode.MAIN),
        }));

        // Only the title bar handler is sticky, so at registration that event alone is replayed;
        // the three module events arrive only when posted afterwards.
        putIndex(new SimpleSubscriberInfo(com.drarezo.found.fragment.FoundWebFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.TitleBarEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupAssistantActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        // RefreshEvent is declared in this class's own companion and is also subscribed to by the
        // group app activity entry above, so one post refreshes both.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.GroupAppBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.RefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.bean.GroupAppBean.Companion.KeyboardEvent.class, ThreadMode.MAIN),
        }));

        // All four handlers run on the main thread, the same event set that the app store fragment
        // uses apart from its delete and refresh events.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.ModuleDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
        }));

        // POSTING is written out here, with priority 0 and sticky on. The handler runs on whatever
        // thread posts, and the sticky replay runs on the thread that calls register.
        putIndex(new SimpleSubscriberInfo(com.drarezo.aop.checker.MucChecker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.MucServerListOkEvent.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.adapter.OnlineMeetingAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.OnlineMeetingAdapter.Companion.OnlineMeetingEvent.class, ThreadMode.MAIN),
        }));

        // RecModeChangeEvent runs on the main thread here but on the background path for the
        // session fragment entry above.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.setting.GroupSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.RecModeChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.GroupAssistantFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentV3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // The two event types come from different packages: a service content event and an event
        // nested in the meeting adapter's companion.
        putIndex(new SimpleSubscriberInfo(com.drarezo.meeting.MeetingTool.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceOpenContentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.adapter.OnlineMeetingAdapter.Companion.OnlineMeetingRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.start.activity.LoginActivityBak.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LoginEvent.class, ThreadMode.MAIN),
        }));

        // This two-argument SubscriberMethodInfo form defaults to ThreadMode.POSTING, priority 0
        // and not sticky, so the handler runs on the posting thread before post returns.
        putIndex(new SimpleSubscriberInfo(com.drarezo.favorites.Favorites.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceFavEvent.class),
        }));

        // Same two-argument default as the entry above: the file error handler runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.choose.handler.SendFileHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.im.api.events.FileErrorEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.CardEditActivityCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // The same eight event types as the app fragment entry above.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.ModuleDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.type.AppSortMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.contacts.activity.V5VCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.ChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.ContactChangeEvent.MemoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.GroupTypeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.drarezo.session.activity.GroupTypeActivity.Companion.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Also uses the POSTING default, so this observer gets progress events on whatever thread
        // posts them, while most other progress subscribers here use MAIN.
        putIndex(new SimpleSubscriberInfo(com.drarezo.app.MamModuleObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class),
        }));

        // The first three event types also appear in the web service entry further down, so one
        // post can reach both subscribers.
        putIndex(new SimpleSubscriberInfo(com.drarezo.web.CordovaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.muc.api.model.IdmInfo.RefreshEvent.class, ThreadMode.MAIN),
        }));

        // The login event is sticky with priority 6, and the failure event is sticky with priority
        // 0. Both are replayed at registration if they were posted sticky earlier. The login
        // handler runs before any lower-priority main-thread subscriber of that type.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.event.AppForegroundEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshThemeEventMc.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.DownloadInterruption.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshLanguageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.UpdateAppEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.McLoginEvent.class, ThreadMode.MAIN, 6, true),
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.MucFailedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Both event types here are also handled by the web service entry further down.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.plugin.MideaUserPlugin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidlLoginFailedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.workplace.WorkplaceFragmentV5.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        // The key is a class nested in the receiver, not the receiver itself, so registering the
        // receiver object would not match this entry directly.
        putIndex(new SimpleSubscriberInfo(com.branoro.receiver.ConnectionChangeReceiver.ConnectionChangeSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.fragment.WorkplaceFragmentV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
        }));

        // Mixed modes: the unread event takes the background path when posted from the main
        // thread, and the two tab events run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.drarezo.main.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.UpdateTabUnreadEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.events.BottomBarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.main.event.HomeChangeTabEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.session.activity.V5AidActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidSessionRemoveEvent.class, ThreadMode.MAIN),
        }));

        // With nine main-thread handlers, this is the longest list in the table.
        putIndex(new SimpleSubscriberInfo(com.branoro.web.WebService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.UpdatingMapLocationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidlKickedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshWebEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.AidlLoginFailedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.web.events.WXPayEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WeexCardView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.app.card.event.MailWeexCardEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.card.WPlaceAppCardV3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.MdEvent.RefreshModuleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.map.sdk.event.RefreshModuleProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.branoro.events.RefreshModuleTaskCountEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.drarezo.app.activity.TagEditActivityCustom.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ConnectionChangeEvent.class, ThreadMode.MAIN),
        }));

        // Six of the seven handlers use BACKGROUND; only the has-read event runs on the main
        // thread. EventBus runs BACKGROUND deliveries one after another on a single thread, so a
        // slow handler here delays the others queued behind it.
        putIndex(new SimpleSubscriberInfo(com.drarezo.session.bean.V5SessionBean.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceSavePushEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceDisableEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceSubscribeChangeEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.branoro.serviceno.event.ServiceInSessionEvent.class, ThreadMode.BACKGROUND),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.SessionHasReadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", com.drarezo.session.events.DeletePersonAssistantEvent.class, ThreadMode.BACKGROUND),
        }));

        // EventBus asks the index about each class in a subscriber's hierarchy. A subclass of this
        // activity that registers can therefore reach this handler through this entry, even though
        // the subclass has no key of its own.
        putIndex(new SimpleSubscriberInfo(com.branoro.activity.McBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.branoro.events.ShowLoadingDialogEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Public and static, so code outside the initializer can add entries after the class loads. A
     * second call for the same subscriber class replaces the earlier entry without warning,
     * because HashMap.put overwrites.
     */
    public static void putIndex(SubscriberInfo info) {
        // The key is taken from the info itself, so for entries added this way the map key and the
        // class held in the entry match.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this while registering a subscriber, once for each class it checks. A null
     * result tells EventBus this index has nothing for that class, and EventBus then tries any
     * other index or finds the handlers by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses the exact Class. For example, an unlisted subclass of a listed fragment
        // gets null here even though its parent has an entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what get produced, so the result is the stored entry or null. A
        // null argument also yields null, since no entry is stored under a null key.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
