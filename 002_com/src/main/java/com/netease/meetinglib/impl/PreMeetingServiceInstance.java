/*
 * Scheduling service that sends meeting-list, lookup, schedule and cancel requests by name through
 * invokeMethod. It rebuilds MeetingItemImpl objects from the JSON replies via parseItemList and
 * createMeetingItemFromJson. A schedule request must pass a type check and then a field check, and
 * either failure reports PARAM_ERROR and stops before anything is sent. Incoming
 * onScheduleMeetingStatusChange calls are parsed the same way and handed, unmodifiable, to a
 * snapshot of the registered listeners; any other incoming call goes to BaseService.
 */
package com.netease.meetinglib.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.meetinglib.impl.model.MeetingItemImpl;
import com.netease.meetinglib.impl.model.MeetingItemLiveImpl;
import com.netease.meetinglib.loader.IFlutterMessenger;
import com.netease.meetinglib.sdk.NECallback;
import com.netease.meetinglib.sdk.NEMeetingItem;
import com.netease.meetinglib.sdk.NEMeetingItemLive;
import com.netease.meetinglib.sdk.NEMeetingItemStatus;
import com.netease.meetinglib.sdk.NEPreMeetingService;
import com.netease.meetinglib.sdk.NEScheduleMeetingStatusListener;
import com.netease.meetinglib.sdk.NEMeetingError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreMeetingServiceInstance extends BaseService implements NEPreMeetingService {
  /**
   * An ArrayList, so registering a listener twice notifies it twice per change, and each
   * unregister removes one occurrence.
   */
  public List<NEScheduleMeetingStatusListener> statusListenerList = new ArrayList<>();

  @Override
  public String getServiceName() {
    return "premeeting";
  }

  @Override
  public void getMeetingList(@Nullable List<NEMeetingItemStatus> statusParam, NECallback<List<NEMeetingItem>> callback) {
    JSONArray statusObj = null;
    // A null or empty filter leaves statusObj null, so null is sent as the arguments instead of an
    // array.
    if (statusParam != null && statusParam.size() != 0) {
      statusObj = new JSONArray();
    }
    if (statusObj != null) {
      // Duplicates are dropped through the HashSet and null entries skipped, each status being
      // sent as its ordinal. For example, [A, A, null] sends [ordinal(A)] and [null] sends []; the
      // order follows the HashSet, not the input.
      for (NEMeetingItemStatus status : new HashSet<NEMeetingItemStatus>(statusParam)) {
        if (status != null) {
          statusObj.put(status.ordinal());
        }
      }
    }
    invokeMethod("getMeetingList", statusObj, new FlutterResult<List<NEMeetingItem>>(callback) {
      @Override
      public List<NEMeetingItem> onParseData(Object data) {
        if (data instanceof JSONArray) {
          List<NEMeetingItem> itemList = parseItemList((JSONArray) data);
          return itemList;
        }
        return super.onParseData(data);
      }
    });
  }

  @Override
  public void getMeetingItemById(long meetingId, @Nullable NECallback<NEMeetingItem> callback) {
    // The id is sent as a bare long, not wrapped in JSON.
    invokeMethod("getMeetingItemById", meetingId, new FlutterResult<NEMeetingItem>(callback) {
      @Override
      public NEMeetingItem onParseData(Object data) {
        if (data instanceof JSONObject) {
          return createMeetingItemFromJson(JSONObject.class.cast(data));
        }
        return super.onParseData(data);
      }
    });
  }

  @Override
  public NEMeetingItem createScheduleMeetingItem() {
    // Returns MeetingItemImpl because scheduleMeeting accepts only that type.
    return new MeetingItemImpl();
  }

  @Override
  public void scheduleMeeting(@NonNull NEMeetingItem meetingItem, @Nullable NECallback<NEMeetingItem> callback) {
    // The type check runs first: it rejects null, and both ensureItemValid and the cast below need
    // a non-null MeetingItemImpl. With a null callback, a failure just returns silently.
    if (!ensureItemType(meetingItem, callback)) {
      return;
    }
    if (!ensureItemValid(meetingItem, callback)) {
      return;
    }
    JSONObject object = ((MeetingItemImpl) meetingItem).toJson();
    invokeMethod("scheduleMeeting", object, new FlutterResult<NEMeetingItem>(callback) {
      @Override
      public NEMeetingItem onParseData(Object data) {
        if (data instanceof JSONObject) {
          NEMeetingItem item = createMeetingItemFromJson(JSONObject.class.cast(data));
          return item;
        }
        return super.onParseData(data);
      }
    });
  }

  @Override
  public void cancelMeeting(long id, @Nullable NECallback<Void> callback) {
    invokeMethod("cancelMeeting", id, new FlutterResult<Void>(callback));
  }

  @Override
  public NEMeetingItemLive createMeetingItemLive() {
    return new MeetingItemLiveImpl();
  }

  @Override
  public void registerScheduleMeetingStatusListener(@NonNull NEScheduleMeetingStatusListener listener) {
    if (listener != null) {
      // A null listener is ignored despite the annotation.
      statusListenerList.add(listener);
    }

  }

  @Override
  public void unRegisterScheduleMeetingStatusListener(@Nullable NEScheduleMeetingStatusListener listener) {
    if (listener != null) {
      statusListenerList.remove(listener);
    }

  }

  @Override
  public void onIncomingMethodCall(@NonNull IFlutterMessenger.IMethodCall call, @NonNull IFlutterMessenger.IResult result) {
    if ("onScheduleMeetingStatusChange".equals(call.method())) {
      Object args = call.arguments();
      if (args instanceof JSONObject) {
        JSONObject arguments = (JSONObject) args;
        // A missing "itemList" yields an empty list, so listeners are still called.
        List<NEMeetingItem> itemList = parseItemList(arguments.optJSONArray("itemList"));
        itemList = Collections.unmodifiableList(itemList);
        // "incremental" defaults to true when absent.
        boolean incremental = arguments.optBoolean("incremental", true);
        // Iterates over a copy, so a listener may register or unregister during the callback
        // without a ConcurrentModificationException.
        List<NEScheduleMeetingStatusListener> listeners = new ArrayList<NEScheduleMeetingStatusListener>(statusListenerList);
        for (NEScheduleMeetingStatusListener listener : listeners) {
          listener.onScheduleMeetingStatusChange(itemList, incremental);
        }
      }
      // Answered after the listeners run, and also when the arguments were not a JSONObject and no
      // listener was called.
      result.success(null);
    } else {
      super.onIncomingMethodCall(call, result);
    }
  }

  private boolean ensureItemValid(NEMeetingItem meetingItem, NECallback<NEMeetingItem> callback) {
    // Requires a non-empty subject, both times positive and start strictly before end; for
    // example, start 1000 and end 1000 fails.
    boolean valid = !TextUtils.isEmpty(meetingItem.getSubject()) && meetingItem.getStartTime() > 0 && meetingItem.getEndTime() > 0
        && meetingItem.getStartTime() < meetingItem.getEndTime();
    if (!valid && callback != null) {
      callback.onResult(NEMeetingError.ERROR_CODE_PARAM_ERROR, "NEMeetingItem data invalid",
          null);
    }
    return valid;
  }

  private boolean ensureItemType(NEMeetingItem meetingItem, NECallback<NEMeetingItem> callback) {
    boolean ofType = meetingItem != null && meetingItem instanceof MeetingItemImpl;
    if (!ofType && callback != null) {
      callback.onResult(NEMeetingError.ERROR_CODE_PARAM_ERROR, "NEMeetingItem null or type incorrect, please use NEPreMeetingService.createScheduleMeetingItem() to create NEMeetingItem instance",
          null);
    }
    return ofType;
  }

  public NEMeetingItem createMeetingItemFromJson(JSONObject object) {
    return new MeetingItemImpl(object);
  }

  /**
   * A null array yields an empty immutable list. Entries that are not JSON objects are skipped, so
   * [{...}, 5, {...}] yields two items.
   */
  public List<NEMeetingItem> parseItemList(JSONArray jsonArray) {
    List<NEMeetingItem> itemList = null;
    if (jsonArray != null) {
      itemList = new ArrayList<>(jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject obj = jsonArray.optJSONObject(i);
        if (obj != null) {
          itemList.add(createMeetingItemFromJson(obj));
        }
      }
    } else {
      itemList = Collections.emptyList();
    }

    return itemList;
  }
}
