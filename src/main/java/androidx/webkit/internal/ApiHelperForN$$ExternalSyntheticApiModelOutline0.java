/*
 * Static helpers that each build a new platform builder, for Ad Services measurement deletion, web
 * source and trigger registration, topics requests and WebView tracing config, plus one that
 * forwards styleable attribute data to a RecyclerView. No fields are kept, so calls need no order
 * and share no state.
 */
package androidx.webkit.internal;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.TracingConfig;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ApiHelperForN$$ExternalSyntheticApiModelOutline0 {
    public static DeletionRequest.Builder m() {
        return new DeletionRequest.Builder();
    }

    public static WebSourceParams.Builder m(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * Java picks among the m overloads by argument count and types, so m(), m(Uri) and m(List,
     * Uri) each map to a different builder.
     */
    public static WebSourceRegistrationRequest.Builder m(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    /**
     * This needs its own name because a second m(Uri) would clash with the WebSourceParams
     * factory, since Java cannot overload on return type alone.
     */
    public static WebTriggerParams.Builder m_2(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static WebTriggerRegistrationRequest.Builder m_3(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static GetTopicsRequest.Builder m_4() {
        return new GetTopicsRequest.Builder();
    }

    public static TracingConfig.Builder m_5() {
        return new TracingConfig.Builder();
    }

    public static void m_6() {
    }

    /**
     * All six arguments pass unchanged to the view, and this method keeps no reference to the
     * TypedArray, so the caller still handles its recycling.
     */
    public static void m(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        recyclerView.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }

    public static void m$1() {
    }

    public static void m$2() {
    }

    public static void m$3() {
    }
}
