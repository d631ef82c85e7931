/*
 * Turns a decoded barcode, or text typed in by hand, into an action on the hosting scan activity.
 * onAnalyzeSuccess and onAnalyzeText parse the raw result and wrap it in a ResultHandler chosen by
 * parsed type. handleDecode then dispatches on the handler's type to one method per format, which
 * either opens another screen or web page or, when the activity was launched with the H5
 * from-type, hands the text back to the caller through setResult. The activity given to the
 * constructor, the from-type read once from its launching intent, and two start timestamps are the
 * state these methods share. onViewCreated wires the album, mode and manual-input controls and
 * starts the scan timer. Album picks return through onActivityResult and go to the fragment's
 * decodeFile.
 */
package com.drarezo.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.Result;
import com.drarezo.aop.ScanLoginAspect;
import com.drarezo.log.MLog;
import com.drarezo.matisse.Matisse;
import com.drarezo.matisse.MimeType;
import com.drarezo.mop.api.model.AbsActionMsg;
import com.drarezo.mop.api.model.CustomActionMsg;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.brcode.activity.ResultActivity;
import com.branoro.brcode.activity.ScanFragment;
import com.branoro.brcode.result.DefaultAnalyzeCallback;
import com.branoro.brcode.result.MideaAddressBookParsedResult;
import com.branoro.brcode.result.MideaParsedResult;
import com.branoro.brcode.result.ParsedResult;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.utils.PluginUtil;
import com.branoro.wrap.R;

import app.eventbus.analytics.EventTracker;
import app.core2.scan.result.AddressBookResultHandler;
import app.core2.scan.result.MideaResultHandler;
import app.core2.scan.result.ResultHandler;
import app.core2.scan.result.ResultParser;
import app.core2.scan.result.SigeResultHandler;
import app.core2.scan.util.UriUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class MideaScanCallback extends DefaultAnalyzeCallback {
    /**
     * Intent extra whose int value sets mFromType; handleFrom is the only reader.
     */
    public static final String EXTRA_FROM = "from";
    /**
     * Request code for a plain image pick; onActivityResult resolves the returned URI to a path
     * before decoding it.
     */
    public static final int REQUEST_IMAGE = 0x70;

    /**
     * Stays FROM_TYPE_APP unless the launching intent carries EXTRA_FROM. With FROM_TYPE_H5, most
     * handlers return the scanned text via setResult instead of opening a screen.
     */
    public int mFromType = FROM_TYPE_APP;
    /**
     * Set by casting the constructor's context, so a context that is not an Activity fails with
     * ClassCastException.
     */
    public Activity activity;
    /**
     * Set in onViewCreated and subtracted in onAnalyzeSuccess for camera scans; e.g. set at 10000
     * ms and decoded at 12500 ms gives a reported duration of 2500.
     */
    public long mStartScanTimestamp;
    /**
     * Set only after storage permission is granted for the album, and used for the duration of
     * album successes.
     */
    public long mStartAlbumScanTimestamp;

    /**
     * From-type values compared against mFromType with ==; they are plain static ints, not final.
     */
    public static int FROM_TYPE_APP = 0;
    public static int FROM_TYPE_H5 = 1;
    public static int FROM_TYPE_QR_CODE = 2;

    /**
     * Read with a default of true, so without this extra every non-forced finishActivity call
     * closes the activity.
     */
    public static final String EXTRA_FINISH_AFTER_SCAN = "finish_after_scan";
    /**
     * Keys for the result intent passed to setResult; the type is the barcode format name, or
     * empty when unknown.
     */
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    public static final String EXTRA_SCAN_TYPE = "SCAN_RESULT_TYPE";

    /**
     * handleFrom must run after activity is assigned because it reads activity.getIntent().
     */
    public MideaScanCallback(@NonNull Context context) {
        super(context);
        this.activity = (Activity) context;
        handleFrom(this.activity);
    }


    /**
     * finishAnyway skips the EXTRA_FINISH_AFTER_SCAN check; e.g. with the extra set to false,
     * finishActivity(false) leaves the activity open, while finishActivity(true) always closes it.
     */
    private void finishActivity(boolean finishAnyway) {
        if (finishAnyway || activity.getIntent().getBooleanExtra(EXTRA_FINISH_AFTER_SCAN, true)) {
            activity.finish();
        }
    }

    /**
     * A null handler is ignored. Any exception escaping a branch is caught here, logged and shown
     * as a format-error toast, so one bad code never crashes the scan screen.
     */
    private void handleDecode(ResultHandler handler, Result rawResult) {
        if (handler == null)
            return;

        try {
            switch (handler.getType()) {
                case MIDEA_ADDRESS_BOOK:
                    handleMideaAddressBookResult(handler, rawResult);
                    break;
                case MIDEA:
                    handleMideaResult(handler, rawResult);
                    break;
                case MXP:
                    handleMxpResult(handler, rawResult);
                    break;
                case MIDEA_JSON:
                    handleMideaJson(handler, rawResult);
                    break;
                case MIDEA_KIT_QRCODE:
                    handleMideaKitQrCode(handler, rawResult);
                    break;
                case URI:
                    handleUri(handler, rawResult);
                    break;
                // SIGE_URL has no break and falls through with SIGE_JSON to the default branch;
                // parsed types with no case here, such as MIDEA_WALLET and MIDEA_CLOUD, also end
                // in handleDefault.
                case SIGE_URL:

                case SIGE_JSON:
                default:
                    handleDefault(handler, rawResult);
                    break;
            }
        } catch (Exception e) {
            // Posted through runOnUiThread so the toast works whichever thread delivered the
            // result.
            activity.runOnUiThread(() -> ToastUtils.showShort(activity,
                    R.string.mc_err_format));
            MLog.e(e);
        }
    }

    /**
     * Does not run the default handling itself: it builds a join point from handleDefaultJoinPoint
     * and passes a closure holding this instance, both arguments and that join point to
     * ScanLoginAspect.handleScanResult.
     */
    private void handleDefault(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        // ScanLoginAspect takes login codes over and proceeds into handleDefault_aroundBody0 for the rest
        JoinPoint joinPoint = Factory.makeJP(handleDefaultJoinPoint, this, this, handler, rawResult);
        ScanLoginAspect.aspectOf().handleScanResult(new MideaScanCallback$AjcClosure1(new Object[]{this, handler, rawResult, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Built once when the class loads and shared by every handleDefault call; it describes the
     * handleDefault method to the aspect.
     */
    public static final JoinPoint.StaticPart handleDefaultJoinPoint = makeHandleDefaultJoinPoint();

    /**
     * The signature strings list handleDefault's parameter types and names, so the aspect can tell
     * which arguments the closure carries.
     */
    public static JoinPoint.StaticPart makeHandleDefaultJoinPoint() {
        Factory factory = new Factory("MideaScanCallback.java", MideaScanCallback.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleDefault", "com.drarezo.scan.MideaScanCallback",
                "app.core2.scan.result.ResultHandler:com.google.zxing.Result", "handler:rawResult", "", "void"), 132);
    }

    /**
     * Body reached from the aspect. In H5 mode the display contents go back with the barcode
     * format name, which is empty for text from onAnalyzeText since it builds a Result with a null
     * format. Otherwise ResultActivity opens with the contents under "result". Both paths then
     * apply the normal finish rule.
     */
    void handleDefault_aroundBody0(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        if (mFromType == FROM_TYPE_H5) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SCAN_RESULT, handler.getDisplayContents());
            intent.putExtra(EXTRA_SCAN_TYPE, rawResult.getBarcodeFormat() != null ? rawResult.getBarcodeFormat().toString() : "");
            activity.setResult(Activity.RESULT_OK, intent);
            finishActivity(false);
        } else {
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("result", handler.getDisplayContents());
            activity.startActivity(intent);
            finishActivity(false);
        }
    }

    /**
     * If the extra is present but not an int, getIntExtra yields the default, FROM_TYPE_APP.
     */
    private void handleFrom(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent.hasExtra(EXTRA_FROM)) {
            mFromType = intent.getIntExtra(EXTRA_FROM, FROM_TYPE_APP);
        }
    }

    /**
     * Splits the X-identify value on '#' and reads fields by position. For example "d#chat#u1#k9"
     * gives action "chat", uid "u1" and appKey "k9", while "d" alone leaves action null and saves
     * a plain contact.
     */
    private void handleMideaAddressBookResult(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        MideaAddressBookParsedResult mideaAddressBookParsedResult = (MideaAddressBookParsedResult) handler.getResult();
        if (mideaAddressBookParsedResult != null) {
            String xid = mideaAddressBookParsedResult.getXIdentify();
            String[] idArray = xid.split("#");
            String domaim = null, action = null, uid = null, appKey = null;
            if (idArray.length > 0) {
                domaim = idArray[0];
            }
            if (idArray.length > 1) {
                action = idArray[1];
            }
            if (idArray.length > 2) {
                uid = idArray[2];
            }
            if (idArray.length > 3) {
                appKey = idArray[3];
            }
            if (action == null) {
                handleDefaultVcard(handler);
                return;
            }

            switch (action) {
                case "chat":
                    try {
                        // Implicit intent whose action is the package name plus ".vcard". When
                        // nothing handles it, startActivity throws ActivityNotFoundException, and
                        // the code falls back to saving the contact.
                        Intent intent = new Intent(activity.getPackageName() + ".vcard");
                        intent.putExtra("uid", uid);
                        intent.putExtra("appkey", appKey);
                        activity.startActivity(intent);
                        finishActivity(false);
                    } catch (Exception e) {
                        handleDefaultVcard(handler);
                    }
                    break;
                case "groupchat":
                    try {
                        // For group chat, the third '#' field is sent as "sid" instead of "uid".
                        Intent intent = new Intent(activity.getPackageName() + ".group.join");
                        intent.putExtra("sid", uid);
                        activity.startActivity(intent);
                        finishActivity(false);
                    } catch (Exception e) {
                        handleDefaultVcard(handler);
                    }
                    break;
                default:
                    handleDefaultVcard(handler);
                    break;
            }
        }
    }

    /**
     * Only the first address and the first address type are passed on; each is null when its array
     * is null or empty. The remaining vCard fields go to handler.addContact unchanged.
     */
    private void handleDefaultVcard(ResultHandler handler) {
        MideaAddressBookParsedResult mideaAddressBookParsedResult = (MideaAddressBookParsedResult) handler.getResult();
        String[] rawAddresses = mideaAddressBookParsedResult.getAddresses();
        String address = null;
        if (rawAddresses != null && rawAddresses.length >= 1) {
            address = rawAddresses[0];
        }
        String[] formattedAddresses = mideaAddressBookParsedResult.getAddressTypes();
        String addressType = null;
        if (formattedAddresses != null && formattedAddresses.length >= 1) {
            addressType = formattedAddresses[0];
        }


        handler.addContact(mideaAddressBookParsedResult.getNames(),
                mideaAddressBookParsedResult.getNicknames(),
                mideaAddressBookParsedResult.getPronunciation(),
                mideaAddressBookParsedResult.getPhoneNumbers(),
                mideaAddressBookParsedResult.getPhoneTypes(),
                mideaAddressBookParsedResult.getEmails(),
                mideaAddressBookParsedResult.getEmailTypes(),
                mideaAddressBookParsedResult.getNote(),
                mideaAddressBookParsedResult.getInstantMessenger(),
                address,
                addressType,
                mideaAddressBookParsedResult.getOrg(),
                mideaAddressBookParsedResult.getTitle(),
                mideaAddressBookParsedResult.getURLs(),
                mideaAddressBookParsedResult.getBirthday(),
                mideaAddressBookParsedResult.getGeo()
        );
    }

    /**
     * Parses the raw text as JSON and acts on action and target. Parse errors are only logged
     * here, so handleDecode shows no toast for them. The finally block applies the finish rule on
     * every path, including unmatched actions that open nothing.
     */
    private void handleMideaJson(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        String result = rawResult.getText();
        try {
            PluginUtil pluginUtil = PluginUtil.getInstance(activity);
            JSONObject jsonObject = new JSONObject(result);
            String target = jsonObject.optString("target");
            String action = jsonObject.optString("action");
            JSONObject paramObject = jsonObject.optJSONObject("param");
            // Login code for the task target: opens ScanLoginActivity with the uuid and forces the
            // activity closed, whatever EXTRA_FINISH_AFTER_SCAN says.
            if (paramObject != null && TextUtils.equals(action, "scan_login")
                    && TextUtils.equals(target, "com.branoro.msd.taskScanLogin")) {
                String uuid = paramObject.optString("uuid");
                Intent intent = new Intent();
                intent.putExtra("uuid", uuid);
                intent.setClassName(activity, "com.branoro.activity.ScanLoginActivity");
                activity.startActivity(intent);
                finishActivity(true);
            } else if (paramObject != null && TextUtils.equals(action, "scan_login")) {
                String url = paramObject.optString("url");
                url = pluginUtil.getScanLoginUrl(url);
                WebHelper.intent(activity).from(From.WEB).url(url)
                        .shareFlag(false).start();
            } else if (TextUtils.equals(action, "open_h5") || TextUtils.equals(action, "scan_open_h5")) {
                if (mFromType == FROM_TYPE_H5) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SCAN_RESULT, result);
                    activity.setResult(Activity.RESULT_OK, intent);
                    finishActivity(false);
                } else {
                    pluginUtil.setScanExtras(result);
                    WebHelper.intent(activity).from(From.MAIN).identifier(target).skipInstallDialog(true)
                            .shareFlag(false).start();
                    finishActivity(false);
                }
            }
        } catch (Exception e) {
            MLog.e(e);
        } finally {
            finishActivity(false);
        }
    }

    /**
     * Acts only on text containing "ServiceNumber" with action "open_detail". "param" is itself a
     * JSON string and is parsed a second time. An empty action or service_id returns without
     * finishing, leaving the scanner open. JSONException is logged here; other exceptions reach
     * handleDecode.
     */
    private void handleMxpResult(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        String result = rawResult.getText();
        if (result.contains("ServiceNumber")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String action = jsonObject.optString("action");
                if (TextUtils.isEmpty(action))
                    return;
                String param;
                String serviceId;
                if (TextUtils.equals(action, "open_detail")) {
                    param = jsonObject.optString("param");
                    JSONObject paramObject = new JSONObject(param);
                    serviceId = paramObject.optString("service_id");
                    if (TextUtils.isEmpty(serviceId))
                        return;
                    Intent intent = new Intent();
                    intent.putExtra("sid", serviceId);
                    intent.putExtra("from_scan", true);
                    intent.setClassName(activity, "com.branoro.serviceno.ServiceDetailActivity");
                    activity.startActivity(intent);
                    finishActivity(false);
                }
            } catch (JSONException e) {
                MLog.e(e);
            }
        }
    }

    /**
     * Handles only option "ow"; any other option returns early and the activity stays open.
     */
    private void handleMideaResult(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        MideaParsedResult result = (MideaParsedResult) handler.getResult();
        if (result == null)
            return;
        String option = result.getOption();
        if (!option.equals("ow"))
            return;
        // In H5 mode the parsed result's text goes back with an empty type instead of a format
        // name.
        if (mFromType == FROM_TYPE_H5) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SCAN_RESULT, result.getText());
            intent.putExtra(EXTRA_SCAN_TYPE, "");
            activity.setResult(Activity.RESULT_OK, intent);
            finishActivity(false);
        } else {
            // w_id names the page to open. When it is empty nothing opens and the activity is not
            // finished. The whole value map goes to PluginUtil.createExtra first so the opened
            // page can use it.
            String wId = (String) result.getValue().get("w_id");
            String defTitle = "";
            if (!TextUtils.isEmpty(wId)) {
                PluginUtil pluginUtil = PluginUtil.getInstance(activity);
                if (pluginUtil != null) {
                    pluginUtil.createExtra(result.getValue());
                }
                WebHelper.intent(activity).from(From.MAIN).identifier(wId)
                        .title("")
                        .url("")
                        .defTitle(defTitle)
                        .shareFlag(false).start();

                finishActivity(false);
            }
        }

    }

    /**
     * In H5 mode this returns the display contents like handleDefault; otherwise the code is
     * handled as a URI.
     */
    private void handleMideaKitQrCode(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        if (mFromType == FROM_TYPE_H5) {
            CharSequence result = handler.getDisplayContents();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SCAN_RESULT, result);
            intent.putExtra(EXTRA_SCAN_TYPE, rawResult.getBarcodeFormat() != null ? rawResult.getBarcodeFormat().toString() : "");
            activity.setResult(Activity.RESULT_OK, intent);
            finishActivity(false);
        } else {
            handleUri(handler, rawResult);
        }
    }

    private void handleUri(@NonNull ResultHandler handler, @NonNull Result rawResult) {
        String text = rawResult.getText();
        if (!text.contains("http://") && !text.contains("https://") && !text.contains("ftp://")) {
            text = "http://" + text;
        }

        if (mFromType == FROM_TYPE_H5) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SCAN_RESULT, rawResult.getText());
            intent.putExtra(EXTRA_SCAN_TYPE, "");
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            WebHelper.intent(activity).url(text).from(From.WEB).start();

        }

        finishActivity(false);
    }

    private boolean isPresent(final String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onViewCreated(@NonNull final Fragment fragment, @NonNull View view) {
        // Controls are looked up from the root view, so they are found even when they sit outside
        // the fragment's own view.
        View rootView = view.getRootView();
        View btnAlbum = rootView.findViewById(R.id.btn_album);
        if (btnAlbum != null) {
            btnAlbum.setOnClickListener(clicked -> onClick(clicked, fragment));
        }
        CheckBox btnMode = rootView.findViewById(R.id.btn_mode);
        TextView modeLabel = rootView.findViewById(R.id.mode_label);
        if (btnMode != null) {
            boolean showBarcode = view.getContext().getResources().getBoolean(R.bool.show_barcode_button);
            ((View) btnMode.getParent()).setVisibility(showBarcode ? View.VISIBLE : View.GONE);
            modeLabel.setText(R.string.scan_barcode_mode_title);
            // Checking the box switches the ScanFragment to barcode mode and shows the normal-mode
            // title; unchecking restores the barcode-mode title shown at start. The fragment must
            // be a ScanFragment or the cast fails.
            btnMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
                ((ScanFragment) fragment).setScanMode(isChecked);
                if (isChecked) {
                    modeLabel.setText(R.string.scan_normal_mode_title);
                } else {
                    modeLabel.setText(R.string.scan_barcode_mode_title);
                }
            });
        }
        View btnInput = rootView.findViewById(R.id.btn_input);
        if (btnInput != null) {
            ((View) btnInput.getParent()).setVisibility((fragment.getArguments() == null ||
                    !fragment.getArguments().getBoolean("show_manual_input")) ?
                    View.GONE : View.VISIBLE);
            btnInput.setOnClickListener(v -> onClick(btnInput, fragment));
        }

        if (mFromType == FROM_TYPE_H5) {
            // In H5 mode the torch flag is written into the fragment arguments, so this path needs
            // those arguments to be non-null.
            fragment.getArguments().putBoolean("alwaysShowTorch", true);
        }
        // Starts the camera-scan timer that onAnalyzeSuccess measures against.
        mStartScanTimestamp = System.currentTimeMillis();
        report("enter_scan", 0);
    }

    /**
     * EventTracker receives every action. duration is 0 for entry and exit events and the elapsed
     * milliseconds for success events.
     */
    private void report(String action, long duration) {
        EventTracker.track(action, null);
        if (activity instanceof CaptureActivity) {//只上报普通扫描二维码 其他入口不做统计
            AbsActionMsg customActionMsg = new CustomActionMsg.CustomActionBuilder()
                    .setActionType(action)
                    .setIdentifier("com.drarezo.scan").setWidgetName("scan")
                    .setDuration(duration) //时长
                    .build();
            app.eventbus.report.api.ReportApi.getInstance().onCustomReport(customActionMsg.toString());
        }
    }

    /**
     * Passed to the Matisse picker's forResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_ALBUM = 113;

    /**
     * The manual-input dialog returns the typed text as-is, with an empty type, and always
     * finishes the activity. It skips parsing, handleDecode and the EXTRA_FINISH_AFTER_SCAN check.
     */
    @Override
    public void onClick(@NonNull View view, @Nullable Fragment fragment) {
        if (view.getId() == R.id.btn_input) {
            final FrameLayout frameLayout = new FrameLayout(view.getContext());
            // Padding is 15 dp converted to pixels for the current screen density.
            int padding = SizeUtils.dp2px(view.getContext(), 15);
            frameLayout.setPadding(padding, padding, padding, padding);
            TextInputLayout textInputLayout = new TextInputLayout(view.getContext());
            frameLayout.addView(textInputLayout);
            TextInputEditText input = new TextInputEditText(view.getContext());
            textInputLayout.addView(input);
            input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            input.setHint(R.string.scan_manual_input_hint);
            if (activity != null) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.scan_manual_input)
                        .setView(frameLayout)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> {
                                    Intent i = new Intent();
                                    i.putExtra(EXTRA_SCAN_RESULT,
                                            input.getText() != null ? input.getText().toString() : null);
                                    i.putExtra(EXTRA_SCAN_TYPE, "");
                                    activity.setResult(Activity.RESULT_OK, i);
                                    activity.finish();
                                })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();

            }
        } else if (view.getId() == R.id.btn_album) {
            //选择相册图片
            new RxPermissions(fragment.getActivity())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        // Permission granted: starts the album timer and reports entry before
                        // opening a single-image picker without GIFs, locked to portrait.
                        if (aBoolean) {
                            mStartAlbumScanTimestamp = System.currentTimeMillis();
                            report("enter_scan_album", 0);
                            Matisse.from(fragment)
                                    .choose(MimeType.ofImageWithoutGif(), false)
                                    .countable(true)
                                    .maxSelectable(1)

                                    .thumbnailScale(0.85f)
                                    .showSingleMediaType(true)
                                    .actionText(view.getContext().getString(android.R.string.ok))
                                    .countable(false)
                                    .originalEnable(false)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(REQUEST_CODE_ALBUM);

                        } else if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Reached only when permission is denied and no rationale may be
                            // shown, so the user is sent to a settings dialog; any other denial
                            // does nothing.
                            new PermissionSettingDialog().showDialog(fragment.getFragmentManager(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    });
        }
    }

    /**
     * A null bitmap is treated as a camera scan and a non-null one as an album scan, which selects
     * both the event name and the start timestamp.
     */
    @Override
    public void onAnalyzeSuccess(@Nullable Bitmap barcode, @NonNull Result rawResult) {
        boolean scan = barcode == null;
        String action = scan ? "scan_success" : "scan_album_success";
        long duration = System.currentTimeMillis() - (scan ? mStartScanTimestamp : mStartAlbumScanTimestamp);
        report(action, duration);
        ParsedResult parsedResult = MideaScanCallback.parseResult(rawResult);
        ResultHandler handler;
        // Maps the parsed type to a handler class. This mapping is repeated in onAnalyzeText, so a
        // change to one should be copied to the other.
        switch (parsedResult.getType()) {
            case MIDEA_ADDRESS_BOOK:
                handler = new AddressBookResultHandler(activity, parsedResult);
                break;
            case MIDEA_JSON:
            case MIDEA:
            case MIDEA_WALLET:
            case MIDEA_CLOUD:
            case MXP:
                handler = new MideaResultHandler(activity, parsedResult);
                break;
            case SIGE_URL:
            case SIGE_JSON:
                handler = new SigeResultHandler(activity, parsedResult);
                break;
            default:
                handler = new ResultHandler(activity, parsedResult);
                break;
        }

        handleDecode(handler, rawResult);
    }

    @Override
    public void onAnalyzeFailed(@Nullable Bitmap barcode) {
        // Posted to the UI thread for the same reason as the error toast in handleDecode.
        activity.runOnUiThread(() -> ToastUtils.showShort(activity,
                R.string.scan_fail));
    }

    @Override
    public boolean onActivityResult(@NonNull ScanFragment fragment, int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first, and this method still returns true for the two request codes it
        // consumes and false for all others.
        super.onActivityResult(fragment, requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (data != null) {
                    final Uri uri = data.getData();
                    // Resolving the URI to a file path runs on the io scheduler, and decodeFile is
                    // called on that same thread with the path; errors are logged.
                    Observable.fromCallable(() -> UriUtils.getPath(activity, uri))
                            .subscribeOn(Schedulers.io())
                            .subscribe(bitmap -> fragment.decodeFile(activity, bitmap), MLog::e);
                }
                return true;
            case REQUEST_CODE_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first picked path is decoded; an empty pick list emits nothing. A
                    // cancelled pick is still reported as handled.
                    Observable
                            .fromIterable(Matisse.obtainPathResult(data))
                            .firstElement()
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    (String item) -> fragment.decodeFile(activity, item),
                                    MLog::e
                            );
                }
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Reports the exit with zero duration, which pairs with the enter_scan event sent from
        // onViewCreated.
        report("exit_scan", 0);
    }

    public static ParsedResult parseResult(Result rawResult) {
        // Shared parser entry used by both onAnalyzeSuccess and onAnalyzeText.
        return ResultParser.parseResult(rawResult);
    }

    /**
     * Handles manually supplied text. The Result has no raw bytes, points or format, so handlers
     * that read the format return an empty type. No report is sent and no timer is read.
     */
    public void onAnalyzeText(final String text) {
        Result rawResult = new Result(text, null, null, null);
        ParsedResult parsedResult = parseResult(rawResult);
        ResultHandler handler;
        switch (parsedResult.getType()) {
            case MIDEA_ADDRESS_BOOK:
                handler = new AddressBookResultHandler(activity, parsedResult);
                break;
            case MIDEA_JSON:
            case MIDEA:
            case MIDEA_WALLET:
            case MIDEA_CLOUD:
            case MXP:
                handler = new MideaResultHandler(activity, parsedResult);
                break;
            case SIGE_URL:
            case SIGE_JSON:
                handler = new SigeResultHandler(activity, parsedResult);
                break;
            default:
                handler = new ResultHandler(activity, parsedResult);
                break;
        }

        handleDecode(handler, rawResult);
    }

}
