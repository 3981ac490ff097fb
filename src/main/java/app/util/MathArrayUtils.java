/*
 * Collects static helpers for size interpolation, fixed layout of a widget inside its container,
 * array filter and reduce over engine values, step positions and bit-flag tests. The class also
 * serves as a ValueProvider, a no-op ViewListener and a TimeSource backed by the system clocks.
 * filter and reduce drive a FunctionValue callback through the given Scope, walking the array's
 * indexes and passing holes over. The two instances and the Lottie attribute array are built in
 * the static initializer.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

import com.iseazy.esgapp.R;

import config.FlagRegistry;
import config.FlagState;
import config.ValueProvider;

import engine.Arguments;
import engine.ArrayValue;
import engine.FailureValue;
import engine.FlagStore;
import engine.FunctionValue;
import engine.NumberValue;
import engine.Scope;
import engine.Value;

import layout.Widget;
import layout.WidgetContainer;

import solver.EquationSystem;

import time.TimeSource;

import ui.ViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MathArrayUtils implements ValueProvider, ViewListener, TimeSource {
    public static final MathArrayUtils INSTANCE_ALT;
    public static final int[] LOTTIE_ATTRS;
    public static final MathArrayUtils INSTANCE;
    public static boolean[] flags = new boolean[3];

    /**
     * With shr set, size shrinks linearly with elapsed time and never drops below 1. For size 100,
     * total 1000 and elapsed 250 the result is 75, and once elapsed reaches total it stays at 1.
     * Otherwise percent is size / (fadeDistance - 1), and half of it is scaled by the ratio of the
     * two durations in seconds, each reduced by 1, before percent is subtracted. For fadeDistance
     * 3 and size 100, percent is 50, so total 2000 with elapsed 1000 gives -50, and elapsed 2000
     * gives -25.
     */
    public static int interpolateSize(boolean shr, int fadeDistance, int size, long totalMillis, long elapsedMillis) {
        int duration;
        if (shr) {
            duration = Math.max(1, Math.round(size - (float) elapsedMillis / totalMillis * size));
        } else {
            float percent = Math.abs((1.0f / (fadeDistance - 1.0f)) * size);
            duration = Math.round((percent - ((50f * percent)/100f)) * ((elapsedMillis / 1000f - 1.0f) / (totalMillis / 1000f - 1.0f)) - percent);
        }
        return duration;
    }

    /**
     * Pins each axis of the node to its container when the container's behaviour on that axis is
     * not code 2 and the node's behaviour is code 4. Both anchors of that axis get a solver
     * variable fixed by an equality, and the node's position and size are written directly. An
     * axis that does not match keeps its resolution at -1.
     */
    public static void resolveMatchConstraint(WidgetContainer constraintWidgetContainer,
                                                     EquationSystem dimensionBehaviour,
                                                     Widget resolutionNode) {
        resolutionNode.horizontalResolution = -1;
        resolutionNode.verticalResolution = -1;

        if (constraintWidgetContainer.dimensionBehaviours[0] != 2 &&
                resolutionNode.dimensionBehaviours[0] == 4) {
            int resolvedStart = resolutionNode.leftAnchor.margin;
            // The far edge sits at the container size minus the far margin. With a width of 400
            // and margins of 16 and 24, x becomes 16 and width becomes 360.
            int resolvedEnd = constraintWidgetContainer.getWidth() - resolutionNode.rightAnchor.margin;
            resolutionNode.leftAnchor.variable = dimensionBehaviour.createVariable(resolutionNode.leftAnchor);
            resolutionNode.rightAnchor.variable = dimensionBehaviour.createVariable(resolutionNode.rightAnchor);
            dimensionBehaviour.addEquality(resolutionNode.leftAnchor.variable, resolvedStart);
            dimensionBehaviour.addEquality(resolutionNode.rightAnchor.variable, resolvedEnd);
            resolutionNode.horizontalResolution = 2;
            resolutionNode.x = resolvedStart;
            resolutionNode.width = resolvedEnd - resolvedStart;
            // The minimum wins when the margins leave less room. For example, a 40-wide container
            // with margins of 16 and 24 gives 0, which is then raised to minWidth.
            if (resolutionNode.width < resolutionNode.minWidth) {
                resolutionNode.width = resolutionNode.minWidth;
            }
        }
        if (constraintWidgetContainer.dimensionBehaviours[1] != 2 &&
                resolutionNode.dimensionBehaviours[1] == 4) {
            int resolvedStart = resolutionNode.topAnchor.margin;
            int resolvedEnd = constraintWidgetContainer.getHeight() - resolutionNode.bottomAnchor.margin;
            resolutionNode.topAnchor.variable = dimensionBehaviour.createVariable(resolutionNode.topAnchor);
            resolutionNode.bottomAnchor.variable = dimensionBehaviour.createVariable(resolutionNode.bottomAnchor);
            dimensionBehaviour.addEquality(resolutionNode.topAnchor.variable, resolvedStart);
            dimensionBehaviour.addEquality(resolutionNode.bottomAnchor.variable, resolvedEnd);
            // The baseline gets its own variable, offset from the top by baselineDistance, only
            // when that distance is positive or visibility is 8.
            if (resolutionNode.baselineDistance > 0 || resolutionNode.visibility == 8) {
                resolutionNode.baselineAnchor.variable = dimensionBehaviour.createVariable(resolutionNode.baselineAnchor);
                dimensionBehaviour.addEquality(resolutionNode.baselineAnchor.variable, resolvedStart + resolutionNode.baselineDistance);
            }
            resolutionNode.verticalResolution = 2;
            resolutionNode.y = resolvedStart;
            resolutionNode.height = resolvedEnd - resolvedStart;
            if (resolutionNode.height < resolutionNode.minHeight) {
                resolutionNode.height = resolutionNode.minHeight;
            }
        }
    }

    @Override
    public void onViewEvent(View view) {

    }

    @Override
    public void onReset() {

    }

    static {
        INSTANCE = new MathArrayUtils();
        LOTTIE_ATTRS = new int[] { R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition, R.attr.lottie_colorFilter, R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName, R.attr.lottie_ignoreDisabledSystemAnimations, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop, R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount, R.attr.lottie_repeatMode, R.attr.lottie_scale, R.attr.lottie_speed, R.attr.lottie_url };
        INSTANCE_ALT = new MathArrayUtils();

    }

    /**
     * Calls callback with (element, index, array) for each index the array really holds. Iteration
     * stops at the first result whose boolean equals b. When b2 is given, results whose boolean
     * differs from b2 are skipped. The callback's result, not the original element, is stored at
     * the same index, so the output keeps the source indexes and can have gaps. With b2 TRUE and a
     * callback of x > 1 over [1, 2, 3], indexes 1 and 2 each hold true.
     */
    public static ArrayValue filter(final ArrayValue array, final Scope scope, final FunctionValue callback, final Boolean b, final Boolean b2) {
        final ArrayValue result = new ArrayValue();
        final Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            final int intValue = (Integer) iterator.next();
            if (array.hasElement(intValue)) {
                final Value value = callback.call(scope, Arrays.asList(array.get(intValue), new NumberValue((double)intValue), array));
                if (value.asBoolean().equals(b)) {
                    break;
                }
                if (b2 != null && !value.asBoolean().equals(b2)) {
                    continue;
                }
                result.set(intValue, value);
            }
        }
        return result;
    }

    @Override
    public Object get() {
        // reading the field initializes its class
        FlagState state = FlagRegistry.STATE;
        // The cast narrows limit() to an int, which is boxed as an Integer for the Object return.
        return (int)FlagStore.provider.get().limit();
    }


    /**
     * Folds the array with a callback that takes (accumulator, element, index, array). b set walks
     * left to right, and b clear walks right to left. It takes one or two arguments: the callback
     * expression and an optional initial value, both evaluated in scope.
     */
    public static Value reduce(final ArrayValue array, final Scope scope, final List list, final boolean b) {
        Arguments.requireAtLeast("reduce", 1, list);
        Arguments.requireAtMost("reduce", 2, list);
        final ArrayList arguments = (ArrayList) list;
        final Value callback = scope.evaluate((Value) arguments.get(0));
        if (!(callback instanceof FunctionValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        Value initial;
        if (arguments.size() == 2) {
            initial = scope.evaluate((Value) arguments.get(1));
            if (initial instanceof FailureValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        }
        else {
            // Without an initial value the first visited element becomes the seed, so an empty
            // array has nothing to start from.
            if (array.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            initial = null;
        }
        final FunctionValue function = (FunctionValue)callback;
        final int count = array.length();
        int start;
        if (b) {
            start = 0;
        }
        else {
            start = count - 1;
        }
        int end;
        if (b) {
            end = count - 1;
        }
        else {
            end = 0;
        }
        int step;
        if (true == b) {
            step = 1;
        }
        else {
            step = -1;
        }
        Value accumulator;
        int index;
        // With no initial value the seed is the element at start, and the loop begins one step
        // past it. For length 4 and b false, the seed is element 3 and the loop visits 2, 1 and 0.
        if (initial == null) {
            accumulator = array.get(start);
            index = start + step;
        }
        else {
            accumulator = initial;
            index = start;
        }
        // Multiplying by step turns one test into a bound for both directions: index climbs up to
        // end when step is 1 and falls down to end when step is -1.
        for (; (end - index) * step >= 0; index += step) {
            if (array.hasElement(index)) {
                accumulator = function.call(scope, Arrays.asList(accumulator, array.get(index), new NumberValue((double)index), array));
                // A callback failure aborts the whole fold instead of carrying the failure forward
                // as the accumulator.
                if (accumulator instanceof FailureValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    /**
     * Maps step i of n onto a value falling from 1 to 0. For n 5, step 1 gives 1, step 3 gives 0.5
     * and step 4 gives 0.25. Step 5 returns 0 directly, whatever n is.
     */
    public static float computeStepPosition(final int n, final int i) {
        if (i == 5) {
            return 0.0f;
        }
        return 1.0f - (i - 1) / (n - 1.0f);
    }

    public static final boolean hasFlag(final int n, final int n2) {
        // True only when every bit of n2 is set in n. 0b1011 against 0b0011 is true, and an n2 of
        // 0 is always true.
        return (n & n2) == n2;
    }

    /**
     * Wall-clock time, which can jump when the system clock is changed.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Monotonic time since boot, counting deep sleep, which suits measuring intervals.
     */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
