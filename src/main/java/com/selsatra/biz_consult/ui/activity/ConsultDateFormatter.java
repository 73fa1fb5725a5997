package com.selsatra.biz_consult.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.text.TextBuilders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;
import com.selsatra.widget_wheel_picker.pickerview.adapter.ArrayWheelAdapter;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Small shared helpers, despite the name not only for dates: the OkHttp/Retrofit/Gson assembly the
 * service factories use, error observables, view-model lookup, home-screen groups, and the text,
 * label and date helpers the screens call. Every method is static and keeps no state.
 */
public final class ConsultDateFormatter {

    private ConsultDateFormatter() {
    }

    // ------------------------------------------------------------------ HTTP assembly

    /**
     * Sets the connect, read and write timeouts of the client builder to the same value and
     * returns a fresh GsonBuilder for the service's converter.
     */
    public static GsonBuilder applyTimeout(OkHttpClient.Builder builder, long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        builder.readTimeout(timeout, unit);
        builder.writeTimeout(timeout, unit);
        return new GsonBuilder();
    }

    /**
     * Registers the null-tolerant adapter for the given type (callers pass String.class, so a
     * JSON null reads as an empty string) and builds the Gson.
     */
    public static Gson createGson(GsonBuilder gsonBuilder, Class<String> type) {
        return gsonBuilder.registerTypeAdapter(type, new StringNullAdapter()).create();
    }

    /**
     * Adds the call adapter factory to the Retrofit builder's list (callers pass
     * builder.callAdapterFactories()), gives it the built OkHttp client and creates the service.
     */
    public static <T> T createService(List<CallAdapter.Factory> callAdapterFactories, CallAdapter.Factory callAdapterFactory,
                                      OkHttpClient.Builder clientBuilder, Retrofit.Builder retrofitBuilder, Class<T> service) {
        callAdapterFactories.add(callAdapterFactory);
        retrofitBuilder.client(clientBuilder.build());
        return retrofitBuilder.build().create(service);
    }

    /**
     * An observable that fails at once with HttpRespException(code, msg); code -1 marks a failure
     * made on the device rather than returned by the server.
     */
    public static <T> Observable<T> errorObservable(int code, String msg) {
        return Observable.error(new HttpRespException(code, msg));
    }

    // ------------------------------------------------------------------ view models, groups

    /**
     * The view model scoped to the fragment's host activity, so all step fragments of one screen
     * share the instance the activity created.
     */
    public static <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> modelClass) {
        return new ViewModelProvider(fragment.requireActivity()).get(modelClass);
    }

    /**
     * Creates a service group, adds it to the list and returns it, so the caller can keep it and
     * add items.
     */
    public static ServiceGroup createGroup(int groupId, int type, List<ServiceGroup> groups) {
        ServiceGroup group = new ServiceGroup(groupId, type);
        groups.add(group);
        return group;
    }

    // ------------------------------------------------------------------ reading views

    /** The view's text as a String, untrimmed. */
    public static String getInputText(TextView view) {
        return view.getText().toString();
    }

    /** The view's text with leading and trailing white space removed. */
    public static String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    // ------------------------------------------------------------------ dates

    /**
     * Moves the calendar to the current time and returns the requested field, e.g.
     * Calendar.YEAR. The calendar stays at the current time afterwards.
     */
    public static int resetToNowAndGet(Calendar calendar, int field) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(field);
    }

    /**
     * Formats the time with the format, appends it and the suffix to the builder and returns the
     * builder's text, e.g. "2024-05-01 00:00:00".
     */
    public static String formatWithSuffix(long timeMillis, DateFormat format, StringBuilder sb, String suffix) {
        return TextBuilders.appendTwoStringsToString(sb, format.format(new Date(timeMillis)), suffix);
    }

    /** Age and its unit, e.g. 35 and "岁" give "35岁". */
    public static String formatAge(ConsultDetailsResp.ConsultDetailBean detail, StringBuilder sb) {
        return TextBuilders.formatAge(detail, sb);
    }

    // ------------------------------------------------------------------ wheels

    /** Gives the wheel the numbers from min to max; item i holds min + i. */
    public static void setNumericAdapter(int min, int max, WheelView wheelView) {
        List<Integer> items = new ArrayList<>();
        for (int value = min; value <= max; value++) {
            items.add(value);
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
    }

    /** As setNumericAdapter, then selects the item holding value. */
    public static void setNumericAdapterAndSelect(int min, int max, WheelView wheelView, int value) {
        setNumericAdapter(min, max, wheelView);
        wheelView.setCurrentItem(value - min);
    }

    // ------------------------------------------------------------------ labels and styles

    public static void setTextAndColor(TextView view, String text, String color) {
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
    }

    public static void setRiskLabel(String color, TextView view, String text) {
        view.setTextColor(Color.parseColor(color));
        view.setText(text);
    }

    /**
     * Sets the view's visibility and returns a new builder holding the label, for the caller to
     * append the value to. The view whose visibility changes need not be the one the text goes to.
     */
    public static StringBuilder labelWithVisibility(View view, int visibility, String label) {
        view.setVisibility(visibility);
        return new StringBuilder(label);
    }

    /**
     * Colours the state text and the reason text, sets the visibility of the divider and of the
     * reason view, and returns an empty builder for the reason text.
     */
    public static StringBuilder styleStateAndReason(String stateColor, TextView stateView, String reasonColor, TextView reasonView,
                                                    View line, int lineVisibility, int reasonVisibility) {
        stateView.setTextColor(Color.parseColor(stateColor));
        reasonView.setTextColor(Color.parseColor(reasonColor));
        line.setVisibility(lineVisibility);
        reasonView.setVisibility(reasonVisibility);
        return new StringBuilder();
    }

    /**
     * Shows the patient class text ("门", "住", ...) and tells whether the referral's illness level
     * code equals the given code, ignoring case.
     */
    public static boolean checkPatientClass(TextView view, String classText, ReferralDetailResp detail, String levelCode) {
        view.setText(classText);
        return levelCode.equalsIgnoreCase(detail.getIiiness_level_code());
    }

    /** Appends the text to the prefix builder and shows the result in the view. */
    public static void appendAndSetText(CharSequence text, StringBuilder prefix, TextView view) {
        prefix.append(text);
        view.setText(prefix.toString());
    }

    // ------------------------------------------------------------------ avatar addresses

    /** Appends the expert's user id to the avatar address prefix and returns the address. */
    public static String buildAvatarUrl(ConsultExpertResp expert, StringBuilder prefix) {
        prefix.append(expert.getUser_id());
        return prefix.toString();
    }
}
