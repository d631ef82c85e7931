/*
 * Routes the app's mail actions to the MailAspect singleton through AspectJ join points. A static
 * block builds one JoinPoint.StaticPart per method signature, and each entry method makes a
 * JoinPoint from it with the call's arguments. Some entries pass that join point straight to the
 * aspect. Others wrap the arguments in an AroundClosure whose run calls the matching Fallback
 * method. The rest call an Around method here directly, which works through MailSDK and the
 * default Account. Intent helpers start the mail screen by action name and show a toast when that
 * fails.
 */
package com.branoro.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.drarezo.aop.MailAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailAuthException;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;

import mail.util.AccountManager;
import app.mail.common.MessageReference;
import app.base.mail.message.compose.MessageNavigator;
import com.drarezo.lifecycle.McLifecycleProvider;
import lib.app.mailnotify.info.MailNotifyInfo;

import io.reactivex.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MailUtil {

    /**
     * Suffix appended to the app's package name to form the intent action for the mail screen;
     * returned in the multi-account case and by getMailClassNameFallback.
     */
    public static final String MAIL_ACTIVITY_SUFFIX = ".AddMailActivity";

   /**
    * One static part per entry method, each describing that method's signature (name, declaring
    * class, parameter types and names, return type) for the join points built below.
    */
   public static JoinPoint.StaticPart initJoinPoint = null;
   public static JoinPoint.StaticPart clearJoinPoint = null;
   public static JoinPoint.StaticPart getMailClassNameJoinPoint = null;
   public static JoinPoint.StaticPart detailJoinPoint = null;
   public static JoinPoint.StaticPart openMailJoinPoint = null;
   public static JoinPoint.StaticPart showMailUnreadCountJoinPoint = null;
   public static JoinPoint.StaticPart syncJoinPoint = null;
   public static JoinPoint.StaticPart openMailFromSNJoinPoint = null;
   public static JoinPoint.StaticPart getMailListJoinPoint = null;
   public static JoinPoint.StaticPart getUnreadCountJoinPoint = null;

   //初始化切面
   static {
      // Runs once at class load, so every static part is set before any entry method calls
      // Factory.makeJP with it.
      initJoinPoints();
   }

   /**
    * Each static part is a method-execution signature. Parameter types and names are
    * colon-separated strings in matching order; for example, detail lists four types and the names
    * context:emailId:accountUuid:folderName.
    */
   public static void initJoinPoints() {
      // The factory ties every static part to MailUtil and to the given source file name.
      Factory factory = new Factory("MailUtil.java", MailUtil.class);

      initJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
            "init", "com.branoro.utils.MailUtil", "android.content.Context", "context", "", "void"), 30);

      clearJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
            "clear", "com.branoro.utils.MailUtil", "", "", "", "void"), 35);

      getMailClassNameJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a",
            "getMailClassName", "com.branoro.utils.MailUtil", "", "", "", "java.lang.String"), 39);

      detailJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
            "detail", "com.branoro.utils.MailUtil", "android.content.Context:java.lang.String:java.lang.String:java.lang.String",
              "context:emailId:accountUuid:folderName", "", "void"), 71);

      openMailJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
              "openMail", "com.branoro.utils.MailUtil", "android.content.Context", "context", "", "void"), 76);

      showMailUnreadCountJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
              "showMailUnreadCount", "com.branoro.utils.MailUtil", "com.drarezo.base.McLifecycleProvider:io.reactivex.functions.Consumer", "provider:onNext", "", "void"), 98);

      syncJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
              "sync", "com.branoro.utils.MailUtil", "com.branoro.utils.MailUtil$MailSyncListener", "messagingListener", "", "void"), 103);

      openMailFromSNJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
              "openMailFromSN", "com.branoro.utils.MailUtil", "android.content.Context:com.branoro.mailnotify.info.MailNotifyInfo", "context:mailNotifyInfo", "", "void"), 113);

      getMailListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
              "getMailList", "com.branoro.utils.MailUtil", "int", "top", "", "com.alibaba.fastjson.JSONArray"), 127);

      getUnreadCountJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
              "getUnreadCount", "com.branoro.utils.MailUtil", "", "", "", "java.lang.Integer"), 132);
   }

   /**
    * Captures the context and its join point in a closure for the aspect's init; running that
    * closure reaches initFallback, which does nothing.
    */
   @McAspect
    public static void init(Context context) {
       JoinPoint joinPoint = Factory.makeJP(initJoinPoint, null, null, context);
       MailAspect aspectOf = MailAspect.aspectOf();
       Object[] state = new Object[]{context, joinPoint};
      MailUtil$AjcClosure1 mcAspect_ajcClosure1 = new MailUtil$AjcClosure1(state);
       aspectOf.init(mcAspect_ajcClosure1.linkClosureAndJoinPoint(65536));
    }

    public static final void initFallback(Context context, JoinPoint joinPoint) {
    }

    /**
     * Hands a join point with no arguments straight to the aspect; no closure is built, so no
     * fallback method is involved.
     */
    @McAspect
    public static void clear() {
        JoinPoint joinPoint = Factory.makeJP(clearJoinPoint, null, null);
        MailAspect aspectOf = MailAspect.aspectOf();
        aspectOf.clear(joinPoint);
    }

    /**
     * Builds the join point holding the context and runs openMailAround in place.
     */
    @McAspect
    public static void openMail(Context context) {
       JoinPoint joinPoint = Factory.makeJP(openMailJoinPoint, null, null, (Object) context);
       MailAspect aspectOf = MailAspect.aspectOf();
       ProceedingJoinPoint pj = (ProceedingJoinPoint) joinPoint;
       openMailAround(context, joinPoint, aspectOf, pj);
   }

   /**
    * Reads the context back from the join point's first argument, which is the context passed to
    * openMail, and opens mail through MailSDK.
    */
   public static final void openMailAround(Context context, JoinPoint joinPoint, MailAspect mailAspect, ProceedingJoinPoint pj) {
       MailSDK.openMail((Context) pj.getArgs()[0]);
    }

    public static final void openMailFallback(Context context, JoinPoint joinPoint) {
    }

    /**
     * The context and the notification info become join-point arguments 0 and 1, and the aspect's
     * weaveToOpenMailFromSN handles the whole call.
     */
    @McAspect
    public static void openMailFromSN(Context context, MailNotifyInfo mailNotifyInfo){
        JoinPoint joinPoint = Factory.makeJP(openMailFromSNJoinPoint, null, null, (Object) context,  mailNotifyInfo);
        MailAspect aspectOf = MailAspect.aspectOf();
        aspectOf.weaveToOpenMailFromSN(joinPoint);
    }
    /**
     * Starts the mail screen by an implicit action, the package name plus getMailClassName (for
     * example <package>.AddMailActivity when multi-account is supported), with resetConfig set.
     * Any exception, such as no activity matching the action, shows the SDK-missing toast without
     * logging.
     */
    public static void resetMail(Context context){
        try {
            Intent intent=new Intent(context.getPackageName()+MailUtil.getMailClassName());
            intent.putExtra("resetConfig",true);
            context.startActivity(intent);
        }catch (Exception e){
            MailUtil.showSdkMissingToast(context);
        }
    }
    /**
     * Opens the mail screen in send mode with the display name and account as extras; failures are
     * logged, then shown as a toast.
     */
    public static void sendMail(Context context, String personal, String account){
        try {
            Intent intent=new Intent(context.getPackageName()+MailUtil.getMailClassName());
            intent.putExtra("personal",personal);
            intent.putExtra("account",account);
            intent.putExtra("toSend",true);
            context.startActivity(intent);
        }catch (Exception e){
            MLog.e(e);
            MailUtil.showSdkMissingToast(context);
        }
    }

    /**
     * Like the other sendMail, but carries a single addresses string instead of personal and
     * account.
     */
    public static void sendMail(Context context, String addresses){
        try {
            Intent intent=new Intent(context.getPackageName()+MailUtil.getMailClassName());
            intent.putExtra("addresses",addresses);
            intent.putExtra("toSend",true);
            context.startActivity(intent);
        }catch (Exception e){
           MLog.e(e);
           MailUtil.showSdkMissingToast(context);
        }
    }
    /**
     * The four arguments are packed in declaration order, so detailAround reads them back by
     * index: 0 is the context, 1 the email id and 3 the folder name.
     */
    @McAspect
    public static void detail(@Nullable Context context, @Nullable String emailId, @Nullable String accountUuid, @Nullable String folderName) {
        JoinPoint joinPoint = Factory.makeJP(detailJoinPoint, null, null, new Object[]{context, emailId, accountUuid, folderName});
        MailAspect aspectOf = MailAspect.aspectOf();
        ProceedingJoinPoint pj = (ProceedingJoinPoint) joinPoint;
        detailAround(context, emailId, accountUuid, folderName, joinPoint, aspectOf, pj);
    }

    /**
     * Requires a default mail account, otherwise it throws MailAuthException. The message
     * reference combines the default account's uuid with the folder and id taken from the join
     * point. A folder equal to the account's drafts folder opens the draft editor; any other
     * folder opens the message view. TextUtils.equals treats two nulls as equal, so a null folder
     * name also opens a draft when the drafts folder name is null.
     */
    public static final void detailAround(Context context, String emailId, String accountuuid, String folderName, JoinPoint joinPoint, MailAspect aspectOf, ProceedingJoinPoint pj) {
        Account account = AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount();
        if (account == null) {
            throw new MailAuthException("mail has not login!");
        }

        String uuid = account.getUuid();
        Context argContext = (Context) pj.getArgs()[0];
        String argEmailId = (String) pj.getArgs()[1];
        String argFolderName = (String) pj.getArgs()[3];
        MessageReference messageReference = new MessageReference(uuid, argFolderName, argEmailId, null);
        if (TextUtils.equals(argFolderName, account.getDraftsFolderName()) ||
                TextUtils.equals(messageReference.getFolderName(), account.getDraftsFolderName())) {
            MessageNavigator.openDraft(argContext, messageReference);
        } else {
            MessageViewActivity.start(argContext, messageReference, 0);
        }
    }

    public static final void detailFallback(Context context, String emailId, String accountUuid, String folderName, JoinPoint joinPoint) {
    }

    /**
     * Computes the suffix in place through getMailClassNameAround.
     */
    @McAspect
    public static String getMailClassName() {
       JoinPoint joinPoint = Factory.makeJP(getMailClassNameJoinPoint, null, null);
       MailAspect aspectOf = MailAspect.aspectOf();
       ProceedingJoinPoint pj = (ProceedingJoinPoint) joinPoint;
       return getMailClassNameAround(joinPoint, aspectOf, pj);
   }

    /**
     * Multi-account configuration gives .AddMailActivity, otherwise .AccountValidateActivity; the
     * result becomes the last part of the intent action in resetMail and sendMail.
     */
    public static final String getMailClassNameAround(JoinPoint joinPoint, MailAspect aspectOf, ProceedingJoinPoint pj) {
        return MailSDK.getConfig().isSupportMultiAccount() ? MAIL_ACTIVITY_SUFFIX : ".AccountValidateActivity";
    }

    /**
     * Default suffix, the same value as the multi-account case.
     */
    public static final String getMailClassNameFallback(JoinPoint joinPoint) {
        return MAIL_ACTIVITY_SUFFIX;
    }

    /**
     * top is boxed for both the join point and the closure state. The result is whatever the
     * aspect's weaveToGetMailList returns, so callers must handle null.
     */
    @McAspect
    @Nullable
    public static JSONArray getMailList(int top) {
       JoinPoint joinPoint = Factory.makeJP(getMailListJoinPoint, null, null, Conversions.intObject(top));
       MailAspect aspectOf = MailAspect.aspectOf();
       MailUtil$AjcClosure13 mcAspect_ajcClosure13 = new MailUtil$AjcClosure13(new Object[]{Conversions.intObject(top), joinPoint});
       return aspectOf.weaveToGetMailList(mcAspect_ajcClosure13.linkClosureAndJoinPoint(65536));
   }

   /**
    * Returns null whatever top is, so a call that ends here yields no list.
    */
   public static final JSONArray getMailListFallback(int top, JoinPoint joinPoint) {
        return null;
    }

    @NotNull
    public static Integer getUnreadCount() {
        JoinPoint joinPoint = Factory.makeJP(getUnreadCountJoinPoint, null, null);
        MailAspect aspectOf = MailAspect.aspectOf();
        ProceedingJoinPoint pj = (ProceedingJoinPoint) joinPoint;
        return getUnreadCountAround(joinPoint, aspectOf, pj);
    }

    /**
     * Throws MailAuthException when no default account is set; otherwise it asks MailSDK for the
     * count using the application instance as the context.
     */
    public static final Integer getUnreadCountAround(JoinPoint joinPoint, MailAspect aspectOf, ProceedingJoinPoint pj) {
        if (AccountManager.getInstance(ConnectApplication.getInstance()).getDefaultAccount() == null) {
            throw new MailAuthException("mail has not login!");
        }
        return MailSDK.getUnreadCount(ConnectApplication.getInstance());
    }

    /**
     * Default count of 0.
     */
    public static final Integer getUnreadCountFallback(JoinPoint joinPoint) {
        return 0;
    }

    /**
     * The provider and the Integer consumer go into the closure state, and the aspect's
     * showMailUnreadCount receives the linked closure; running it calls the empty
     * showMailUnreadCountFallback.
     */
    @McAspect
    public static void showMailUnreadCount(@NonNull McLifecycleProvider provider, @NonNull Consumer<Integer> onNext) {
       JoinPoint joinPoint = Factory.makeJP(showMailUnreadCountJoinPoint, null, null, provider, onNext);
       MailAspect aspectOf = MailAspect.aspectOf();
       MailUtil$AjcClosure9 mcAspect_ajcClosure9 = new MailUtil$AjcClosure9(new Object[]{provider, onNext, joinPoint});
       aspectOf.showMailUnreadCount(mcAspect_ajcClosure9.linkClosureAndJoinPoint(65536));
   }

   public static final void showMailUnreadCountFallback(McLifecycleProvider provider, Consumer consumer, JoinPoint joinPoint) {
    }

    /**
     * Shows a short toast with fixed text; resetMail and both sendMail methods call it when
     * starting the mail screen fails.
     */
    public static void showSdkMissingToast(Context context) {
        ToastUtils.showShort(context, "Can out find mail sdk");
    }

    /**
     * Stores the listener and the join point in the closure state and hands the closure to the
     * aspect's syncMail; running the closure calls syncFallback, which does nothing.
     */
    @McAspect
    public static void sync(@NotNull  MailSyncListener messagingListener) {
       JoinPoint joinPoint = Factory.makeJP(syncJoinPoint, null, null, messagingListener);
       MailAspect aspectOf = MailAspect.aspectOf();
       MailUtil$AjcClosure11 mcAspect_ajcClosure11 = new MailUtil$AjcClosure11(new Object[]{messagingListener, joinPoint});
       aspectOf.syncMail(mcAspect_ajcClosure11.linkClosureAndJoinPoint(65536));
   }

    public static final void syncFallback(MailSyncListener messagingListener, JoinPoint joinPoint) {
    }

   /**
    * Callback pair carried in sync's join point and closure state, with one method for success and
    * one for failure.
    */
   public interface MailSyncListener {
      void onSuccess();

      void onFail();
   }
}
