/*
 * Static one-call wrappers over Android framework and javax.net.ssl APIs. Each method forwards its
 * arguments to one platform method or constructor, or reads one Insets field. Only
 * bindServiceWithExecutor and saveAttributeDataForStyleable add fixed arguments of their own. None
 * of them checks the API level; CustomSnackbar.updateDuration, for one, guards its call with
 * SDK_INT >= 29. The WindowInsets helpers work in order: create a builder with
 * newWindowInsetsBuilder or newWindowInsetsBuilderFrom, apply the set*Insets methods, then call
 * buildWindowInsets.
 */
package app.ui.snackbar;

import app.binding.BoundServiceConnection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ssl.SSLSockets;
import android.text.TextDirectionHeuristic;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ReportFragment;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public abstract class PlatformApiCompat {

    /**
     * Names go in descending order of preference; the parameters act only once applied to a socket
     * or engine.
     */
    public static void setApplicationProtocols(SSLParameters parameters, String[] protocols) {
        parameters.setApplicationProtocols(protocols);
    }

    public static void setSystemWindowInsets(
            WindowInsets.Builder builder,
            Insets insets
    ) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setAnimationMatrix(
            View view,
            Matrix matrix
    ) {
        view.setAnimationMatrix(matrix);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static boolean bindServiceWithExecutor(
            Context context,
            Intent intent,
            Executor executor,
            BoundServiceConnection connection
    ) {

        // The fixed flags value is passed through unchanged; connection callbacks run on the given
        // executor, and the result is bindService's own success flag.
        return context.bindService(intent, 4225,
                executor, connection);
    }

    public static void setMandatorySystemGestureInsets(
            WindowInsets.Builder builder,
            Insets insets
    ) {


        builder.setMandatorySystemGestureInsets(insets);

    }

    /**
     * The four getInset* methods each read one public edge field of android.graphics.Insets, in
     * pixels.
     */
    public static int getInsetBottom(
            Insets insets
    ) {
        return insets.bottom;
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(
            WindowInsets original
    ) {

        // The builder starts as a copy of original, so its setters change only what build returns;
        // original is left as it was.
        return new WindowInsets.Builder(original);

    }

    public static void setLeftTopRightBottom(
            View view,
            int left,
            int top,
            int right,
            int bottom
    ) {

            // Sets all four bounds in one call instead of through the separate setLeft, setTop,
            // setRight and setBottom.
            view.setLeftTopRightBottom(left, top, right, bottom);
    }

    public static void enableSessionTickets(SSLSocket socket) {

        // SSLSockets rejects sockets it does not support with IllegalArgumentException, so
        // isSupportedSocket can be checked before this call.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void setTransitionVisibility(
            View view,
            int visibility
    ) {
        // Changes visibility without the other effects that setVisibility triggers.
        view.setTransitionVisibility(visibility);
    }

    public static int getInsetLeft(
            Insets insets
    ) {
        return insets.left;
    }

    public static Drawable getTextCursorDrawable(EditText editText) {

            return editText.getTextCursorDrawable();

    }

    public static void registerActivityLifecycleCallbacks(
            Activity activity,
            ReportFragment.LifecycleCallbacks callbacks
    )    {
        // Callbacks registered on an Activity receive only that activity's lifecycle events.
        activity.registerActivityLifecycleCallbacks(callbacks);
    }


    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {


        builder.setTappableElementInsets(insets);

    }

    public static WindowInsets buildWindowInsets(WindowInsets.Builder builder) {

        return builder.build();

    }

        public static void saveAttributeDataForStyleable(CoordinatorLayout coordinatorLayout, final Context context, final int[] attrs, final AttributeSet attributeSet, final TypedArray t) {
                // Passes a fixed default style attribute and 0 as the default style resource, so
                // only the theme and attributeSet supply values beyond those.
                coordinatorLayout.saveAttributeDataForStyleable(context,attrs,attributeSet,t,2130968929,0);
        }

    public static boolean isSupportedSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    public static int getInsetTop(
            Insets insets
    ) {
        return insets.top;
    }

    public static int getRecommendedTimeoutMillis(
            AccessibilityManager manager,
            int originalTimeout,
            int strategy
    ) {
            // strategy is a bit set of content flags; the result, in milliseconds, may be longer
            // than originalTimeout if the user asked for more time.
            return manager.getRecommendedTimeoutMillis(originalTimeout, strategy);
    }

    /**
     * Both transformMatrix methods modify the passed matrix in place instead of returning a new
     * one.
     */
    public static void transformMatrixToGlobal(View view, Matrix localToGlobalMatrix) {

            view.transformMatrixToGlobal(localToGlobalMatrix);
    }

    public static String getApplicationProtocol(SSLSocket socket) {

            // The result reflects the handshake's negotiation, so it depends on when the call is
            // made.
            return socket.getApplicationProtocol();

    }

    public static void transformMatrixToLocal(
            View view,
            Matrix globalToLocalMatrix
    ) {
        view.transformMatrixToLocal(globalToLocalMatrix);
    }

    public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
    }

    public static TextDirectionHeuristic getTextDirectionHeuristic(TextView textView) {

            return textView.getTextDirectionHeuristic();

    }
    public static int getInsetRight(
            Insets insets
    ) {
        return insets.right;
    }

    public static void setSystemGestureInsets(
            WindowInsets.Builder builder,
            Insets insets
    ) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * Transition alpha is kept apart from the alpha that getAlpha and setAlpha use.
     */
    public static void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static boolean isHorizontallyScrollable(TextView textView) {


            return textView.isHorizontallyScrollable();

    }
}
