/*
 * Groups unrelated helpers in one class: a locale-code lookup that pairs a code with a
 * display-name resource, image downsampling, string-to-bytes conversion, wrapping a Play services
 * Status as an exception, and the callbacks it provides as a ValueProvider, SuccessContinuation
 * and ResourceTransform. The static methods keep no state and need no instance. The interface
 * methods are reached through the four ready-made instances. Those instances and the two attribute
 * arrays are all built once, in the static initializer, when the class loads.
 */
package app.util;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.iseazy.esgapp.R;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imagepipeline.image.EncodedImage;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.dispatch.ValueSupplier;

import config.FlagRegistry;
import config.FlagState;
import config.ValueProvider;

import engine.FlagStore;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import locale.Language;

import app.util3.Preconditions;

import transform.ResourceTransform;

public final class AppUtils implements ValueProvider, SuccessContinuation, ResourceTransform {
    public static final int[] HIERARCHY_ATTRS;
    public static final AppUtils INSTANCE;
    /**
     * Holds the same attributes as HIERARCHY_ATTRS plus actualImageResource and actualImageUri.
     */
    public static final int[] DRAWEE_VIEW_ATTRS;
    public static final AppUtils INSTANCE_ALT;
    public static final AppUtils INSTANCE_THIRD;
    public static final AppUtils INSTANCE_FOURTH;

    /**
     * Maps a locale code to a Language carrying the code and a string resource for its name. The
     * match is exact and case-sensitive, so "ES" falls to the default branch. A null code fails at
     * once with a NullPointerException. The int parameter is not read.
     */
    public static Language localeEntryFor(int paramString, String localeStr) {
        Objects.requireNonNull(localeStr);

        int nombre;
        switch (localeStr) {
            case "bg":
                nombre= R.string.TR_BULGARO;
                return new Language(localeStr, nombre);
            case "bs":
                nombre = R.string.TR_BOSNIO;
                return new Language(localeStr, nombre);
            // "ca" has no body of its own and falls through, sharing the TR_CATALAN label with
            // "ca_ES".
            case "ca":

            case "ca_ES":
                nombre = R.string.TR_CATALAN;
                break;
            case "de":
                nombre = R.string.TR_ALEMAN;
                break;
            case "es":
                nombre = R.string.TR_ESPANOL;
                localeStr = "es";
                break;
            // The regional Spanish code is normalised, so "es_ES" yields Language("es",
            // TR_ESPANOL), the same result as plain "es".
            case "es_ES":

                nombre = R.string.TR_ESPANOL;
                localeStr = "es";
                break;

            case "eu":
                nombre = R.string.TR_EUSKERA;
                break;
            case "fr":
                nombre = R.string.TR_FRANCES;
                return new Language(localeStr, nombre);
            case "gr":
                nombre = R.string.TR_GRIEGO;
                return new Language(localeStr, nombre);
            case "hr":
                nombre = R.string.TR_CROATA;
                return new Language(localeStr, nombre);
            case "hu":
                nombre = R.string.TR_HUNGARO;
                return new Language(localeStr, nombre);
            case "it":
                nombre = R.string.TR_ITALIANO;
                return new Language(localeStr, nombre);
            case "jp":
                nombre = R.string.TR_JAPONES;
                return new Language(localeStr, nombre);
            case "mx":
                nombre = R.string.TR_MEXICANO;
                return new Language(localeStr, nombre);
            case "nl":
                nombre = R.string.TR_HOLANDES;
                return new Language(localeStr, nombre);
            case "pl":
                nombre = R.string.TR_POLACO;
                return new Language(localeStr, nombre);
            case "pt":
                nombre = R.string.TR_PORTUGUES;
                return new Language(localeStr, nombre);
            case "ro":
                nombre = R.string.TR_RUMANO;
                return new Language(localeStr, nombre);
            case "ru":
                nombre = R.string.TR_RUSO;
                return new Language(localeStr, nombre);
            case "sr":
                nombre = R.string.TR_SERBIO;
                return new Language(localeStr, nombre);
            case "zh":
                nombre = R.string.TR_CHINO;
                return new Language(localeStr, nombre);
            case "cnr":
                nombre = R.string.TR_MONTENEGRINO;
                return new Language(localeStr, nombre);
            case "nl_be":
                nombre = R.string.TR_FLAMENCO;
                return new Language(localeStr, nombre);
            case "pt_BR":
                nombre = R.string.TR_PORTUGUES_BRASILENO;
                return new Language(localeStr, nombre);
            // Any code not listed, for example "en" or "sv", keeps its own code but gets the
            // TR_INGLES name resource.
            default:
                nombre = R.string.TR_INGLES;
                break;
        }
        return new Language(localeStr, nombre);
    }

    /**
     * Finds the divisor that brings the larger side of the image down to at most paramInt. JPEG
     * steps by powers of two and other formats step by one. For a 1000-pixel side and a target of
     * 400, JPEG goes 1→2→4 (1000, 500, 250) and returns 4, while PNG goes 1→2→3 (333) and returns
     * 3.
     */
    public static int calculateInSampleSize(EncodedImage paramJsonReader, int paramInt) {
        int j = 1;

        boolean bool = EncodedImage.isValid(paramJsonReader);
        // An invalid image gets the neutral factor 1 without its metadata being parsed.
        if (!bool) {
            return 1;
        }
        Preconditions.checkArgument(EncodedImage.isValid(paramJsonReader));
        // Width and height are only known after the header is parsed, so parsing has to happen
        // before they are read.
        if (!EncodedImage.isMetaDataAvailable(paramJsonReader)) paramJsonReader.parseMetaData();
        int width = paramJsonReader.getWidth();
        int i = Math.max(width, paramJsonReader.getHeight());

        float f1 = paramInt;

        // i / j is an integer division, so the comparison rounds down; 1000 / 3 gives 333 here,
        // not 333.33.
        while (i / j > f1) {
            if (paramJsonReader.getImageFormat() == DefaultImageFormats.JPEG) {
                j *= 2;
            }
            else {
                j++;
            }
        }
        return j;
    }

    /**
     * Encodes the string with the named charset. A charset the platform does not support falls
     * back to the platform default encoding instead of throwing.
     */
    public static byte[] getBytesWithCharset(String paramString1, String paramString2) {
        if (paramString1 == null) {
            throw new IllegalArgumentException("data may not be null");
        }

        if (paramString2.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }
        try {
            return paramString1.getBytes(paramString2);
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            return paramString1.getBytes();
        }
    }
    /**
     * Wraps a Status as an exception. When the status carries a resolution, the
     * ResolvableApiException subtype is used, so callers can start that resolution.
     */
    public static ApiException statusToResult(Status status) {
        ApiException result;
        boolean bool = false;
        // A status with a resolution makes the error resolvable.
        if (status.hasResolution()) {
            bool = true;
        }

        if (bool) {
            result = new ResolvableApiException(status);
        } else {
            result = new ApiException(status);
        }

        return result;
    }

    @Override
    public Task then(Object object) {
        boolean bool = false;

        Bundle localBundle = (Bundle)object;
        int i = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

        if (localBundle != null) {
            bool = true;
        }


        // Short-circuiting on bool keeps containsKey from ever being called on a null bundle.
        if (bool && localBundle.containsKey("google.messenger")) {
            bool = true;
        } else {
            bool = false;
        }

        if (bool) {
            localBundle = null;
        }

        return Tasks.forResult(localBundle);
    }

    @Override
    public Object get() {
        // reading the field initializes its class
        FlagState state = FlagRegistry.STATE;
        // Returns the option() value of the current FlagStore provider.
        return FlagStore.provider.get().option();
    }

    /**
     * Shifts a zero-based day index into the range 1 to 7, so 0 gives 1 and 6 gives 7. Any value
     * outside 0 to 6, such as -1 or 9, gives 0.
     */
    public static int toOneBasedDay(int dayIndex) {
        switch (dayIndex) {
            case 0:
                dayIndex = 1;
                return dayIndex;
            case 1:
                dayIndex = 2;
                return dayIndex;
            case 2:
                dayIndex = 3;
                return dayIndex;
            case 3:
                dayIndex = 4;
                return dayIndex;
            case 4:
                dayIndex = 5;
                return dayIndex;
            case 5:
                dayIndex = 6;
                return dayIndex;
            case 6:
                dayIndex = 7;
                return dayIndex;

        }

        return 0;
    }

    @Override
    public String getId() {
        // Returns the same constant id for every instance.
        return "";
    }

    @Override
    public boolean encode(Object supplier, OutputStream out) {
        ValueSupplier localValueSupplier = (ValueSupplier)supplier;

        return false;
    }

    static {
        HIERARCHY_ATTRS = new int[] { R.attr.actualImageScaleType, R.attr.backgroundImage, R.attr.fadeDuration, R.attr.failureImage, R.attr.failureImageScaleType, R.attr.overlayImage, R.attr.placeholderImage, R.attr.placeholderImageScaleType, R.attr.pressedStateOverlayImage, R.attr.progressBarAutoRotateInterval, R.attr.progressBarImage, R.attr.progressBarImageScaleType, R.attr.retryImage, R.attr.retryImageScaleType, R.attr.roundAsCircle, R.attr.roundBottomEnd, R.attr.roundBottomLeft, R.attr.roundBottomRight, R.attr.roundBottomStart, R.attr.roundTopEnd, R.attr.roundTopLeft, R.attr.roundTopRight, R.attr.roundTopStart, R.attr.roundWithOverlayColor, R.attr.roundedCornerRadius, R.attr.roundingBorderColor, R.attr.roundingBorderPadding, R.attr.roundingBorderWidth, R.attr.viewAspectRatio };
        INSTANCE = new AppUtils();
        DRAWEE_VIEW_ATTRS = new int[] { R.attr.actualImageResource, R.attr.actualImageScaleType, R.attr.actualImageUri, R.attr.backgroundImage, R.attr.fadeDuration, R.attr.failureImage, R.attr.failureImageScaleType, R.attr.overlayImage, R.attr.placeholderImage, R.attr.placeholderImageScaleType, R.attr.pressedStateOverlayImage, R.attr.progressBarAutoRotateInterval, R.attr.progressBarImage, R.attr.progressBarImageScaleType, R.attr.retryImage, R.attr.retryImageScaleType, R.attr.roundAsCircle, R.attr.roundBottomEnd, R.attr.roundBottomLeft, R.attr.roundBottomRight, R.attr.roundBottomStart, R.attr.roundTopEnd, R.attr.roundTopLeft, R.attr.roundTopRight, R.attr.roundTopStart, R.attr.roundWithOverlayColor, R.attr.roundedCornerRadius, R.attr.roundingBorderColor, R.attr.roundingBorderPadding, R.attr.roundingBorderWidth, R.attr.viewAspectRatio };
        INSTANCE_ALT = new AppUtils();
        INSTANCE_THIRD = new AppUtils();
        INSTANCE_FOURTH = new AppUtils();
    }
}
