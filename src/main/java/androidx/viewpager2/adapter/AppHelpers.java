/*
 * Static helpers for app code. Some attach a token-bound transformer from the response model to an
 * RxJava Observable through compose. Some build a string and pass it to one of several logging
 * classes. Some copy response fields onto Android text views. One swaps an object field through
 * Unsafe. No method keeps state, and no call order is needed. StringBuilder parameters belong to
 * the caller and are changed in place, so any text already in them becomes part of what is logged
 * or shown.
 */
package androidx.viewpager2.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiguang.log.JCoreLogger;
import cn.jiguang.trace.TraceLogger;
import cn.jpush.android.helper.Logger;

import com.baidu.platform.comjni.map.basemap.NABaseMap;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.huawei.appgallery.serviceverifykit.internal.log.ServiceVerifyLogger;
import com.huawei.hms.support.log.HMSLog;
import com.tencent.smtt.utils.TbsLog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.Observable;

import java.util.List;

import sun.misc.Unsafe;

public final class AppHelpers {
    /**
     * Joins the message with t.toString(), which gives the throwable's class name and message but
     * no stack trace; a null t appends the text null.
     */
    public static void logWarn(String message, Throwable t, String tag) {
        Logger.w(tag, message + t);
    }

    /**
     * Appends the throwable's message to the caller's builder, so the logged line is whatever the
     * builder already held plus that message; a null message appends the text null, and the
     * builder keeps the added text after the call.
     */
    public static void logErrorMessage(Throwable t, StringBuilder sb, String tag) {
        sb.append(t.getMessage());
        JCoreLogger.error(tag, sb.toString());
    }

    /**
     * Builds a new ApiDataErrorTrans from the token for each call and lets compose apply it,
     * turning a stream of ApiDataResult<T> into a stream of T.
     */
    public static <T> Observable<T> applyDataErrorTrans(String token, Observable<? extends ApiDataResult<T>> source) {
        return source.compose(new ApiDataErrorTrans<>(token));
    }

    /**
     * Same builder handling as logErrorMessage, but the line goes to Logger.ww.
     */
    public static void logWarnMessage(Throwable t, StringBuilder sb, String tag) {
        sb.append(t.getMessage());
        Logger.ww(tag, sb.toString());
    }

    /**
     * Writes the order's detail age into ageView first, then returns what
     * StayInsuUtils.parseTagColor gives for the order's patient class; applying that int is left
     * to the caller.
     */
    public static int bindPatientClass(ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean order, TextView ageView) {
        ageView.setText(order.getDetail_age());
        return StayInsuUtils.parseTagColor(order.getPatient_class());
    }

    /**
     * Reads prefKey from AppPrefs with defaultValue as the fallback argument and adds the result
     * under headerName to the caller's builder before building; the builder keeps the header, so
     * reusing it carries the header into later builds.
     */
    public static LazyHeaders buildHeaderWithPref(String prefKey, String defaultValue, LazyHeaders.Builder builder, String headerName) {
        builder.addHeader(headerName, AppPrefs.getString(prefKey, defaultValue));
        return builder.build();
    }

    public static <T> Observable<T> applyUiTransform(Observable<T> source) {
        return source.compose(new UITransformer<>());
    }

    /**
     * The result items are Boolean whatever the ApiResult subtype, because ApiErrorTrans is typed
     * that way.
     */
    public static Observable<Boolean> applyErrorTrans(String token, Observable<? extends ApiResult> source) {
        return source.compose(new ApiErrorTrans(token));
    }

    /**
     * Creates a new Gson on every call; a null json string yields null rather than an object.
     */
    public static <T> T fromJsonString(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * No separator is added, so concatWithInt("page", 3) returns "page3".
     */
    public static String concatWithInt(String value, int number) {
        return new StringBuilder(value).append(number).toString();
    }

    public static String concatWithLong(String value, long number) {
        return value + number;
    }

    /**
     * The object is turned into text with String.valueOf, so null gives "null".
     */
    public static String concatWithObject(String value, Object object) {
        return value + object;
    }

    public static String concatFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /**
     * Setting the selection at the text length puts the caret after the last character; for empty
     * text this is position 0.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Releases one hold on the map's read lock, so it has to be paired with an earlier lock of
     * that same map's read lock.
     */
    public static void unlockReadLock(NABaseMap map) {
        NABaseMap.getReadWriteLock(map).readLock().unlock();
    }

    /**
     * Reads the app key from the meeting setting and stores it in the intent under key, replacing
     * any extra already stored under that key.
     */
    public static void putAppKeyExtra(MeetingResp meetingResp, Intent intent, String key) {
        intent.putExtra(key, meetingResp.getMeetingSetting().getAppKey());
    }

    /**
     * Uses String.substring, so start is inclusive and end is exclusive: for "ABCDE" with 1 and 3
     * the view shows "BC". A start above end, or an end past the length, throws
     * StringIndexOutOfBoundsException.
     */
    public static void setPatientClassSubstring(ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean order, int start,
                                                int end, TextView textView) {
        textView.setText(order.getPatient_class().substring(start, end));
    }

    /**
     * The view gets the whole builder, so a builder holding "Total " with a count of 4 and suffix
     * " exams" shows "Total 4 exams".
     */
    public static void appendHistoryExamCount(ImageCloudDiagnosisExamInfoResp resp, StringBuilder sb, String suffix,
                                              TextView textView) {
        sb.append(resp.getHistoryExamCount());
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    public static void logInfoWithInt(String message, int number, String tag) {
        HMSLog.i(tag, message + number);
    }

    /**
     * For example, "Page ", 2 and " of 5" show "Page 2 of 5".
     */
    public static void setTextConcatInt(String prefix, int number, String suffix, TextView textView) {
        textView.setText(prefix + number + suffix);
    }

    public static void logErrorWithThrowable(String message, Throwable t, String tag) {
        JCoreLogger.error(tag, new StringBuilder(message).append(t).toString());
    }

    public static void logInfoWithBool(String message, boolean value, String tag) {
        TbsLog.i(tag, message + value);
    }

    /**
     * Shows the builder's full text, not only value, and leaves value appended in the caller's
     * builder.
     */
    public static void setTextFromBuilder(StringBuilder sb, String value, TextView textView) {
        sb.append(value);
        textView.setText(sb.toString());
    }

    /**
     * Sends tag and the builder's full text to communicator.log, so any earlier text in the
     * builder goes with it.
     */
    public static void sendBuilderResult(StringBuilder sb, String value, ServiceVerifyLogger communicator, String tag) {
        sb.append(value);
        communicator.log(tag, sb.toString());
    }

    public static void appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static void logErrorTrace(Throwable t, StringBuilder sb, String tag) {
        sb.append(t.getMessage());
        TraceLogger.trace(tag, sb.toString());
    }

    /**
     * Compares case-sensitively against the view's current text; value must not be null, because
     * equals is called on it.
     */
    public static boolean textEqualsString(TextView textView, String value) {
        return value.equals(textView.getText().toString());
    }

    /**
     * Trims first, then replaces every literal occurrence of target, not a regex. For example, "
     * --  " with "-" and "" trims to "--", becomes empty and returns true. A null value throws.
     */
    public static boolean isEmptyAfterReplace(String value, String target, String replacement) {
        return TextUtils.isEmpty(value.trim().replace(target, replacement));
    }

    /**
     * Returns true as soon as one swap succeeds. The field is compared by reference, so an equal
     * but distinct object counts as a change and ends the loop with false.
     */
    public static boolean compareAndSetField(Unsafe unsafe, Object host, long offset, Object expected, Object newValue) {
        // Retry only while the field still holds the expected value
        do {
            if (unsafe.compareAndSwapObject(host, offset, expected, newValue)) {
                return true;
            }
        } while (unsafe.getObject(host, offset) == expected);

        return false;
    }

    /**
     * Composes with an ApiPageListErrorTrans built from the token, giving a stream of List<T> from
     * the page-list results.
     */
    public static <T> Observable<List<T>> applyPageListErrorTrans(String token, Observable<? extends ApiPageListResult<T>> source) {
        return source.compose(new ApiPageListErrorTrans<>(token));
    }
}
