/*
 * Combines static view helpers with an object that fills several framework callback roles.
 * updateIndicatorBounds moves a tab indicator between the bounds that getTabIndicatorBounds
 * computes for two titles. deleteSurroundingText removes text around a collapsed caret only when
 * the range meets an EmojiSpan, and widens the range to whole spans. ViewModel requests pass from
 * f to i to b and end in ViewModelCreator.create. kind is read only by createComponent, where 11
 * starts a background cleaner thread and any other value wraps the MlKitContext found in the quirk
 * set.
 */
package ui.util;

import anim.Interpolation;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.T_2;

import kotlin.jvm.JvmClassMappingKt;
import app.ecm.ViewModelCreator;

import bounds.BoundsSource;

import cleanup.CleanerReference;
import cleanup.MlKitContext;
import cleanup.ReferenceCleaner;

import com.google.android.material.tabs.TabLayout;

import components.ComponentProvider;
import components.DeviceQuirkSet;

import concurrent.CompletedFutures;
import concurrent.FutureListener;

import config.Config;
import config.ConfigChange;
import config.Configurable;

import future.ResultFuture;

import input.EditConnection;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import kotlin.reflect.KClass;

import mlkit.ContextComponent;

import modules.VersionPolicy;
import modules.VersionSelection;
import modules.VersionSource;

import support.CleanupTask;
import androidx.emoji2.text.EmojiSpan;

import tabs.TabItemView;

import tasks.FailureListener;

import androidx.lifecycle.viewmodel.CreationExtras;

import widget.ShopInfo;

public class UiHelper implements Configurable, VersionPolicy, BoundsSource, T_2, ComponentProvider, FailureListener {

    public final int kind;

    public UiHelper(int kind) {
        this.kind = kind;
    }

    public static UiHelper instance;

    /**
     * Only the left and right edges move: each comes from Interpolation.lerp between the two
     * titles' edges at fraction. Top and bottom are copied from the drawable's current bounds. A
     * null title counts as an empty RectF, with all edges at 0.
     */
    public void updateIndicatorBounds(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable tabSelectedIndicator) {
        RectF startBounds = getTabIndicatorBounds(tabLayout, startTitle);
        RectF endBounds = getTabIndicatorBounds(tabLayout, endTitle);
        tabSelectedIndicator.setBounds(Interpolation.lerp((int) startBounds.left, fraction, (int) endBounds.left),
                tabSelectedIndicator.getBounds().top,
                Interpolation.lerp((int) startBounds.right, fraction, (int) endBounds.right),
                tabSelectedIndicator.getBounds().bottom);
    }

    public static RectF getTabIndicatorBounds(TabLayout tabLayout, View currentTitle) {
        if (currentTitle == null) {
            return new RectF();
        }
        // Full-width indicators, and titles that are not a TabItemView, use the view's whole
        // frame.
        if (tabLayout.isTabIndicatorFullWidth() || !(currentTitle instanceof TabItemView)) {
            return new RectF(currentTitle.getLeft(), currentTitle.getTop(), currentTitle.getRight(), currentTitle.getBottom());
        } else {
            int contentWidth = ((TabItemView)currentTitle).getContentWidth();
            int contentHeight = ((TabItemView)currentTitle).getContentHeight();
            // Keeps the indicator at least 24 dp wide, converted to pixels, even for short tab
            // text.
            int minWidth = (int) ShopInfo.dpToPx(currentTitle.getContext(), 24);
            if (contentWidth < minWidth) {
                contentWidth = minWidth;
            }

            // Example: left 100, right 300, top 0, bottom 60, content 40 by 21 and a 48 px minimum
            // give center 200, width 48 and height 20 (21 / 2 truncates to 10). The box is
            // therefore 176, 20, 224, 40.
            int right = (currentTitle.getLeft() + currentTitle.getRight()) / 2;
            int left = (currentTitle.getLeft() + currentTitle.getRight()) / 2;
            int top = (currentTitle.getTop() + currentTitle.getBottom()) / 2 - contentHeight / 2;
            int bottom = (currentTitle.getTop() + currentTitle.getBottom()) / 2 + contentHeight / 2;
            return new RectF(left - (contentWidth / 2), top, right + (contentWidth / 2), bottom);
        }
    }

    /**
     * Returns a new path holding one straight segment from the start point to the end point, left
     * open.
     */
    public static Path createLine(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Returns false and edits nothing for a null editable, negative lengths, a missing or
     * non-collapsed selection, a broken surrogate pair in code point mode, or a range that touches
     * no EmojiSpan. It deletes only when such a span is found.
     */
    public static boolean deleteSurroundingText(EditConnection connection, Editable editable, int beforeLength,
                                                int afterLength, boolean inCodePoints) {
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }

        int start;
        int end;
        // Counts in code points, so a surrogate pair is one step and covers two chars.
        if (inCodePoints) {
            // Step back over the requested code points; -1 marks a broken surrogate pair
            int remaining = Math.max(beforeLength, 0);
            int length = editable.length();
            start = selectionStart;
            if (start < 0 || length < start || remaining < 0) {
                start = -1;
            } else {
                boolean expectHigh = false;
                // Example: the text is a, then a pair at indices 1 and 2, with the caret at 3 and
                // beforeLength 1. Index 2 is a low surrogate, so expectHigh is set. Index 1 is
                // high, so remaining reaches 0 and start ends at 1, which covers the whole pair.
                while (remaining != 0) {
                    start--;
                    if (start < 0) {
                        // Running past the front gives 0 when fewer code points exist than were
                        // asked for, but gives -1 if a low surrogate is still waiting for its high
                        // half.
                        start = expectHigh ? -1 : 0;
                        break;
                    }
                    char c = editable.charAt(start);
                    if (expectHigh) {
                        if (!Character.isHighSurrogate(c)) {
                            start = -1;
                            break;
                        }
                        remaining--;
                        expectHigh = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        start = -1;
                        break;
                    } else {
                        expectHigh = true;
                    }
                }
            }

            // Step forward over the requested code points; -1 marks a broken surrogate pair
            remaining = Math.max(afterLength, 0);
            length = editable.length();
            end = selectionEnd;
            if (end < 0 || length < end || remaining < 0) {
                end = -1;
            } else {
                boolean expectLow = false;
                while (remaining != 0) {
                    if (end >= length) {
                        // At the end of the text, a high surrogate still waiting for its low half
                        // gives -1; otherwise end stops at the length.
                        end = expectLow ? -1 : length;
                        break;
                    }
                    char c = editable.charAt(end);
                    if (expectLow) {
                        if (!Character.isLowSurrogate(c)) {
                            end = -1;
                            break;
                        }
                        remaining--;
                        end++;
                        expectLow = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        end++;
                    } else if (Character.isLowSurrogate(c)) {
                        end = -1;
                        break;
                    } else {
                        end++;
                        expectLow = true;
                    }
                }
            }

            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            // In char mode the range is only clamped to the text: a caret at 3 with beforeLength 5
            // gives start 0.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }

        // getSpans returns spans that overlap the range, so a span that lies only partly inside
        // still counts.
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            // Widen the range so that no span is cut in half
            for (EmojiSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // Example: a range of 4 to 5 inside a span of 2 to 6 widens to 2 to 6, so the
                // emoji is removed whole.
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            start = Math.max(start, 0);
            end = Math.min(end, editable.length());
            // The delete is wrapped in a batch edit on the connection, and this is the only path
            // that returns true.
            connection.beginBatchEdit();
            editable.delete(start, end);
            connection.endBatchEdit();
            return true;
        }
        return false;
    }

    @Override
    public void setCallback(Config callback) {

    }

    @Override
    public ViewModel b(Class cls) {
        return ViewModelCreator.create(cls);
    }

    @Override
    public Config getConfig() {
        return null;
    }

    @Override
    public Rect getBounds() {
        return new Rect();
    }

    @Override
    public void setConfig(ConfigChange config) {

    }

    @Override
    public ViewModel f(KClass kClass, CreationExtras creationExtras) {
        // Converts the Kotlin class to its Java class and passes it to i; the creation extras
        // reach i, but b never receives them.
        return i(JvmClassMappingKt.getJavaClass(kClass), creationExtras);
    }

    @Override
    public void setNavigationMode(int mode) {

    }

    @Override
    public VersionSelection queryModuleVersion(Context context, String name, VersionSource moduleManager) {
        VersionSelection response = new VersionSelection();

        response.localVersion = moduleManager.getLocalVersion(context, name);
        // A nonzero local version wins: selection becomes -1 and the remote source is not asked.
        // Only a local version of 0 leads to the remote query, with true as the last argument, and
        // a nonzero answer sets selection to 1. If both are 0, selection keeps whatever value
        // VersionSelection gives it.
        if (0 != response.localVersion) {
            response.selection = -1;
        } else {
            response.remoteVersion = moduleManager.getRemoteVersion(context, name, true);
            if (0 != response.remoteVersion) {
                response.selection = 1;
            }
        }

        return response;
    }

    @Override
    public ResultFuture requestModules(ArrayList moduleName, int major, int minor) {
        // Ignores the module names and version numbers and returns a future from
        // CompletedFutures.immediateFuture holding an empty list.
        return CompletedFutures.immediateFuture(Collections.emptyList());
    }

    @Override
    public void onModuleInstallFailed(Exception e) {
        // Logs under the tag OptionalModuleUtils with the exception attached; nothing is retried.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e);
    }

    @Override
    public void onModuleInstallStarted() {

    }

    @Override
    public Object createEmptyList() {
        // Returns a fresh list on each call, so no two callers share one.
        return new ArrayList();
    }

    @Override
    public ViewModel i(Class cls, CreationExtras creationExtras) {
        return b(cls);
    }

    @Override
    public Object createComponent(DeviceQuirkSet quirkSet) {
        switch (kind)
        {
            case 11:
                // A CleanerReference that wraps a CleanupTask and is tied to the cleaner's queue
                // is added to the cleaner's reference set before the watcher thread starts.
                ReferenceCleaner cleaner = new ReferenceCleaner();
                CleanupTask monitoredInstance = new CleanupTask(1);
                ReferenceQueue queue = cleaner.queue;
                Set set = cleaner.references;
                set.add(new CleanerReference(cleaner, queue, set, monitoredInstance));

                Thread newThread = new Thread(new FutureListener(queue, 16, set), "MlKitCleaner");
                // As a daemon, the thread does not keep the JVM alive at exit. It runs
                // FutureListener over the same queue and set that the cleaner holds.
                newThread.setDaemon(true);
                newThread.start();
                return cleaner;
            default:
                // Any kind other than 11 looks up the MlKitContext in the quirk set; a value of
                // another type there throws ClassCastException.
                return new ContextComponent((MlKitContext) quirkSet.get(MlKitContext.class));

        }
    }
}
