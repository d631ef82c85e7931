/*
 * Lookup tables that turn an enum constant's ordinal into a small case number, so an int switch
 * can dispatch on TaskType, IMFileEvent.STATE or SidType. Each array is sized to its enum's
 * constant count, and slots for constants not listed keep 0, which none of the listed constants
 * use. Example: the slot at TaskType.Space.ordinal() holds 4, and the slot at
 * SidType.GROUPCHAT.ordinal() holds 2.
 */
package app.enums;

import com.drarezo.coco.TaskType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.imfile.api.IMFileEvent;

public final class EnumSwitchMaps {
  public static final int[] $SwitchMap$com$drarezo$coco$TaskType = new int[TaskType.values().length];
  public static final int[] $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE;
  public static final int[] $SwitchMap$com$drarezo$im$api$type$SidType;

  static {
    $SwitchMap$com$drarezo$coco$TaskType[TaskType.Schedule.ordinal()] = 1;
    $SwitchMap$com$drarezo$coco$TaskType[TaskType.Meeting.ordinal()] = 2;
    $SwitchMap$com$drarezo$coco$TaskType[TaskType.Mission.ordinal()] = 3;
    $SwitchMap$com$drarezo$coco$TaskType[TaskType.Space.ordinal()] = 4;
    $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE = new int[IMFileEvent.STATE.values().length];
    $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.DONE.ordinal()] = 1;
    $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.ERROR.ordinal()] = 2;
    $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.PROCESS.ordinal()] = 3;
    $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.PRE.ordinal()] = 4;
    $SwitchMap$com$drarezo$im$api$type$SidType = new int[SidType.values().length];
    $SwitchMap$com$drarezo$im$api$type$SidType[SidType.CONTACT.ordinal()] = 1;
    $SwitchMap$com$drarezo$im$api$type$SidType[SidType.GROUPCHAT.ordinal()] = 2;
  }
}
